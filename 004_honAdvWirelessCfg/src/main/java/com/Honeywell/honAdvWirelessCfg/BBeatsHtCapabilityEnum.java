package com.Honeywell.honAdvWirelessCfg;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * High throughput capability of the access point; the configuration holds its tag.
 * Text the code does not know gives the unknown constant (ordinal 0).
 */
@NiagaraType
public final class BBeatsHtCapabilityEnum
  extends BFrozenEnum
{
  public static final int UNKNOWN = 0;
  public static final int HT20 = 1;
  public static final int HT40MINUS = 2;
  public static final int HT40PLUS = 3;

  public static final BBeatsHtCapabilityEnum unknown = new BBeatsHtCapabilityEnum(UNKNOWN);
  public static final BBeatsHtCapabilityEnum ht20 = new BBeatsHtCapabilityEnum(HT20);
  public static final BBeatsHtCapabilityEnum ht40minus = new BBeatsHtCapabilityEnum(HT40MINUS);
  public static final BBeatsHtCapabilityEnum ht40plus = new BBeatsHtCapabilityEnum(HT40PLUS);

  public static final BBeatsHtCapabilityEnum DEFAULT = ht20;

  public static BBeatsHtCapabilityEnum make(int ordinal) { return (BBeatsHtCapabilityEnum)ht20.getRange().get(ordinal, false); }
  public static BBeatsHtCapabilityEnum make(String tag) { return (BBeatsHtCapabilityEnum)ht20.getRange().get(tag); }

  /** The capability of a configuration text (its tag). */
  public static BBeatsHtCapabilityEnum toEncryptionMethodEnum(String text)
  {
    return text != null && ht20.getRange().isTag(text.trim()) ? make(text.trim()) : unknown;
  }

  private BBeatsHtCapabilityEnum(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsHtCapabilityEnum.class);
}
