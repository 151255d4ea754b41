/*
 * A frozen enum with two bands, band24 at ordinal 0 and band5 at ordinal 1, and band24 as default.
 * Unlike the other enums here it has no unknown constant, so ordinal 0 is a real band.
 */
package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Frequency band of the access point.
 */
@NiagaraType
public final class BBeatsWifiFreqBandEnum
  extends BFrozenEnum
{
  public static final int BAND24 = 0;
  public static final int BAND5 = 1;

  public static final BBeatsWifiFreqBandEnum band24 = new BBeatsWifiFreqBandEnum(BAND24);
  public static final BBeatsWifiFreqBandEnum band5 = new BBeatsWifiFreqBandEnum(BAND5);

  public static final BBeatsWifiFreqBandEnum DEFAULT = band24;

  public static BBeatsWifiFreqBandEnum make(int ordinal) { return (BBeatsWifiFreqBandEnum)band24.getRange().get(ordinal, false); }
  /**
   * Looks up by tag, the constant's field name, so "band24" and "band5" are the texts it accepts.
   */
  public static BBeatsWifiFreqBandEnum make(String tag) { return (BBeatsWifiFreqBandEnum)band24.getRange().get(tag); }

  private BBeatsWifiFreqBandEnum(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiFreqBandEnum.class);
}
