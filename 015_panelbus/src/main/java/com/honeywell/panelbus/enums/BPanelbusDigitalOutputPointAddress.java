package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Panelbus Digital Output point address enumeration.
 */
@NiagaraType
/*
   The Panelbus Digital Output point address.
*/
@NiagaraEnum(range = {@Range(value = "undefined", ordinal = 0), @Range(value = "address_do_01", ordinal = 1),
        @Range(value = "address_do_02", ordinal = 2), @Range(value = "address_do_03", ordinal = 3),
        @Range(value = "address_do_04", ordinal = 4), @Range(value = "address_do_05", ordinal = 5),
        @Range(value = "address_do_06", ordinal = 6)})
public final class BPanelbusDigitalOutputPointAddress
  extends BPanelbusPointAddress
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int UNDEFINED = 0;
  public static final int ADDRESS_DO_01 = 1;
  public static final int ADDRESS_DO_02 = 2;
  public static final int ADDRESS_DO_03 = 3;
  public static final int ADDRESS_DO_04 = 4;
  public static final int ADDRESS_DO_05 = 5;
  public static final int ADDRESS_DO_06 = 6;

  /** Undefined */
  public static final BPanelbusDigitalOutputPointAddress undefined = new BPanelbusDigitalOutputPointAddress(UNDEFINED);

  /** Address 01 */
  public static final BPanelbusDigitalOutputPointAddress address_do_01 = new BPanelbusDigitalOutputPointAddress(ADDRESS_DO_01);

  /** Address 02 */
  public static final BPanelbusDigitalOutputPointAddress address_do_02 = new BPanelbusDigitalOutputPointAddress(ADDRESS_DO_02);

  /** Address 03 */
  public static final BPanelbusDigitalOutputPointAddress address_do_03 = new BPanelbusDigitalOutputPointAddress(ADDRESS_DO_03);

  /** Address 04 */
  public static final BPanelbusDigitalOutputPointAddress address_do_04 = new BPanelbusDigitalOutputPointAddress(ADDRESS_DO_04);

  /** Address 05 */
  public static final BPanelbusDigitalOutputPointAddress address_do_05 = new BPanelbusDigitalOutputPointAddress(ADDRESS_DO_05);

  /** Address 06 */
  public static final BPanelbusDigitalOutputPointAddress address_do_06 = new BPanelbusDigitalOutputPointAddress(ADDRESS_DO_06);

  /**
   * Factory method with ordinal.
   * @see #undefined
   * @see #address_do_01
   * @see #address_do_02
   * @see #address_do_03
   * @see #address_do_04
   * @see #address_do_05
   * @see #address_do_06
   **/
  public static BPanelbusDigitalOutputPointAddress make(int ordinal)
  {
    return (BPanelbusDigitalOutputPointAddress)undefined.getRange().get(ordinal, false);
  }

  /**
   * Factory method with tag.
   * @see #undefined
   * @see #address_do_01
   * @see #address_do_02
   * @see #address_do_03
   * @see #address_do_04
   * @see #address_do_05
   * @see #address_do_06
   **/
  public static BPanelbusDigitalOutputPointAddress make(String tag)
  {
    return (BPanelbusDigitalOutputPointAddress)undefined.getRange().get(tag);
  }

  /**
   * Private constructor.
   */
  private BPanelbusDigitalOutputPointAddress(int ordinal)
  {
    super(ordinal);
  }

  public static final Type TYPE = Sys.loadType(BPanelbusDigitalOutputPointAddress.class);

  /**
   * @return The type for this enum instance.
   */
  @Override
  public Type getType()
  {
    return TYPE;
  }

/*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/

  public static final BPanelbusDigitalOutputPointAddress DEFAULT = undefined;

  /**
   * @return the maximum address for a particular digital output point
   */
  @Override
  public int getMaxAddress()
  {
    return 6;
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
