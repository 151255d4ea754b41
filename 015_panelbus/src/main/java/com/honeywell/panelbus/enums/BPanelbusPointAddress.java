/*
 * Abstract base for every Panelbus point-address enum, where each ordinal above zero is an address
 * and ordinal 0 means undefined. The static make selects a concrete address enum from the point
 * type's ordinal and, for snap-on point types, from the device model and the shared
 * useAlternateAddress flag. It then records the point type on the returned instance.
 * getPointAddress turns the ordinal into a zero-based number, and getDisplayTag reads lexicon text
 * only when a context facet asks for it.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * The base Panelbus Point Address.
 */
@NiagaraType
/*
   The base Panelbus Point Address.
*/
public abstract class BPanelbusPointAddress
  extends BFrozenEnum
{

  public static final Type TYPE = Sys.loadType(BPanelbusPointAddress.class);

  /**
   * Stays null until make assigns it. Enum instances for one ordinal are shared, so the most
   * recent make call for that address decides what getPointType returns.
   */
  private BPanelbusPointType pointType;

  /**
   * Get the point type this address was made for.
   */
  public BPanelbusPointType getPointType() { return pointType; }

  /**
   * @return the maximum address for a particular point
   */
  public abstract int getMaxAddress();

  /**
   * Returns the display tag for the specified context.
   * When the context facets enable the lexicon display, the text is read from the lexicon.
   */
  @Override
  public String getDisplayTag(Context cx)
  {
    // A null context, or a missing facet, keeps the plain enum display tag.
    boolean useLexicon = false;
    if (cx != null)
      useLexicon = cx.getFacets().getb(LEXICON_DISPLAY_FACET, false);

    if (!useLexicon)
      return super.getDisplayTag(cx);

    // The lexicon key is the tag with the suffix constant appended, looked up in the shared
    // lexicon below.
    return lexicon.getText(getTag() + MIXED_DEVICE_FACET_COMPARE20);
  }

  /**
   * @return the actual point address number; is 1 less than the ordinal
   */
  public int getPointAddress()
  {
    // For example, address_di_01 (ordinal 1) gives 0, and undefined (ordinal 0) gives -1.
    return getOrdinal() - 1;
  }

  /**
   * Factory method with point type and address ordinal
   **/
  public static BPanelbusPointAddress make(BPanelbusPointType pointType, int address, BPanelbusDeviceModel deviceModel)
  {
    boolean alternate = BPanelbusPointAddress.useAlternateAddress;
    // Cases are keyed on point-type ordinals; any ordinal not listed falls through to the
    // undefined float-output address at the end.
    switch (pointType.getOrdinal())
    {
      case 1:
        BPanelbusPointAddress analogInputPntAddr = BPanelbusAnalogInputPointAddress.make(address);
        analogInputPntAddr.pointType = pointType;
        return analogInputPntAddr;
      case 16:
        BPanelbusPointAddress bpbSnaponIoAnalogOutputPntAddr = BPBSnaponIOAnalogOutputPointAddress.make(address);
        bpbSnaponIoAnalogOutputPntAddr.pointType = pointType;
        return bpbSnaponIoAnalogOutputPntAddr;
      case 2:
        BPanelbusPointAddress analogOutputPntAddr = BPanelbusAnalogOutputPointAddress.make(address);
        analogOutputPntAddr.pointType = pointType;
        return analogOutputPntAddr;
      case 3:
        BPanelbusPointAddress digitalInputPntAddr = BPanelbusDigitalInputPointAddress.make(address);
        digitalInputPntAddr.pointType = pointType;
        return digitalInputPntAddr;
      case 7:
        BPanelbusPointAddress digitalInputSnaponPntAddr;
        // The eight-input snap-on models use their own address enum, unless useAlternateAddress is
        // set, in which case the generic snap-on digital-input enum is used.
        if (deviceModel.equals(BPanelbusDeviceModel.io8dis) || deviceModel.equals(BPanelbusDeviceModel.iod8dors))
        {
          digitalInputSnaponPntAddr = BPBSnaponIOEightDigitalInputPointAddress.make(address);
          if (alternate) 
            digitalInputSnaponPntAddr = BPBSnaponIODigitalInputPointAddress.make(address);
        }
        else
          digitalInputSnaponPntAddr = BPBSnaponIODigitalInputPointAddress.make(address);
        digitalInputSnaponPntAddr.pointType = pointType;
        return digitalInputSnaponPntAddr;
      case 4:
        BPanelbusPointAddress digitalOutputPntAddr = BPanelbusDigitalOutputPointAddress.make(address);
        digitalOutputPntAddr.pointType = pointType;
        return digitalOutputPntAddr;
      case 6:
        BPanelbusPointAddress digitalOutputSnaponPntAddr;
        // This is the same choice for the four-output snap-on models: the four-output enum, or the
        // generic one when the flag is set.
        if (deviceModel.equals(BPanelbusDeviceModel.io4dores) || deviceModel.equals(BPanelbusDeviceModel.iod4dores) || deviceModel.equals(BPanelbusDeviceModel.io4dors) || deviceModel.equals(BPanelbusDeviceModel.iod4dors))
        {
          digitalOutputSnaponPntAddr = BPBSnaponIOFourDigitalOutputPointAddress.make(address);
          if (alternate) 
            digitalOutputSnaponPntAddr = BPBSnaponIODigitalOutputPointAddress.make(address);
        }
        else
          digitalOutputSnaponPntAddr = BPBSnaponIODigitalOutputPointAddress.make(address);
        digitalOutputSnaponPntAddr.pointType = pointType;
        return digitalOutputSnaponPntAddr;
      case 13:
        BPanelbusPointAddress universalInputSnaponPntAddr = BPBSnaponIOUniversalInputPointAddress.make(address);
        universalInputSnaponPntAddr.pointType = pointType;
        return universalInputSnaponPntAddr;
      case 8:
        BPanelbusPointAddress universalInputOutputSnaponPntAddr;
        if (deviceModel.equals(BPanelbusDeviceModel.io4uios) || deviceModel.equals(BPanelbusDeviceModel.iod4uios))
        {
          universalInputOutputSnaponPntAddr = BPBSnaponIOFourUniversaslInputOutputPointAddress.make(address);
          // When the flag is set, an io4uios model falls through to the next check. It is not an
          // eight-channel model, so the generic enum is used there.
          if (!alternate) 
          {
            universalInputOutputSnaponPntAddr.pointType = pointType;
            return universalInputOutputSnaponPntAddr;
          }
        }
        if (deviceModel.equals(BPanelbusDeviceModel.io8uios) || deviceModel.equals(BPanelbusDeviceModel.iod8uios))
        {
          universalInputOutputSnaponPntAddr = BPBSnaponIOEightUniversaslInputOutputPointAddress.make(address);
          if (alternate) 
            universalInputOutputSnaponPntAddr = BPBSnaponIOUniversaslInputOutputPointAddress.make(address);
        }
        else 
          universalInputOutputSnaponPntAddr = BPBSnaponIOUniversaslInputOutputPointAddress.make(address);
        universalInputOutputSnaponPntAddr.pointType = pointType;
        return universalInputOutputSnaponPntAddr;
      case 5:
        BPanelbusPointAddress floatOutputPntAddr = BPanelbusFloatOutputPointAddress.make(address);
        floatOutputPntAddr.pointType = pointType;
        return floatOutputPntAddr;
    }

    // Unknown point types still get a non-null address, whose getPointAddress is -1.
    BPanelbusPointAddress defaultPntAddr = BPanelbusFloatOutputPointAddress.make(0);
    defaultPntAddr.pointType = pointType;
    return defaultPntAddr;
  }

  public Type getType() { return TYPE; }

  /**
   * Protected constructor.
   */
  protected BPanelbusPointAddress(int ordinal)
  {
    super(ordinal);
  }

//////////////////////////////////////////////////////
// Display Facets
//////////////////////////////////////////////////////

  public final static String MIXED_DEVICE_FACET = "";
  private final static String MIXED_DEVICE_FACET_COMPARE20 = "";
  private final static String LEXICON_DISPLAY_FACET = "";
  /**
   * A single lexicon, made from the analog-input address class, is shared by every subclass's
   * getDisplayTag.
   */
  private static Lexicon lexicon =
    Lexicon.make(BPanelbusAnalogInputPointAddress.class);

  /**
   * A mutable global read by make on every call and by BPanelbusFrameRecordType.getDisplayTag.
   * Changing it affects only addresses made afterwards.
   */
  public static boolean useAlternateAddress = false;
}
