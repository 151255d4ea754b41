// Stand-in for the host framework's BACnet property value: id, array index, encoded value, or the
// error that reading it gave.
package javax.baja.bacnet.io;

public interface PropertyValue {
  int getPropertyId();
  int getPropertyArrayIndex();
  byte[] getPropertyValue();
  boolean isError();
  ErrorType getPropertyAccessError();
}
