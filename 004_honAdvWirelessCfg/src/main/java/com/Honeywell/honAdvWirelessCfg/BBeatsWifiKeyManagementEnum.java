package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Key management of the access point (hostapd wpa_key_mgmt).
 * Text the code does not know gives the unknown constant (ordinal 0).
 */
@NiagaraType
public final class BBeatsWifiKeyManagementEnum
  extends BFrozenEnum
{
  public static final int UNKNOWN = 0;
  public static final int WPAPSK = 1;

  public static final BBeatsWifiKeyManagementEnum unknown = new BBeatsWifiKeyManagementEnum(UNKNOWN);
  public static final BBeatsWifiKeyManagementEnum wpaPsk = new BBeatsWifiKeyManagementEnum(WPAPSK);

  public static final BBeatsWifiKeyManagementEnum DEFAULT = wpaPsk;

  public static BBeatsWifiKeyManagementEnum make(int ordinal) { return (BBeatsWifiKeyManagementEnum)wpaPsk.getRange().get(ordinal, false); }
  public static BBeatsWifiKeyManagementEnum make(String tag) { return (BBeatsWifiKeyManagementEnum)wpaPsk.getRange().get(tag); }

  /** The text the configuration holds for the value; null for unknown. */
  public static String getEncryptionString(BBeatsWifiKeyManagementEnum value)
  {
    switch (value.getOrdinal())
    {
      case WPAPSK: return "WPA-PSK";
      default: return null;
    }
  }

  /** The value of a configuration text. */
  public static BBeatsWifiKeyManagementEnum toEncryptionMethodEnum(String text)
  {
    for (int o : wpaPsk.getRange().getOrdinals())
      if (text != null && text.trim().equals(getEncryptionString(make(o))))
        return make(o);
    return unknown;
  }

  private BBeatsWifiKeyManagementEnum(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiKeyManagementEnum.class);
}
