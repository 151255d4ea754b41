/*
 * Defines the three snap-on IO device modes (normal, outOfBox and overridden) as frozen enum
 * singletons. DEFAULT is normal, and lookups by ordinal or tag go through normal's range.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The snapon io device mode enum
 */
@NiagaraType
@NiagaraEnum(
        range =
            {
                @Range("normal"),
                @Range("outOfBox"),
                @Range("overridden")
                })
public final class BSnaponIODeviceModeEnum
    extends BFrozenEnum
{
  // The @Range entries have no explicit ordinals, so members take their list positions 0 to 2;
  // these constants must follow that order.
  public static final int NORMAL = 0;
  public static final int OUT_OF_BOX = 1;
  public static final int OVERRIDDEN = 2;

  public static final BSnaponIODeviceModeEnum normal = new BSnaponIODeviceModeEnum(NORMAL);
  public static final BSnaponIODeviceModeEnum outOfBox = new BSnaponIODeviceModeEnum(OUT_OF_BOX);
  public static final BSnaponIODeviceModeEnum overridden = new BSnaponIODeviceModeEnum(OVERRIDDEN);

  public static final BSnaponIODeviceModeEnum DEFAULT = normal;

  /*
   * Factory method.
   */
  public static BSnaponIODeviceModeEnum make(int ordinal)
  {
    // make(2) returns overridden; any ordinal above 2 has no member.
    return (BSnaponIODeviceModeEnum)normal.getRange().get(ordinal, false);
  }

  public static BSnaponIODeviceModeEnum make(String tag)
  {
    // Matches tag text such as "outOfBox".
    return (BSnaponIODeviceModeEnum)normal.getRange().get(tag);
  }

  /*
   * Private construction via singletons.
   */
  private BSnaponIODeviceModeEnum(int ordinal)
  {
    super(ordinal);
  }

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BSnaponIODeviceModeEnum.class);
}
