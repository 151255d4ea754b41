/*
 * Lists the kinds of data a Panelbus read can target as four frozen enum singletons (cert, config,
 * customSensorCurve and logData) with matching int constants. Lookups go through cert's range, and
 * DEFAULT is cert at ordinal 0.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusReadDataType defines the read data type for the Panelbus protocol.
 */
@NiagaraType
@NiagaraEnum(
    range =
        {
        @Range(value = "cert",               		     ordinal = 0x00),
        @Range(value = "config",                      ordinal = 0x01),
        @Range(value = "customSensorCurve",   	 ordinal = 0x02),
        @Range(value = "logData",                   ordinal = 0x80)
        }
    )
public final class BPanelbusReadDataType extends BFrozenEnum
{
    
  public static final int CERT				= 0x00;
  public static final int CONFIG 			= 0x01;
  public static final int CUSTOM_SENSOR_CURVE	= 0x02;
  // The ordinals are sparse: logData sits at 0x80 (128), so values 3 through 127 have no member
  // and make(int) cannot map them to a singleton.
  public static final int LOG_DATA		 	= 0x80;
  
  public static BPanelbusReadDataType make(int ordinal)
  {
    // Goes through cert's range; for example make(0x80) returns logData and make(1) returns
    // config.
    return (BPanelbusReadDataType)cert.getRange().get(ordinal, false);
  }

  public static BPanelbusReadDataType make(String tag)
  {
    // Matches the @Range tag text, for example "customSensorCurve".
    return (BPanelbusReadDataType)cert.getRange().get(tag);
  }
  
  /**
   * Singleton tags.
   */
  public static final BPanelbusReadDataType cert = new BPanelbusReadDataType(CERT);
 
  public static final BPanelbusReadDataType config = new BPanelbusReadDataType(CONFIG);
  
  public static final BPanelbusReadDataType customSensorCurve = new BPanelbusReadDataType(CUSTOM_SENSOR_CURVE);
  
  public static final BPanelbusReadDataType logData = new BPanelbusReadDataType(LOG_DATA);
  
  public static final BPanelbusReadDataType DEFAULT = cert;

  // Private construction via singletons
  private BPanelbusReadDataType(int ordinal) { super(ordinal); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusReadDataType.class);
  
}
