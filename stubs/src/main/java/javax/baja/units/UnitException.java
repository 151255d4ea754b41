// Stand-in for the host framework's exception of units that cannot convert.
package javax.baja.units;

import javax.baja.sys.BajaRuntimeException;

public class UnitException extends BajaRuntimeException {
  public UnitException(String msg) { super(msg); }
}
