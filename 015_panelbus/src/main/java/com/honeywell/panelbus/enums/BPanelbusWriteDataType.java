/*
 * Lists the three kinds of data a Panelbus write can target (cert, config and customSensorCurve)
 * as frozen enum singletons at ordinals 0 to 2, with matching int constants. Lookups go through
 * cert's range, and DEFAULT is cert.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusWriteDataType defines the write data type for the Panelbus protocol.
 */
@NiagaraType
@NiagaraEnum(
    range =
        {
        @Range(value = "cert",               		     ordinal = 0x00),
        @Range(value = "config",                      ordinal = 0x01),
        @Range(value = "customSensorCurve",   	 ordinal = 0x02),
        }
    )
public final class BPanelbusWriteDataType extends BFrozenEnum
{
    
  public static final int CERT				= 0x00;
  public static final int CONFIG 			= 0x01;
  // These ordinals match those of the same names in BPanelbusReadDataType, which also has logData
  // at 0x80. This enum has no member above 2.
  public static final int CUSTOM_SENSOR_CURVE	= 0x02;
  
  public static BPanelbusWriteDataType make(int ordinal)
  {
    // make(2) returns customSensorCurve; ordinals past 2 have no member.
    return (BPanelbusWriteDataType)cert.getRange().get(ordinal, false);
  }

  public static BPanelbusWriteDataType make(String tag)
  {
    // Matches @Range tag text such as "config".
    return (BPanelbusWriteDataType)cert.getRange().get(tag);
  }
  
  /**
   * Singleton tags.
   */
  public static final BPanelbusWriteDataType cert = new BPanelbusWriteDataType(CERT);
 
  public static final BPanelbusWriteDataType config = new BPanelbusWriteDataType(CONFIG);
  
  public static final BPanelbusWriteDataType customSensorCurve = new BPanelbusWriteDataType(CUSTOM_SENSOR_CURVE);
  
  public static final BPanelbusWriteDataType DEFAULT = cert;

  // Private construction via singletons
  private BPanelbusWriteDataType(int ordinal) { super(ordinal); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusWriteDataType.class);
  
}
