/*
 * Defines the access point's pairwise cipher as a frozen Niagara enum of four constants, and maps
 * each to the text the configuration stores and back. getEncryptionString gives a constant's text.
 * toEncryptionMethodEnum walks every ordinal of the range, compares the trimmed input with each
 * text, and returns unknown when nothing matches.
 */
package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Pairwise ciphers of the access point (hostapd wpa_pairwise).
 * Text the code does not know gives the unknown constant (ordinal 0).
 */
@NiagaraType
public final class BBeatsWifiSupportedEncryptionEnum
  extends BFrozenEnum
{
  public static final int UNKNOWN = 0;
  public static final int TKIP = 1;
  public static final int CCMP = 2;
  public static final int TKIPCCMP = 3;

  public static final BBeatsWifiSupportedEncryptionEnum unknown = new BBeatsWifiSupportedEncryptionEnum(UNKNOWN);
  public static final BBeatsWifiSupportedEncryptionEnum tkip = new BBeatsWifiSupportedEncryptionEnum(TKIP);
  public static final BBeatsWifiSupportedEncryptionEnum ccmp = new BBeatsWifiSupportedEncryptionEnum(CCMP);
  public static final BBeatsWifiSupportedEncryptionEnum tkipCcmp = new BBeatsWifiSupportedEncryptionEnum(TKIPCCMP);

  /**
   * New values default to ccmp rather than unknown.
   */
  public static final BBeatsWifiSupportedEncryptionEnum DEFAULT = ccmp;

  public static BBeatsWifiSupportedEncryptionEnum make(int ordinal) { return (BBeatsWifiSupportedEncryptionEnum)ccmp.getRange().get(ordinal, false); }
  public static BBeatsWifiSupportedEncryptionEnum make(String tag) { return (BBeatsWifiSupportedEncryptionEnum)ccmp.getRange().get(tag); }

  /** The text the configuration holds for the value; null for unknown. */
  public static String getEncryptionString(BBeatsWifiSupportedEncryptionEnum value)
  {
    // A null value throws NullPointerException here.
    switch (value.getOrdinal())
    {
      case TKIP: return "TKIP";
      case CCMP: return "CCMP";
      // The combined value is both cipher names joined by one space and matched exactly: "TKIP
      // CCMP" gives tkipCcmp, but "TKIP  CCMP" with two spaces, or "CCMP TKIP", gives unknown,
      // because only the ends are trimmed.
      case TKIPCCMP: return "TKIP CCMP";
      default: return null;
    }
  }

  /** The value of a configuration text. */
  public static BBeatsWifiSupportedEncryptionEnum toEncryptionMethodEnum(String text)
  {
    // unknown is never matched by text, since its text is null; a null input returns unknown
    // without comparing. The match is case-sensitive, so "ccmp" also gives unknown.
    for (int o : ccmp.getRange().getOrdinals())
      if (text != null && text.trim().equals(getEncryptionString(make(o))))
        return make(o);
    return unknown;
  }

  private BBeatsWifiSupportedEncryptionEnum(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiSupportedEncryptionEnum.class);
}
