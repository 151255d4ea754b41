// Stand-in for the host framework's BACnet proxy extension of a boolean point.
package javax.baja.bacnet.point;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetBooleanProxyExt extends BBacnetProxyExt {
  public static final Type TYPE = Sys.loadType(BBacnetBooleanProxyExt.class);
  @Override public Type getType() { return TYPE; }
}
