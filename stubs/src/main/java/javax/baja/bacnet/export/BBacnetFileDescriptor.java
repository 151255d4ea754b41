// Stand-in for the host framework's BACnet file descriptor (a file exported as a BACnet file object): only its type, which the
// export managers leave out of their tables.
package javax.baja.bacnet.export;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetFileDescriptor extends BComponent {
  public static final Type TYPE = Sys.loadType(BBacnetFileDescriptor.class);

  @Override public Type getType() { return TYPE; }
}
