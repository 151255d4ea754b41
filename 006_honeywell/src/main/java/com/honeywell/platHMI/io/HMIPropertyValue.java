package com.honeywell.platHMI.io;

import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.asn.NHMIPropertyValue;
import com.honeywell.platHMI.asn.NHMIReadPropertyResult;
import com.honeywell.platHMI.asn.NReadAccessResult;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.exceptions.RejectException;
import com.tridium.bacnet.asn.NBacnetPropertyValue;
import com.tridium.bacnet.asn.NReadPropertyResult;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;

/**
 * An interface to a BACnet application that must be implemented by any class
 * that can send properties out on the network.
 */

public interface HMIPropertyValue
{
  // ///////////////////////////////////////////////////////////////
  // Interface Methods
  // ///////////////////////////////////////////////////////////////

  /** Returns the HMIPropertyId of the property value being reported on. */
  public int getPropertyId();

  /**
   * Returns the index within the property of the value being reported on.
   */
  public int getPropertyArrayIndex();

  /**
   * Returns the property value as a byte[] containing the encoded property
   * value.
   */
  public byte[] getPropertyValue();

  /**
   * Returns the priority of the associated command prioritization.
   */
  public int getPriority();

  /**
   * If this read property result is carrying an error instead of a property
   * value, then this method returns the HMIErrorType. Otherwise, it returns
   * null to indicate a valid property value.
   */
  public HMIErrorType getPropertyAccessError();

  /**
   * These give the class and code of the access error that getPropertyAccessError reports.
   */
  public int getErrorClass();
  public int getErrorCode();

  /**
   * Convenience method for determining whether a particular property value
   * contains an error.
   */
    public boolean isError();

    // ///////////////////////////////////////////////////////////////
    // Serialization Methods
    // ///////////////////////////////////////////////////////////////

    /** Writes this property value to the provided AsnOutput stream. */
    public void writeAsn(AsnOutput out);

    /** Reads an property value from the provided AsnInput stream. */
    public void readAsn(AsnInput in)
            throws AsnException, RejectException;

    // ///////////////////////////////////////////////////////////////
    // Adaptation Methods
    // ///////////////////////////////////////////////////////////////

    /**
     * Returns the BACnet equivalent of this application property value.
     */
    public PropertyValue toBacnet();

    /**
     * Creates an application property value instance from the provided BACnet
     * property value.
     */
    public static HMIPropertyValue fromBacnet( PropertyValue bacProp )
    {
        // Only these two concrete BACnet types are adapted. Any other implementation, and null,
        // falls through to return null, so callers must check the result.
        if( bacProp instanceof NBacnetPropertyValue )
        {
            NBacnetPropertyValue opv = (NBacnetPropertyValue)bacProp;
            // A plain property value carries a priority but no access error. The priority is only
            // reachable through the concrete type, hence the cast.
            return new NHMIPropertyValue(
                    bacProp.getPropertyId(),
                    bacProp.getPropertyArrayIndex(),
                    bacProp.getPropertyValue(),
                    opv.getPriority());
        }
        else if( bacProp instanceof NReadPropertyResult )
        {
            final NReadPropertyResult rpr = ( NReadPropertyResult )bacProp;
            final ErrorType bet = rpr.getPropertyAccessError();
            // This stays null when the BACnet result has no object identifier, and the read result
            // is then built without an access result.
            NReadAccessResult nhrar = null;
            BBacnetObjectIdentifier boid = rpr.getObjectId();
            if ( boid != null )
            {
                // The identifier is rebuilt from type and instance number so the HMI object refers
                // to the same BACnet object.
                BHMIObjectIdentifier oid =
                        BHMIObjectIdentifier.make( boid.getObjectType(), boid.getInstanceNumber() );
                nhrar = new NReadAccessResult( oid );
            }
            // A missing BACnet error maps to a null HMI error, which marks the result as a valid
            // value rather than an error.
            final HMIErrorType ert = ( bet == null ) ? null : new NHMIErrorType( bet.getErrorClass(), bet.getErrorCode() );
            // Read results carry no priority, so none is passed on.
            HMIPropertyValue ret = new NHMIReadPropertyResult(
                    bacProp.getPropertyId(),
                    bacProp.getPropertyArrayIndex(),
                    bacProp.getPropertyValue(),
                    ert, nhrar );
            return ret;
        }
        return null;
    }
}
