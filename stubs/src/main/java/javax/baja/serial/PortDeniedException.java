// Stand-in for the host framework's exception of a serial port that cannot be had.
package javax.baja.serial;

import javax.baja.sys.BajaException;

public class PortDeniedException extends BajaException {
  public PortDeniedException(String msg) { super(msg); }
}
