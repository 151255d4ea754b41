// Stand-in for the host framework's BACnet object identifier: object type and instance number.
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetObjectIdentifier extends BSimple {
  public static final BBacnetObjectIdentifier DEFAULT = new BBacnetObjectIdentifier(1023, 4194303);
  public static final Type TYPE = Sys.loadType(BBacnetObjectIdentifier.class);

  private final int objectType, instanceNumber;

  private BBacnetObjectIdentifier(int objectType, int instanceNumber) {
    this.objectType = objectType;
    this.instanceNumber = instanceNumber;
  }

  public static BBacnetObjectIdentifier make(int objectType, int instanceNumber) { return new BBacnetObjectIdentifier(objectType, instanceNumber); }
  /** The identifier of the type with the instance not yet configured. */
  public static BBacnetObjectIdentifier make(int objectType) { return new BBacnetObjectIdentifier(objectType, 4194303); }

  public int getObjectType() { return objectType; }
  public int getInstanceNumber() { return instanceNumber; }
  /** The identifier of the same type with another instance number. */
  public BBacnetObjectIdentifier newId(int instanceNumber) { return make(objectType, instanceNumber); }
  /** A real object: a type below 1023 and an instance below 4194303 (the unconfigured one). */
  public boolean isValid() { return objectType < 1023 && instanceNumber >= 0 && instanceNumber < 4194303; }
  public int getId() { return (objectType << 22) | (instanceNumber & 0x3fffff); }

  @Override public boolean equals(Object o) { return o instanceof BBacnetObjectIdentifier && ((BBacnetObjectIdentifier)o).getId() == getId(); }
  @Override public int hashCode() { return getId(); }
  @Override public String toString() { return objectType + ":" + instanceNumber; }
  @Override public BObject decodeFromString(String s) {
    int c = s.indexOf(':');
    return make(Integer.parseInt(s.substring(0, c).trim()), Integer.parseInt(s.substring(c + 1).trim()));
  }
  @Override public Type getType() { return TYPE; }
}
