// Stand-in for the host framework's exception of a full queue.
package javax.baja.util;

import javax.baja.sys.BajaRuntimeException;

public class QueueFullException extends BajaRuntimeException {
  public QueueFullException() {}
  public QueueFullException(String msg) { super(msg); }
}
