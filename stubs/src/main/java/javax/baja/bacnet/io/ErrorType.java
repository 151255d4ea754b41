// Stand-in for the host framework's BACnet error class and code.
package javax.baja.bacnet.io;

public interface ErrorType {
  int getErrorClass();
  int getErrorCode();
}
