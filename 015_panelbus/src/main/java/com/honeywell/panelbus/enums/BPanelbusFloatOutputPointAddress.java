package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Panelbus Float Output point address enumeration.
 */
@NiagaraType
/*
   The Panelbus Float Output point address.
*/
@NiagaraEnum(range = {@Range(value = "undefined", ordinal = 0), @Range(value = "address_fo_01", ordinal = 1),
        @Range(value = "address_fo_02", ordinal = 2), @Range(value = "address_fo_03", ordinal = 3)})
public final class BPanelbusFloatOutputPointAddress
  extends BPanelbusPointAddress
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int UNDEFINED = 0;
  public static final int ADDRESS_FO_01 = 1;
  public static final int ADDRESS_FO_02 = 2;
  public static final int ADDRESS_FO_03 = 3;

  /** Undefined */
  public static final BPanelbusFloatOutputPointAddress undefined = new BPanelbusFloatOutputPointAddress(UNDEFINED);

  /** Address 01 */
  public static final BPanelbusFloatOutputPointAddress address_fo_01 = new BPanelbusFloatOutputPointAddress(ADDRESS_FO_01);

  /** Address 02 */
  public static final BPanelbusFloatOutputPointAddress address_fo_02 = new BPanelbusFloatOutputPointAddress(ADDRESS_FO_02);

  /** Address 03 */
  public static final BPanelbusFloatOutputPointAddress address_fo_03 = new BPanelbusFloatOutputPointAddress(ADDRESS_FO_03);

  /**
   * Factory method with ordinal.
   * @see #undefined
   * @see #address_fo_01
   * @see #address_fo_02
   * @see #address_fo_03
   **/
  public static BPanelbusFloatOutputPointAddress make(int ordinal)
  {
    return (BPanelbusFloatOutputPointAddress)undefined.getRange().get(ordinal, false);
  }

  /**
   * Factory method with tag.
   * @see #undefined
   * @see #address_fo_01
   * @see #address_fo_02
   * @see #address_fo_03
   **/
  public static BPanelbusFloatOutputPointAddress make(String tag)
  {
    return (BPanelbusFloatOutputPointAddress)undefined.getRange().get(tag);
  }

  /**
   * Private constructor.
   */
  private BPanelbusFloatOutputPointAddress(int ordinal)
  {
    super(ordinal);
  }

  public static final Type TYPE = Sys.loadType(BPanelbusFloatOutputPointAddress.class);

  /**
   * @return The type for this enum instance.
   */
  @Override
  public Type getType()
  {
    return TYPE;
  }

/*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/

  public static final BPanelbusFloatOutputPointAddress DEFAULT = undefined;

  /**
   * @return the maximum address for a particular float output point
   */
  @Override
  public int getMaxAddress()
  {
    return 3;
  }

  /**
   * @return whether the address is "undefined"
   */
  @Override
  public boolean isNull()
  {
    return getOrdinal() == UNDEFINED;
  }
}
