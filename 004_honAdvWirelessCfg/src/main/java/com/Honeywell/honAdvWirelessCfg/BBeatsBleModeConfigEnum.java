package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BLE mode: permanently on, or on for a timed period.
 * Text the code does not know gives the unknown constant (ordinal 0).
 */
@NiagaraType
public final class BBeatsBleModeConfigEnum
  extends BFrozenEnum
{
  public static final int UNKNOWN = 0;
  public static final int PERMANENTON = 1;
  public static final int TIMED = 2;

  public static final BBeatsBleModeConfigEnum unknown = new BBeatsBleModeConfigEnum(UNKNOWN);
  public static final BBeatsBleModeConfigEnum permanentON = new BBeatsBleModeConfigEnum(PERMANENTON);
  public static final BBeatsBleModeConfigEnum timed = new BBeatsBleModeConfigEnum(TIMED);

  public static final BBeatsBleModeConfigEnum DEFAULT = permanentON;

  public static BBeatsBleModeConfigEnum make(int ordinal) { return (BBeatsBleModeConfigEnum)permanentON.getRange().get(ordinal, false); }
  public static BBeatsBleModeConfigEnum make(String tag) { return (BBeatsBleModeConfigEnum)permanentON.getRange().get(tag); }

  /** The text the configuration holds for the value; null for unknown. */
  public static String getEncryptionString(BBeatsBleModeConfigEnum value)
  {
    switch (value.getOrdinal())
    {
      case PERMANENTON: return "permanentON";
      case TIMED: return "timed";
      default: return null;
    }
  }

  /** The value of a configuration text. */
  public static BBeatsBleModeConfigEnum toEncryptionMethodEnum(String text)
  {
    for (int o : permanentON.getRange().getOrdinals())
      if (text != null && text.trim().equals(getEncryptionString(make(o))))
        return make(o);
    return unknown;
  }

  private BBeatsBleModeConfigEnum(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsBleModeConfigEnum.class);
}
