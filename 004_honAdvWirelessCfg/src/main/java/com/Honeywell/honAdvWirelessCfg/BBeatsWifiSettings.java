package com.Honeywell.honAdvWirelessCfg;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BBeatsWifiSettings
 *
 */
public class BBeatsWifiSettings
  extends BComponent
{
/*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

  // String table, stored XOR-encoded as length-prefixed chunks
  private static final String[] STRINGS = decodeStrings("");

  private static String[] decodeStrings(String encoded)
  {
    String[] strings = new String[3];
    int count = 0;
    int position = 0;
    int chunkLength = 7;
    if (encoded.isEmpty()) return strings;
    while (true)
    {
      char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
      for (int i = 0; i < chars.length; i++)
        chars[i] = (char)(chars[i] ^ keyAt(i));
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position >= encoded.length())
        return strings;
      chunkLength = encoded.charAt(position);
      position++;
    }
  }

  private static int keyAt(int index)
  {
    switch (index % 7)
    {
      case 0: return 29;
      case 1: return 165;
      case 2: return 115;
      case 3: return 124;
      case 4: return 57;
      case 5: return 16;
      default: return 208;
    }
  }

////////////////////////////////////////////////////////////////
// Property "sapChannel"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>sapChannel</code> property.
   * @see #getSapChannel
   * @see #setSapChannel
   */
  public static final Property sapChannel = newProperty(Flags.TRANSIENT|Flags.READONLY, "", null);
  
  /**
   * Get the <code>sapChannel</code> property.
   * @see #sapChannel
   */
  public String getSapChannel() { return getString(sapChannel); }
  
  /**
   * Set the <code>sapChannel</code> property.
   * @see #sapChannel
   */
  public void setSapChannel(String v) { setString(sapChannel, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "sapHwMode"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>sapHwMode</code> property.
   * @see #getSapHwMode
   * @see #setSapHwMode
   */
  public static final Property sapHwMode = newProperty(Flags.TRANSIENT|Flags.READONLY, BBeatsHapdHwModeEnum.ieee802_11g, null);
  
  /**
   * Get the <code>sapHwMode</code> property.
   * @see #sapHwMode
   */
  public BBeatsHapdHwModeEnum getSapHwMode() { return (BBeatsHapdHwModeEnum)get(sapHwMode); }
  
  /**
   * Set the <code>sapHwMode</code> property.
   * @see #sapHwMode
   */
  public void setSapHwMode(BBeatsHapdHwModeEnum v) { set(sapHwMode, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "sapFreqBand"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>sapFreqBand</code> property.
   * @see #getSapFreqBand
   * @see #setSapFreqBand
   */
  public static final Property sapFreqBand = newProperty(Flags.TRANSIENT|Flags.READONLY, BBeatsWifiFreqBandEnum.band24, null);
  
  /**
   * Get the <code>sapFreqBand</code> property.
   * @see #sapFreqBand
   */
  public BBeatsWifiFreqBandEnum getSapFreqBand() { return (BBeatsWifiFreqBandEnum)get(sapFreqBand); }
  
  /**
   * Set the <code>sapFreqBand</code> property.
   * @see #sapFreqBand
   */
  public void setSapFreqBand(BBeatsWifiFreqBandEnum v) { set(sapFreqBand, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "sapHtCapab"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>sapHtCapab</code> property.
   * @see #getSapHtCapab
   * @see #setSapHtCapab
   */
  public static final Property sapHtCapab = newProperty(Flags.TRANSIENT|Flags.READONLY, BBeatsHtCapabilityEnum.ht20, null);
  
  /**
   * Get the <code>sapHtCapab</code> property.
   * @see #sapHtCapab
   */
  public BBeatsHtCapabilityEnum getSapHtCapab() { return (BBeatsHtCapabilityEnum)get(sapHtCapab); }
  
  /**
   * Set the <code>sapHtCapab</code> property.
   * @see #sapHtCapab
   */
  public void setSapHtCapab(BBeatsHtCapabilityEnum v) { set(sapHtCapab, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "staCurrentNetworkSsid"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>staCurrentNetworkSsid</code> property.
   * @see #getStaCurrentNetworkSsid
   * @see #setStaCurrentNetworkSsid
   */
  public static final Property staCurrentNetworkSsid = newProperty(Flags.TRANSIENT|Flags.READONLY, "", null);
  
  /**
   * Get the <code>staCurrentNetworkSsid</code> property.
   * @see #staCurrentNetworkSsid
   */
  public String getStaCurrentNetworkSsid() { return getString(staCurrentNetworkSsid); }
  
  /**
   * Set the <code>staCurrentNetworkSsid</code> property.
   * @see #staCurrentNetworkSsid
   */
  public void setStaCurrentNetworkSsid(String v) { setString(staCurrentNetworkSsid, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "staCurrentNetworkAddress"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>staCurrentNetworkAddress</code> property.
   * @see #getStaCurrentNetworkAddress
   * @see #setStaCurrentNetworkAddress
   */
  public static final Property staCurrentNetworkAddress = newProperty(Flags.TRANSIENT|Flags.READONLY, "", null);
  
  /**
   * Get the <code>staCurrentNetworkAddress</code> property.
   * @see #staCurrentNetworkAddress
   */
  public String getStaCurrentNetworkAddress() { return getString(staCurrentNetworkAddress); }
  
  /**
   * Set the <code>staCurrentNetworkAddress</code> property.
   * @see #staCurrentNetworkAddress
   */
  public void setStaCurrentNetworkAddress(String v) { setString(staCurrentNetworkAddress, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "staCurrentNetworkIpAddress"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>staCurrentNetworkIpAddress</code> property.
   * @see #getStaCurrentNetworkIpAddress
   * @see #setStaCurrentNetworkIpAddress
   */
  public static final Property staCurrentNetworkIpAddress = newProperty(Flags.TRANSIENT|Flags.READONLY, "", null);
  
  /**
   * Get the <code>staCurrentNetworkIpAddress</code> property.
   * @see #staCurrentNetworkIpAddress
   */
  public String getStaCurrentNetworkIpAddress() { return getString(staCurrentNetworkIpAddress); }
  
  /**
   * Set the <code>staCurrentNetworkIpAddress</code> property.
   * @see #staCurrentNetworkIpAddress
   */
  public void setStaCurrentNetworkIpAddress(String v) { setString(staCurrentNetworkIpAddress, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "staSwitchDefaultGateway"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>staSwitchDefaultGateway</code> property.
   * @see #getStaSwitchDefaultGateway
   * @see #setStaSwitchDefaultGateway
   */
  public static final Property staSwitchDefaultGateway = newProperty(Flags.TRANSIENT|Flags.READONLY, false, null);
  
  /**
   * Get the <code>staSwitchDefaultGateway</code> property.
   * @see #staSwitchDefaultGateway
   */
  public boolean getStaSwitchDefaultGateway() { return getBoolean(staSwitchDefaultGateway); }
  
  /**
   * Set the <code>staSwitchDefaultGateway</code> property.
   * @see #staSwitchDefaultGateway
   */
  public void setStaSwitchDefaultGateway(boolean v) { setBoolean(staSwitchDefaultGateway, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "staAdapterName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>staAdapterName</code> property.
   * @see #getStaAdapterName
   * @see #setStaAdapterName
   */
  public static final Property staAdapterName = newProperty(Flags.TRANSIENT|Flags.READONLY, STRINGS[0], null);
  
  /**
   * Get the <code>staAdapterName</code> property.
   * @see #staAdapterName
   */
  public String getStaAdapterName() { return getString(staAdapterName); }
  
  /**
   * Set the <code>staAdapterName</code> property.
   * @see #staAdapterName
   */
  public void setStaAdapterName(String v) { setString(staAdapterName, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "supplicantNetworkBlocks"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>supplicantNetworkBlocks</code> property.
   * @see #getSupplicantNetworkBlocks
   * @see #setSupplicantNetworkBlocks
   */
  public static final Property supplicantNetworkBlocks = newProperty(Flags.TRANSIENT|Flags.READONLY, new BBeatsSupplicantNetBlockVector(), null);
  
  /**
   * Get the <code>supplicantNetworkBlocks</code> property.
   * @see #supplicantNetworkBlocks
   */
  public BBeatsSupplicantNetBlockVector getSupplicantNetworkBlocks() { return (BBeatsSupplicantNetBlockVector)get(supplicantNetworkBlocks); }
  
  /**
   * Set the <code>supplicantNetworkBlocks</code> property.
   * @see #supplicantNetworkBlocks
   */
  public void setSupplicantNetworkBlocks(BBeatsSupplicantNetBlockVector v) { set(supplicantNetworkBlocks, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "wifiEnabled"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>wifiEnabled</code> property.
   * @see #getWifiEnabled
   * @see #setWifiEnabled
   */
  public static final Property wifiEnabled = newProperty(Flags.TRANSIENT|Flags.READONLY, false, null);
  
  /**
   * Get the <code>wifiEnabled</code> property.
   * @see #wifiEnabled
   */
  public boolean getWifiEnabled() { return getBoolean(wifiEnabled); }
  
  /**
   * Set the <code>wifiEnabled</code> property.
   * @see #wifiEnabled
   */
  public void setWifiEnabled(boolean v) { setBoolean(wifiEnabled, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "wifiSwitch"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>wifiSwitch</code> property.
   * @see #getWifiSwitch
   * @see #setWifiSwitch
   */
  public static final Property wifiSwitch = newProperty(Flags.TRANSIENT|Flags.READONLY, BBeatsWifiModeConfigEnum.AP, null);
  
  /**
   * Get the <code>wifiSwitch</code> property.
   * @see #wifiSwitch
   */
  public BBeatsWifiModeConfigEnum getWifiSwitch() { return (BBeatsWifiModeConfigEnum)get(wifiSwitch); }
  
  /**
   * Set the <code>wifiSwitch</code> property.
   * @see #wifiSwitch
   */
  public void setWifiSwitch(BBeatsWifiModeConfigEnum v) { set(wifiSwitch, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "SKU"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>SKU</code> property.
   * @see #getSKU
   * @see #setSKU
   */
  public static final Property SKU = newProperty(Flags.TRANSIENT|Flags.READONLY, STRINGS[2], null);
  
  /**
   * Get the <code>SKU</code> property.
   * @see #SKU
   */
  public String getSKU() { return getString(SKU); }
  
  /**
   * Set the <code>SKU</code> property.
   * @see #SKU
   */
  public void setSKU(String v) { setString(SKU, v, null); }
 
////////////////////////////////////////////////////////////////
// Property "countryCode"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>countryCode</code> property.
   * @see #getCountryCode
   * @see #setCountryCode
   */
  public static final Property countryCode = newProperty(Flags.TRANSIENT|Flags.READONLY, STRINGS[1], null);
  
  /**
   * Get the <code>countryCode</code> property.
   * @see #countryCode
   */
  public String getCountryCode() { return getString(countryCode); }
  
  /**
   * Set the <code>countryCode</code> property.
   * @see #countryCode
   */
  public void setCountryCode(String v) { setString(countryCode, v, null); }
 
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  /** @ Returns the Type of this object. */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiSettings.class);
}
