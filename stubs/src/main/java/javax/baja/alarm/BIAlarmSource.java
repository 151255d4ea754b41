// Stand-in for the host framework's interface of components that raise alarms and take acks.
package javax.baja.alarm;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BInterface;

public interface BIAlarmSource extends BInterface {
  BBoolean ackAlarm(BAlarmRecord record);
}
