/*
 * Defines the WiFi mode as a frozen Niagara enum of three constants, and maps each constant to the
 * text the configuration stores and back again. getEncryptionString turns a constant into its
 * text. toEncryptionMethodEnum walks every ordinal of the range, compares the trimmed input with
 * each constant's text, and falls back to unknown when none matches.
 */
package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * WiFi mode: access point or client.
 * Text the code does not know gives the unknown constant (ordinal 0).
 */
@NiagaraType
public final class BBeatsWifiModeConfigEnum
  extends BFrozenEnum
{
  public static final int UNKNOWN = 0;
  public static final int ACCESS_POINT = 1;
  public static final int CLIENT = 2;

  public static final BBeatsWifiModeConfigEnum unknown = new BBeatsWifiModeConfigEnum(UNKNOWN);
  public static final BBeatsWifiModeConfigEnum AP = new BBeatsWifiModeConfigEnum(ACCESS_POINT);
  public static final BBeatsWifiModeConfigEnum Client = new BBeatsWifiModeConfigEnum(CLIENT);

  /**
   * The default is AP, not unknown, even though unknown holds ordinal 0.
   */
  public static final BBeatsWifiModeConfigEnum DEFAULT = AP;

  public static BBeatsWifiModeConfigEnum make(int ordinal) { return (BBeatsWifiModeConfigEnum)AP.getRange().get(ordinal, false); }
  public static BBeatsWifiModeConfigEnum make(String tag) { return (BBeatsWifiModeConfigEnum)AP.getRange().get(tag); }

  /** The text the configuration holds for the value; null for unknown. */
  public static String getEncryptionString(BBeatsWifiModeConfigEnum value)
  {
    // A null value throws NullPointerException here.
    switch (value.getOrdinal())
    {
      case ACCESS_POINT: return "AP";
      case CLIENT: return "Client";
      default: return null;
    }
  }

  /** The value of a configuration text. */
  public static BBeatsWifiModeConfigEnum toEncryptionMethodEnum(String text)
  {
    // unknown never matches by text, because its text is null and equals(null) is false, and a
    // null input also returns unknown. For example, " Client " trims to "Client" and gives Client,
    // while "client" gives unknown because the comparison is case-sensitive.
    for (int o : AP.getRange().getOrdinals())
      if (text != null && text.trim().equals(getEncryptionString(make(o))))
        return make(o);
    return unknown;
  }

  private BBeatsWifiModeConfigEnum(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiModeConfigEnum.class);
}
