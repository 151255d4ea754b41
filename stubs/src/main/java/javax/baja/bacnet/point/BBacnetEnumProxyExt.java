// Stand-in for the host framework's BACnet proxy extension of a enum point.
package javax.baja.bacnet.point;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetEnumProxyExt extends BBacnetProxyExt {
  public static final Type TYPE = Sys.loadType(BBacnetEnumProxyExt.class);
  @Override public Type getType() { return TYPE; }
}
