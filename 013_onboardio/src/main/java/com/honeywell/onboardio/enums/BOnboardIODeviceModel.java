/*
 * Frozen enumeration of the two onboard IO device models, with ordinals 1 and 2 and no ordinal 0.
 * The make methods look constants up by ordinal or tag through the range of the type. getModel
 * maps free-form model text to a constant by searching it for two patterns, which decode builds
 * when the class loads.
 */
package com.honeywell.onboardio.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BOnboardIODeviceModel defines the Onboard IO device models
 *
 */
public final class BOnboardIODeviceModel
  extends BFrozenEnum
{
//region Enum Definitions
  
  // <editor-fold desc="Enum Values">
    public static final int CLAXEHSERIES_14 = 1;
    public static final int CLAXEHSERIES_26 = 2;
  // </editor-fold>

  public static BOnboardIODeviceModel make(int ordinal)
  {
    // The range reached through any constant covers the whole type, so the first constant serves
    // as the entry point; make(2) yields claxehseries26.
    return (BOnboardIODeviceModel)claxehseries14.getRange().get(ordinal, false);
  }

  public static BOnboardIODeviceModel make(String tag)
  {
    return (BOnboardIODeviceModel)claxehseries14.getRange().get(tag);
  }

  private BOnboardIODeviceModel(int ordinal)
  {
    super(ordinal);
  }
  
public static final BOnboardIODeviceModel claxehseries14 = new BOnboardIODeviceModel(CLAXEHSERIES_14);
public static final BOnboardIODeviceModel claxehseries26 = new BOnboardIODeviceModel(CLAXEHSERIES_26);

public static final BOnboardIODeviceModel DEFAULT = claxehseries14;
//endregion Enum Definitions

  //region Type
  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BOnboardIODeviceModel.class);

  public static BOnboardIODeviceModel getModel(String model)
  {
    // This tests containment, not equality, and tries the first pattern first, so text containing
    // both patterns maps to claxehseries14. Text matching neither gives null, and a null model
    // throws NullPointerException.
    if(model.indexOf(strings[0]) != -1){
      return BOnboardIODeviceModel.claxehseries14;
    } else if(model.indexOf(strings[1]) != -1){
      return BOnboardIODeviceModel.claxehseries26;
    }
    return null;
  }

  // XOR-decodes an embedded string literal
  private static String decode(String encoded)
  {
    // Each char is XORed with a key chosen by its position modulo 5, so the keys repeat every five
    // chars; the result is interned.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 29; break;
        case 1: key = 36; break;
        case 2: key = 120; break;
        case 3: key = 127; break;
        default: key = 39; break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  /**
   * This array is filled during static initialization, after the constants and TYPE. getModel
   * reads indexes 0 and 1, so both entries must exist before any call.
   */
  private static final String[] strings = new String[]{decode(""),
                                                       decode("")};
}
