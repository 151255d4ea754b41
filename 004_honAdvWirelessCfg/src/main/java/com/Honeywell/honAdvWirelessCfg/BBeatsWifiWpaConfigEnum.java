/*
 * Defines the access point's WPA version as a frozen Niagara enum of four constants, stored in the
 * configuration as a single digit. getEncryptionString turns a constant into that digit, and
 * toEncryptionMethodEnum turns trimmed text back into a constant, with unknown for anything else.
 */
package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * WPA version of the access point (hostapd wpa).
 * Text the code does not know gives the unknown constant (ordinal 0).
 */
@NiagaraType
public final class BBeatsWifiWpaConfigEnum
  extends BFrozenEnum
{
  public static final int UNKNOWN = 0;
  public static final int WPA = 1;
  public static final int WPA2 = 2;
  public static final int WPAWPA2 = 3;

  public static final BBeatsWifiWpaConfigEnum unknown = new BBeatsWifiWpaConfigEnum(UNKNOWN);
  public static final BBeatsWifiWpaConfigEnum wpa = new BBeatsWifiWpaConfigEnum(WPA);
  public static final BBeatsWifiWpaConfigEnum wpa2 = new BBeatsWifiWpaConfigEnum(WPA2);
  public static final BBeatsWifiWpaConfigEnum wpaWpa2 = new BBeatsWifiWpaConfigEnum(WPAWPA2);

  /**
   * New values default to wpa2 rather than unknown.
   */
  public static final BBeatsWifiWpaConfigEnum DEFAULT = wpa2;

  public static BBeatsWifiWpaConfigEnum make(int ordinal) { return (BBeatsWifiWpaConfigEnum)wpa2.getRange().get(ordinal, false); }
  public static BBeatsWifiWpaConfigEnum make(String tag) { return (BBeatsWifiWpaConfigEnum)wpa2.getRange().get(tag); }

  /** The text the configuration holds for the value; null for unknown. */
  public static String getEncryptionString(BBeatsWifiWpaConfigEnum value)
  {
    switch (value.getOrdinal())
    {
      // For example, "2" gives wpa2 and " 3 " gives wpaWpa2, while "0", "4" or "WPA2" gives
      // unknown.
      case WPA: return "1";
      case WPA2: return "2";
      case WPAWPA2: return "3";
      default: return null;
    }
  }

  /** The value of a configuration text. */
  public static BBeatsWifiWpaConfigEnum toEncryptionMethodEnum(String text)
  {
    // A null input and any unmatched text both return unknown; unknown itself never matches,
    // because its text is null.
    for (int o : wpa2.getRange().getOrdinals())
      if (text != null && text.trim().equals(getEncryptionString(make(o))))
        return make(o);
    return unknown;
  }

  private BBeatsWifiWpaConfigEnum(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiWpaConfigEnum.class);
}
