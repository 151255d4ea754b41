// Stand-in for the host framework's BACnet proxy extension of a string point.
package javax.baja.bacnet.point;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetStringProxyExt extends BBacnetProxyExt {
  public static final Type TYPE = Sys.loadType(BBacnetStringProxyExt.class);
  @Override public Type getType() { return TYPE; }
}
