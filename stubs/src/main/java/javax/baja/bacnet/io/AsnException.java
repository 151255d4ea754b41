// Stand-in for the host framework's exception of a BACnet value that cannot be read.
package javax.baja.bacnet.io;

import javax.baja.bacnet.BacnetException;

public class AsnException extends BacnetException {
  public AsnException(String msg) { super(msg); }
}
