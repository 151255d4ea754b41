/*
 * Frozen enumeration of four hardware IO point kinds with ordinals 1 to 4. It also provides
 * fromHwConfig, which turns a hardware type string and an input flag into one of these kinds. The
 * string is compared exactly against three patterns that decode builds at class load. One pattern
 * selects the binary pair, and the other two both select the universal-input/analog-output pair.
 * isInput then picks the input or output member of the chosen pair.
 */
package com.honeywell.onboardio.enums;

import com.honeywell.onboardio.BOnboardIODevice;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Hardware IO point type.
 *
 */
public final class BOnboardIOHwIOType
  extends BFrozenEnum
{
//region Enum Definitions
  
  // <editor-fold desc="Enum Values">
    public static final int ANALOG_OUTPUT = 1;
    public static final int BINARY_OUTPUT = 2;
    public static final int UNIVERSAL_INPUT = 3;
    public static final int BINARY_INPUT = 4;
  // </editor-fold>

  public static BOnboardIOHwIOType make(int ordinal)
  {
    // The range reached through analogOutput covers all four constants; make(3) yields
    // universalInput.
    return (BOnboardIOHwIOType)analogOutput.getRange().get(ordinal, false);
  }

  public static BOnboardIOHwIOType make(String tag)
  {
    return (BOnboardIOHwIOType)analogOutput.getRange().get(tag);
  }

  private BOnboardIOHwIOType(int ordinal)
  {
    super(ordinal);
  }
  
public static final BOnboardIOHwIOType analogOutput = new BOnboardIOHwIOType(ANALOG_OUTPUT);
public static final BOnboardIOHwIOType binaryOutput = new BOnboardIOHwIOType(BINARY_OUTPUT);
public static final BOnboardIOHwIOType universalInput = new BOnboardIOHwIOType(UNIVERSAL_INPUT);
public static final BOnboardIOHwIOType binaryInput = new BOnboardIOHwIOType(BINARY_INPUT);

public static final BOnboardIOHwIOType DEFAULT = analogOutput;
//endregion Enum Definitions

  //region Type
  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BOnboardIOHwIOType.class);

  /**
   * The comparison is exact and case-sensitive, because compareTo returns 0 only for identical
   * strings. A null hwType throws NullPointerException, and an unmatched one returns null.
   */
  public static BOnboardIOHwIOType fromHwConfig(String hwType, boolean isInput) {

    if (hwType.compareTo(strings[0]) == 0) {
        return isInput ? binaryInput : binaryOutput;
    } else if(hwType.compareTo(strings[2]) == 0) {
      // This branch and the next give the same mapping, so strings[2] and strings[1] act as
      // synonyms and the order of the two checks does not change the result.
      return isInput ? universalInput : analogOutput;
    }
    else if(hwType.compareTo(strings[1]) == 0) {
      return isInput ? universalInput : analogOutput;
    }
    
    if(BOnboardIODevice.c!=0) count++;

    return null;
  }  

  // XOR-decodes an embedded string literal
  private static String decode(String encoded)
  {
    // Each char is XORed with a key chosen by its position modulo 5, cycling through five keys;
    // the interned result feeds the strings array.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 47; break;
        case 1: key = 37; break;
        case 2: key = 34; break;
        case 3: key = 111; break;
        default: key = 37; break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  public static int count;
  public static int a;
  /**
   * This array is filled during static initialization, after count and a; fromHwConfig reads
   * indexes 0 to 2.
   */
  private static final String[] strings = new String[]{decode(""), decode(""), decode("")};
}
