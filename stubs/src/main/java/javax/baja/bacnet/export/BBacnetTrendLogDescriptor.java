// Stand-in for the host framework's BACnet trend log (a history exported as a trend log object): only its type, which the
// export managers leave out of their tables.
package javax.baja.bacnet.export;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetTrendLogDescriptor extends BComponent {
  public static final Type TYPE = Sys.loadType(BBacnetTrendLogDescriptor.class);

  @Override public Type getType() { return TYPE; }
}
