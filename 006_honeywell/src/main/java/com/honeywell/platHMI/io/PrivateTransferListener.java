package com.honeywell.platHMI.io;

import com.honeywell.platHMI.datatypes.BHMIAddress;

import javax.baja.sys.BajaException;

/**
 * Listener that receives private transfer messages from BACnet devices.
 */
public interface PrivateTransferListener extends HMIServiceListener
{
  // ////////////////////////////////////////////////////////////////
  // Methods
  // ////////////////////////////////////////////////////////////////

	/**
	 * Get the vendor identifier of the associated vendor
	 *
	 * @return the vendor identifier
	 */
  public int getVendorId();

  /**
   * Called when a confirmed private transfer request is received.
   *
   * @param vendorId the identifier of the vendor specifying the service schema
   * @param serviceNumber the vendor-defined private transfer service request;
     values of this parameter shall be only those defined in ANSI/ASHRAE
     Standard 135-1995, Clause 23.1.3#9. Up to 65,536 vendor-defined services
     can be defined by each vendor.
   * @param serviceParameters parameter message from the requesting BACnet
     object
   * @param sourceAddress the source bacnet address
   */
  public byte[] receiveConfirmedPrivateTransfer(long vendorId,
                                                long serviceNumber,
                                                byte[] serviceParameters,
                                                BHMIAddress sourceAddress)
    throws BajaException;

  /**
   * Called when an unconfirmed private transfer request is received.
   *
   * @param vendorId the identifier of the vendor specifying the service schema
   * @param serviceNumber the vendor-defined private transfer service request;
      values of this parameter shall be only those defined in ANSI/ASHRAE
      Standard 135-1995, Clause 23.1.3#9. Up to 65,536 vendor-defined services
      can be defined by each vendor.
   * @param serviceParameters parameter message from the requesting BACnet
      object
   * @param sourceAddress the source BACnet address
   */
  public void receiveUnconfirmedPrivateTransfer(long vendorId,
                                                long serviceNumber,
                                                byte[] serviceParameters,
                                                BHMIAddress sourceAddress)
    throws BajaException;
}
