package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The Panelbus Digital Input point address enumeration.
 */
@NiagaraType
/*
   The Panelbus Digital Input point address.
*/
@NiagaraEnum(range = {@Range(value = "undefined", ordinal = 0), @Range(value = "address_di_01", ordinal = 1),
        @Range(value = "address_di_02", ordinal = 2), @Range(value = "address_di_03", ordinal = 3),
        @Range(value = "address_di_04", ordinal = 4), @Range(value = "address_di_05", ordinal = 5),
        @Range(value = "address_di_06", ordinal = 6), @Range(value = "address_di_07", ordinal = 7),
        @Range(value = "address_di_08", ordinal = 8), @Range(value = "address_di_09", ordinal = 9),
        @Range(value = "address_di_10", ordinal = 10), @Range(value = "address_di_11", ordinal = 11),
        @Range(value = "address_di_12", ordinal = 12)})
public final class BPanelbusDigitalInputPointAddress
  extends BPanelbusPointAddress
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final int UNDEFINED = 0;
  public static final int ADDRESS_DI_01 = 1;
  public static final int ADDRESS_DI_02 = 2;
  public static final int ADDRESS_DI_03 = 3;
  public static final int ADDRESS_DI_04 = 4;
  public static final int ADDRESS_DI_05 = 5;
  public static final int ADDRESS_DI_06 = 6;
  public static final int ADDRESS_DI_07 = 7;
  public static final int ADDRESS_DI_08 = 8;
  public static final int ADDRESS_DI_09 = 9;
  public static final int ADDRESS_DI_10 = 10;
  public static final int ADDRESS_DI_11 = 11;
  public static final int ADDRESS_DI_12 = 12;

  /** Undefined */
  public static final BPanelbusDigitalInputPointAddress undefined = new BPanelbusDigitalInputPointAddress(UNDEFINED);

  /** Address 01 */
  public static final BPanelbusDigitalInputPointAddress address_di_01 = new BPanelbusDigitalInputPointAddress(ADDRESS_DI_01);

  /** Address 02 */
  public static final BPanelbusDigitalInputPointAddress address_di_02 = new BPanelbusDigitalInputPointAddress(ADDRESS_DI_02);

  /** Address 03 */
  public static final BPanelbusDigitalInputPointAddress address_di_03 = new BPanelbusDigitalInputPointAddress(ADDRESS_DI_03);

  /** Address 04 */
  public static final BPanelbusDigitalInputPointAddress address_di_04 = new BPanelbusDigitalInputPointAddress(ADDRESS_DI_04);

  /** Address 05 */
  public static final BPanelbusDigitalInputPointAddress address_di_05 = new BPanelbusDigitalInputPointAddress(ADDRESS_DI_05);

  /** Address 06 */
  public static final BPanelbusDigitalInputPointAddress address_di_06 = new BPanelbusDigitalInputPointAddress(ADDRESS_DI_06);

  /** Address 07 */
  public static final BPanelbusDigitalInputPointAddress address_di_07 = new BPanelbusDigitalInputPointAddress(ADDRESS_DI_07);

  /** Address 08 */
  public static final BPanelbusDigitalInputPointAddress address_di_08 = new BPanelbusDigitalInputPointAddress(ADDRESS_DI_08);

  /** Address 09 */
  public static final BPanelbusDigitalInputPointAddress address_di_09 = new BPanelbusDigitalInputPointAddress(ADDRESS_DI_09);

  /** Address 10 */
  public static final BPanelbusDigitalInputPointAddress address_di_10 = new BPanelbusDigitalInputPointAddress(ADDRESS_DI_10);

  /** Address 11 */
  public static final BPanelbusDigitalInputPointAddress address_di_11 = new BPanelbusDigitalInputPointAddress(ADDRESS_DI_11);

  /** Address 12 */
  public static final BPanelbusDigitalInputPointAddress address_di_12 = new BPanelbusDigitalInputPointAddress(ADDRESS_DI_12);

  /**
   * Factory method with ordinal.
   * @see #undefined
   * @see #address_di_01
   * @see #address_di_02
   * @see #address_di_03
   * @see #address_di_04
   * @see #address_di_05
   * @see #address_di_06
   * @see #address_di_07
   * @see #address_di_08
   * @see #address_di_09
   * @see #address_di_10
   * @see #address_di_11
   * @see #address_di_12
   **/
  public static BPanelbusDigitalInputPointAddress make(int ordinal)
  {
    return (BPanelbusDigitalInputPointAddress)undefined.getRange().get(ordinal, false);
  }

  /**
   * Factory method with tag.
   * @see #undefined
   * @see #address_di_01
   * @see #address_di_02
   * @see #address_di_03
   * @see #address_di_04
   * @see #address_di_05
   * @see #address_di_06
   * @see #address_di_07
   * @see #address_di_08
   * @see #address_di_09
   * @see #address_di_10
   * @see #address_di_11
   * @see #address_di_12
   **/
  public static BPanelbusDigitalInputPointAddress make(String tag)
  {
    return (BPanelbusDigitalInputPointAddress)undefined.getRange().get(tag);
  }

  /**
   * Private constructor.
   */
  private BPanelbusDigitalInputPointAddress(int ordinal)
  {
    super(ordinal);
  }

  public static final Type TYPE = Sys.loadType(BPanelbusDigitalInputPointAddress.class);

  /**
   * @return The type for this enum instance.
   */
  @Override
  public Type getType()
  {
    return TYPE;
  }

/*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/

  public static final BPanelbusDigitalInputPointAddress DEFAULT = undefined;

  /**
   * @return the maximum address for a particular digital input point
   */
  @Override
  public int getMaxAddress()
  {
    return 12;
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
