// Stand-in for the HVAC runtime module's n-of-m function block (its inputs; see
// BControlFunctionSupport).
package cl.hvac;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNOfM extends BControlFunctionSupport {
  public static final Type TYPE = Sys.loadType(BNOfM.class);

  @Override public Type getType() { return TYPE; }
}
