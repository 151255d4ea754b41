/*
 * Provides a single-member Panelbus point address enum whose only value is undefined at ordinal 0.
 * It overrides getMaxAddress and isNull from BPanelbusPointAddress, so this value reports a
 * maximum address of 0 and reads as null.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
    range =
        {
        @Range(value = "undefined",                   ordinal =  0x00)
        })
public final class BPanelbusUndefinedPointAddress extends BPanelbusPointAddress
{
  public static final int UNDEFINED = 0x00;
  
  /**
   * Singleton tags.
   */
  public static final BPanelbusUndefinedPointAddress undefined = new BPanelbusUndefinedPointAddress(UNDEFINED);
  
  public static final BPanelbusUndefinedPointAddress DEFAULT = undefined;
  
  public static BPanelbusUndefinedPointAddress make(int ordinal)
  {
    return (BPanelbusUndefinedPointAddress)undefined.getRange().get(ordinal, false);
  }

  public static BPanelbusUndefinedPointAddress make(String tag)
  {
    return (BPanelbusUndefinedPointAddress)undefined.getRange().get(tag);
  }
  
  
  // Private construction via singletons
  private BPanelbusUndefinedPointAddress(int ordinal) { super(ordinal); }
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusUndefinedPointAddress.class);

  @Override
  public int getMaxAddress()
  {
    // Returns 0 because the range declares nothing beyond ordinal 0.
    return 0;
  }

  @Override
  public boolean isNull()
  {
    // The only declared member has ordinal 0, so this is true for undefined.
    return getOrdinal() == 0;
  }
  
}
