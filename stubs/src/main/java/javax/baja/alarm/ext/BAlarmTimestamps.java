// Stand-in for the host framework's timestamps of an alarm extension's transitions.
package javax.baja.alarm.ext;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmTimestamps extends BStruct {
  public static final Type TYPE = Sys.loadType(BAlarmTimestamps.class);

  @Override public Type getType() { return TYPE; }
}
