/*
 * Packs an object type and an instance number into one immutable value, and converts among the
 * 32-bit encoding, the BACnet library identifier and a "tag:instance" text form. make(int) splits
 * the encoding with the same masks getId uses to rebuild it, so the two round-trip for types up to
 * 1023 and instances up to 4194303. toString writes the type's tag from BHMIObjectType, and
 * decodeFromString accepts either that tag or a plain number before the colon.
 */
package com.honeywell.platHMI.datatypes;

import com.honeywell.platHMI.enums.BHMIObjectType;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An object identifier: object type (10 bits) and instance number (22 bits).
 */
@NiagaraType
public final class BHMIObjectIdentifier extends BSimple
{
  /**
   * Largest 22-bit instance (0x3fffff); isValid treats it as unconfigured.
   */
  public static final int UNCONFIGURED_INSTANCE = 4194303;

  /**
   * Type 1023 is the largest 10-bit type and isValid rejects it, so DEFAULT is never valid.
   */
  public static final BHMIObjectIdentifier DEFAULT = new BHMIObjectIdentifier(1023, UNCONFIGURED_INSTANCE);

  public static BHMIObjectIdentifier make(int objectType, int instanceNumber) { return new BHMIObjectIdentifier(objectType, instanceNumber); }

  /** The identifier of the BACnet identifier's type and instance. */
  public static BHMIObjectIdentifier make(javax.baja.bacnet.datatypes.BBacnetObjectIdentifier id) { return new BHMIObjectIdentifier(id.getObjectType(), id.getInstanceNumber()); }

  /** From the 32-bit encoded form. */
  public static BHMIObjectIdentifier make(int encoded) { return new BHMIObjectIdentifier((encoded >>> 22) & 0x3ff, encoded & 0x3fffff); }

  private BHMIObjectIdentifier(int objectType, int instanceNumber)
  {
    this.objectType = objectType;
    this.instanceNumber = instanceNumber;
  }

  public int getObjectType() { return objectType; }
  public int getInstanceNumber() { return instanceNumber; }
  /**
   * Example: type 8 with instance 1234 gives (8 << 22) | 1234 = 33554432 + 1234 = 33555666.
   */
  public int getId() { return (objectType << 22) | (instanceNumber & 0x3fffff); }

  /** The identifier as a BACnet identifier. */
  public javax.baja.bacnet.datatypes.BBacnetObjectIdentifier toBacnet() { return javax.baja.bacnet.datatypes.BBacnetObjectIdentifier.make(objectType, instanceNumber); }

  /** True for a known object type and a configured instance number. */
  public boolean isValid() { return objectType < 1023 && instanceNumber >= 0 && instanceNumber < UNCONFIGURED_INSTANCE; }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof BHMIObjectIdentifier && ((BHMIObjectIdentifier)o).objectType == objectType
        && ((BHMIObjectIdentifier)o).instanceNumber == instanceNumber;
  }

  @Override
  public int hashCode() { return getId(); }

  @Override
  public String toString() { return BHMIObjectType.tag(objectType) + ":" + instanceNumber; }

  @Override
  public BObject decodeFromString(String s)
  {
    int colon = s.indexOf(':');
    // With no colon, indexOf returns -1 and this substring throws StringIndexOutOfBoundsException.
    String type = s.substring(0, colon).trim();
    // A declared tag such as "device" maps to its ordinal; any other text must parse as an
    // integer, or NumberFormatException follows.
    int t = BHMIObjectType.DEFAULT.getRange().isTag(type) ? BHMIObjectType.DEFAULT.getRange().tagToOrdinal(type) : Integer.parseInt(type);
    return make(t, Integer.parseInt(s.substring(colon + 1).trim()));
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIObjectIdentifier.class);

  private final int objectType;
  private final int instanceNumber;
}
