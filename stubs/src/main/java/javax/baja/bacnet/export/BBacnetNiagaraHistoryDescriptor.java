// Stand-in for the host framework's BACnet history descriptor (a history exported as BACnet): only its type, which the
// export managers leave out of their tables.
package javax.baja.bacnet.export;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetNiagaraHistoryDescriptor extends BComponent {
  public static final Type TYPE = Sys.loadType(BBacnetNiagaraHistoryDescriptor.class);

  @Override public Type getType() { return TYPE; }
}
