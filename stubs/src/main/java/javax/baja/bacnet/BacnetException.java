// Stand-in for the host framework's BACnet exception.
package javax.baja.bacnet;

import javax.baja.sys.BajaException;

public class BacnetException extends BajaException {
  public BacnetException(String msg) { super(msg); }
  public BacnetException(String msg, Throwable cause) { super(msg, cause); }
}
