package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Access point radio mode (hostapd hw_mode); its radio string is the letter the configuration holds.
 * Text the code does not know gives the unknown constant (ordinal 0).
 */
@NiagaraType
public final class BBeatsHapdHwModeEnum
  extends BFrozenEnum
{
  public static final int UNKNOWN = 0;
  public static final int IEEE802_11A = 1;
  public static final int IEEE802_11B = 2;
  public static final int IEEE802_11G = 3;
  public static final int IEEE802_11N = 4;

  public static final BBeatsHapdHwModeEnum unknown = new BBeatsHapdHwModeEnum(UNKNOWN);
  public static final BBeatsHapdHwModeEnum ieee802_11a = new BBeatsHapdHwModeEnum(IEEE802_11A);
  public static final BBeatsHapdHwModeEnum ieee802_11b = new BBeatsHapdHwModeEnum(IEEE802_11B);
  public static final BBeatsHapdHwModeEnum ieee802_11g = new BBeatsHapdHwModeEnum(IEEE802_11G);
  public static final BBeatsHapdHwModeEnum ieee802_11n = new BBeatsHapdHwModeEnum(IEEE802_11N);

  public static final BBeatsHapdHwModeEnum DEFAULT = ieee802_11g;

  public static BBeatsHapdHwModeEnum make(int ordinal) { return (BBeatsHapdHwModeEnum)ieee802_11g.getRange().get(ordinal, false); }
  public static BBeatsHapdHwModeEnum make(String tag) { return (BBeatsHapdHwModeEnum)ieee802_11g.getRange().get(tag); }

  /** The radio letter the configuration holds for the mode. */
  public String getRadioString()
  {
    switch (getOrdinal())
    {
      case IEEE802_11A: return "a";
      case IEEE802_11B: return "b";
      case IEEE802_11G: return "g";
      case IEEE802_11N: return "n";
      default: return "";
    }
  }

  /** The mode of a radio letter. */
  public static BBeatsHapdHwModeEnum toEncryptionMethodEnum(String text)
  {
    for (int o : ieee802_11g.getRange().getOrdinals())
      if (o != UNKNOWN && text != null && text.trim().equalsIgnoreCase(make(o).getRadioString()))
        return make(o);
    return unknown;
  }

  private BBeatsHapdHwModeEnum(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsHapdHwModeEnum.class);
}
