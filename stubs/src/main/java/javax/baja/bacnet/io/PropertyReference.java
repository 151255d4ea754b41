// Stand-in for the host framework's BACnet property reference: id and array index (-1 none).
package javax.baja.bacnet.io;

public interface PropertyReference {
  int getPropertyId();
  int getPropertyArrayIndex();
}
