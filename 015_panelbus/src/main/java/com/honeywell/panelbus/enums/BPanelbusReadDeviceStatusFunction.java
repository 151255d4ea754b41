/*
 * Enumerates four Panelbus device-status read functions as frozen enum singletons with ordinals
 * 0x20 to 0x23, mirrored by int constants. The make factories resolve through readSignature's
 * range, and DEFAULT points at readSignature.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusReadDeviceStatusFunction defines the read device status functions for the Panelbus protocol.
 */
@NiagaraType
@NiagaraEnum(
    range =
        {
        @Range(value = "readSignature",               	  ordinal = 0x20),
        @Range(value = "readConfigurationVersion",        ordinal = 0x21),
        @Range(value = "readDisplayConfig",   			  ordinal = 0x22),
        @Range(value = "readLostCommConfig",         	  ordinal = 0x23)
        }
    )
public final class BPanelbusReadDeviceStatusFunction extends BFrozenEnum
{
    
  // The range starts at 0x20 (32) rather than 0, so no member has ordinal 0 and the numbering runs
  // only from 32 to 35. Keep each constant equal to its @Range ordinal.
  public static final int READ_SIGNATURE		= 0x20;
  public static final int READ_CONFIGURATION_VERSION 	= 0x21;
  public static final int READ_DISPLAY_CONFIG		= 0x22;
  public static final int READ_LOST_COMM_CONFIG			= 0x23;
  
  public static BPanelbusReadDeviceStatusFunction make(int ordinal)
  {
    // Uses readSignature's range because the enum has no ordinal-0 member to anchor on. make(0x22)
    // returns readDisplayConfig, while 0 and 0x24 fall outside the range.
    return (BPanelbusReadDeviceStatusFunction)readSignature.getRange().get(ordinal, false);
  }

  public static BPanelbusReadDeviceStatusFunction make(String tag)
  {
    // Resolves tag text such as "readLostCommConfig" to its singleton.
    return (BPanelbusReadDeviceStatusFunction)readSignature.getRange().get(tag);
  }
  
  /**
   * Singleton tags.
   */
  public static final BPanelbusReadDeviceStatusFunction readSignature = new BPanelbusReadDeviceStatusFunction(READ_SIGNATURE);
 
  public static final BPanelbusReadDeviceStatusFunction readConfigurationVersion = new BPanelbusReadDeviceStatusFunction(READ_CONFIGURATION_VERSION);
  
  public static final BPanelbusReadDeviceStatusFunction readDisplayConfig = new BPanelbusReadDeviceStatusFunction(READ_DISPLAY_CONFIG);
  
  public static final BPanelbusReadDeviceStatusFunction readLostCommConfig = new BPanelbusReadDeviceStatusFunction(READ_LOST_COMM_CONFIG);
  
  // DEFAULT is the lowest member, readSignature at 0x20.
  public static final BPanelbusReadDeviceStatusFunction DEFAULT = readSignature;

  // Private construction via singletons
  private BPanelbusReadDeviceStatusFunction(int ordinal) { super(ordinal); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusReadDeviceStatusFunction.class);
  
}
