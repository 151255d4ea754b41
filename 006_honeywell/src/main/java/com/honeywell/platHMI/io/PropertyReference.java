package com.honeywell.platHMI.io;

import com.honeywell.platHMI.exceptions.AsnException;

/**
 * This names one property, or one element of an array property. The return type of toBacnet is
 * fully qualified because its simple name clashes with this interface.
 */
public interface PropertyReference
{
  // ///////////////////////////////////////////////////////////////
  // Interface Methods
  // ///////////////////////////////////////////////////////////////

  /** Returns the HMIPropertyId that identifies the property in question. */
  public int getPropertyId();

  /**
   * Returns the index indicating which element of the property value the
   * request applies to.
   */
  public int getPropertyArrayIndex();

  // ///////////////////////////////////////////////////////////////
  // Serialization Methods
  // ///////////////////////////////////////////////////////////////

  /** Writes this PropertyReference to the provided AsnOutput stream. */
  public void writeAsn(AsnOutput asnOutput);

  /** Reads a PropertyReference from the provided AsnInput stream. */
  public void readAsn(AsnInput asnInput)
    throws AsnException;

  // ///////////////////////////////////////////////////////////////
  // Adaptation Methods
  // ///////////////////////////////////////////////////////////////

  /**
   * Returns the BACnet equivalent of this application property reference.
   */
  public javax.baja.bacnet.io.PropertyReference toBacnet();
}
