// Stand-in for the HVAC runtime module's parity function block (its inputs; see
// BControlFunctionSupport).
package cl.hvac;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BParity extends BControlFunctionSupport {
  public static final Type TYPE = Sys.loadType(BParity.class);

  @Override public Type getType() { return TYPE; }
}
