/*
 * Enumerates four Panelbus device-status write functions as frozen enum singletons at ordinals
 * 0x20 to 0x23, mirrored by int constants. The make factories resolve through writeChallengeData's
 * range, and DEFAULT is writeChallengeData.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusWriteDeviceStatusFunction defines the write device status functions for the Panelbus protocol.
 */
@NiagaraType
@NiagaraEnum(
    range =
        {
        @Range(value = "writeChallengeData",              ordinal = 0x20),
        @Range(value = "writeConfigurationVersion",       ordinal = 0x21),
        @Range(value = "writeDisplayConfig",              ordinal = 0x22),
        @Range(value = "writeLostCommConfig",        	    ordinal = 0x23)
        }
    )
public final class BPanelbusWriteDeviceStatusFunction extends BFrozenEnum
{
    
  // Numbering starts at 0x20 (32), leaving no member at 0. Ordinals 0x21 to 0x23 carry the same
  // values as the matching configuration-version, display-config and lost-comm entries in
  // BPanelbusReadDeviceStatusFunction, while 0x20 here is writeChallengeData rather than
  // readSignature. Keep each constant equal to its @Range ordinal.
  public static final int WRITE_CHALLENGE_DATA		    = 0x20;
  public static final int WRITE_CONFIGURATION_VERSION 	= 0x21;
  public static final int WRITE_DISPLAY_CONFIG		    = 0x22;
  public static final int WRITE_LOST_COMM_CONFIG			= 0x23;
  
  public static BPanelbusWriteDeviceStatusFunction make(int ordinal)
  {
    // Goes through writeChallengeData's range; make(0x21) returns writeConfigurationVersion, and
    // ordinals outside 0x20 to 0x23 have no member.
    return (BPanelbusWriteDeviceStatusFunction)writeChallengeData.getRange().get(ordinal, false);
  }

  public static BPanelbusWriteDeviceStatusFunction make(String tag)
  {
    // Resolves tag text such as "writeDisplayConfig" to its singleton.
    return (BPanelbusWriteDeviceStatusFunction)writeChallengeData.getRange().get(tag);
  }
  
  /**
   * Singleton tags.
   */
  public static final BPanelbusWriteDeviceStatusFunction writeChallengeData = new BPanelbusWriteDeviceStatusFunction(WRITE_CHALLENGE_DATA);
 
  public static final BPanelbusWriteDeviceStatusFunction writeConfigurationVersion = new BPanelbusWriteDeviceStatusFunction(WRITE_CONFIGURATION_VERSION);
  
  public static final BPanelbusWriteDeviceStatusFunction writeDisplayConfig = new BPanelbusWriteDeviceStatusFunction(WRITE_DISPLAY_CONFIG);
  
  public static final BPanelbusWriteDeviceStatusFunction writeLostCommConfig = new BPanelbusWriteDeviceStatusFunction(WRITE_LOST_COMM_CONFIG);
  
  public static final BPanelbusWriteDeviceStatusFunction DEFAULT = writeChallengeData;

  // Private construction via singletons
  private BPanelbusWriteDeviceStatusFunction(int ordinal) { super(ordinal); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusWriteDeviceStatusFunction.class);
  
}
