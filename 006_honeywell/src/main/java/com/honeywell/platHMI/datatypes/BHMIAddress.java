package com.honeywell.platHMI.datatypes;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The address of a device on the HMI link: the link's address type (1 for the MS/TP link), the
 * network number (0 for the local network, 65535 for all networks) and the MAC address.
 */
@NiagaraType
public final class BHMIAddress extends BSimple
{
  public static final int MSTP = 1;
  public static final int LOCAL_NETWORK = 0;
  public static final int GLOBAL_NETWORK = 65535;

  public static final BHMIAddress DEFAULT = new BHMIAddress(MSTP, LOCAL_NETWORK, BHMIOctetString.DEFAULT);

  /** All devices on all networks: the MAC broadcast 255. */
  public static final BHMIAddress GLOBAL_BROADCAST_ADDRESS = new BHMIAddress(MSTP, GLOBAL_NETWORK, BHMIOctetString.make(new byte[] { (byte)255 }));

  public static BHMIAddress make(int addressType, byte[] mac) { return new BHMIAddress(addressType, LOCAL_NETWORK, BHMIOctetString.make(mac)); }

  public static BHMIAddress make(int addressType, int networkNumber, byte[] mac) { return new BHMIAddress(addressType, networkNumber, BHMIOctetString.make(mac)); }

  private BHMIAddress(int addressType, int networkNumber, BHMIOctetString mac)
  {
    this.addressType = addressType;
    this.networkNumber = networkNumber;
    this.mac = mac;
  }

  public int getAddressType() { return addressType; }
  public int getNetworkNumber() { return networkNumber; }
  public BHMIOctetString getMacAddress() { return mac; }

  /** True if the address is of the type with the MAC address. */
  public boolean equals(int addressType, byte[] macAddress)
  {
    return this.addressType == addressType && java.util.Arrays.equals(mac.getBytes(), macAddress);
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof BHMIAddress && ((BHMIAddress)o).addressType == addressType
        && ((BHMIAddress)o).networkNumber == networkNumber && ((BHMIAddress)o).mac.equals(mac);
  }

  @Override
  public int hashCode() { return addressType * 31 + networkNumber * 17 + mac.hashCode(); }

  @Override
  public String toString() { return networkNumber + ":" + mac; }

  @Override
  public BObject decodeFromString(String s)
  {
    int colon = s.indexOf(':');
    return new BHMIAddress(MSTP, Integer.parseInt(s.substring(0, colon).trim()), (BHMIOctetString)BHMIOctetString.DEFAULT.decodeFromString(s.substring(colon + 1)));
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIAddress.class);

  private final int addressType;
  private final int networkNumber;
  private final BHMIOctetString mac;
}
