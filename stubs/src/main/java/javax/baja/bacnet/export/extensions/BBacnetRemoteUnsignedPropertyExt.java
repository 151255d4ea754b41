// Stand-in for the host framework's extension of a point that exports an unsigned property of an
// object of a remote BACnet device.
package javax.baja.bacnet.export.extensions;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetRemoteUnsignedPropertyExt extends BBacnetUnsignedPropertyExt {
  public static final Type TYPE = Sys.loadType(BBacnetRemoteUnsignedPropertyExt.class);

  public BBacnetRemoteUnsignedPropertyExt() {}
  public BBacnetRemoteUnsignedPropertyExt(BBacnetObjectIdentifier id, int property) { super(id, property); }
  @Override public Type getType() { return TYPE; }
}
