// Stand-in for the host framework's BACnet proxy extension of a numeric point.
package javax.baja.bacnet.point;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetNumericProxyExt extends BBacnetProxyExt {
  public static final Type TYPE = Sys.loadType(BBacnetNumericProxyExt.class);
  @Override public Type getType() { return TYPE; }
}
