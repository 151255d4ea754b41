/*
 * Lists the characteristics an onboard IO control point can have as a frozen enumeration with
 * ordinals 1 to 10, and maps a hardware config IO string plus a pull-up flag to one of them. A
 * nine-string table is built once at class load by passing each literal through decode.
 * fromHwConfigIO compares its input with chosen table entries in a fixed order and returns the
 * first match, or null when nothing matches.
 */
package com.honeywell.onboardio.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is a list of the possible characteristics associated with
 * OnboardIO ControlPoints.
 *
 */

public final class BOnboardIOCharacteristicEnum extends BFrozenEnum {
    /**
     * Ordinals start at 1, so no constant has ordinal 0. The two 0-10V/0-20mA characteristics
     * share one table entry and are told apart only by the pull-up flag.
     */
    public static final int CHARACTERISTIC_BINARY = 1;
    public static final int CHARACTERISTIC_TOTALIZER = 2;
    public static final int CHARACTERISTIC_SLOW_DI_PULLUP = 3;
    public static final int CHARACTERISTIC_0TO_10V_0TO_20MA_NOPULLUP = 4;
    public static final int CHARACTERISTIC_2TO_10V_4TO_20MA_NOPULLUP = 5;
    public static final int CHARACTERISTIC_0TO_10V_0TO_20MA_PULLUP = 6;

    public static final int CHARACTERISTIC_NTC_10K = 7;
    public static final int CHARACTERISTIC_NTC_20K = 8;
    public static final int CHARACTERISTIC_0TO_10V = 9;
    public static final int CHARACTERISTIC_2TO_10V = 10;

    // hardware config strings, kept in their encoded form and decoded at class load
    private static final String[] tags = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };

    public static final BOnboardIOCharacteristicEnum characteristic_binary = new BOnboardIOCharacteristicEnum(CHARACTERISTIC_BINARY);
    public static final BOnboardIOCharacteristicEnum characteristic_totalizer = new BOnboardIOCharacteristicEnum(CHARACTERISTIC_TOTALIZER);
    public static final BOnboardIOCharacteristicEnum characteristic_slow_di_pullup = new BOnboardIOCharacteristicEnum(CHARACTERISTIC_SLOW_DI_PULLUP);
    public static final BOnboardIOCharacteristicEnum characteristic_0to10v_0to20ma_nopullup = new BOnboardIOCharacteristicEnum(CHARACTERISTIC_0TO_10V_0TO_20MA_NOPULLUP);
    public static final BOnboardIOCharacteristicEnum characteristic_2to10v_4to20ma_nopullup = new BOnboardIOCharacteristicEnum(CHARACTERISTIC_2TO_10V_4TO_20MA_NOPULLUP);
    public static final BOnboardIOCharacteristicEnum characteristic_0to10v_0to20ma_pullup = new BOnboardIOCharacteristicEnum(CHARACTERISTIC_0TO_10V_0TO_20MA_PULLUP);
    public static final BOnboardIOCharacteristicEnum characteristic_ntc10k = new BOnboardIOCharacteristicEnum(CHARACTERISTIC_NTC_10K);
    public static final BOnboardIOCharacteristicEnum characteristic_ntc20k = new BOnboardIOCharacteristicEnum(CHARACTERISTIC_NTC_20K);
    public static final BOnboardIOCharacteristicEnum characteristic_0to10v = new BOnboardIOCharacteristicEnum(CHARACTERISTIC_0TO_10V);
    public static final BOnboardIOCharacteristicEnum characteristic_2to10v = new BOnboardIOCharacteristicEnum(CHARACTERISTIC_2TO_10V);

    /**
     * XORs each char with a key chosen by its index modulo 5, so index 5 reuses the key of index
     * 0. XOR is its own inverse, so running the loop twice returns the input. The result is
     * interned, so equal results share one instance, although fromHwConfigIO compares with
     * compareTo rather than identity.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static BOnboardIOCharacteristicEnum make(int ordinal) {
        return (BOnboardIOCharacteristicEnum) characteristic_binary.getRange().get(ordinal, false);
    }

    public static BOnboardIOCharacteristicEnum make(String tag) {
        return (BOnboardIOCharacteristicEnum) characteristic_binary.getRange().get(tag);
    }

    private BOnboardIOCharacteristicEnum(int ordinal) {
        super(ordinal);
    }

    /**
     * DEFAULT is characteristic_binary, ordinal 1, because no ordinal 0 exists.
     */
    public static final BOnboardIOCharacteristicEnum DEFAULT = characteristic_binary;

    public static final Type TYPE = Sys.loadType(BOnboardIOCharacteristicEnum.class);

    public Type getType() {
        return TYPE;
    }

    /**
     * Equality is tested with compareTo(...) == 0 called on hwConfigIOString, so a null argument
     * throws NullPointerException instead of returning null. The checks run in the order written
     * and the first hit wins, so table entries are not tested in index order.
     */
    public static BOnboardIOCharacteristicEnum fromHwConfigIO(String hwConfigIOString, boolean pullUpConfigured) {
        if (hwConfigIOString.compareTo(tags[2]) == 0) {
            return characteristic_binary;
        } else if (hwConfigIOString.compareTo(tags[0]) == 0) {
            return characteristic_totalizer;
        } else if (hwConfigIOString.compareTo(tags[8]) == 0 && pullUpConfigured == true) {
            return characteristic_slow_di_pullup;
        } else if (hwConfigIOString.compareTo(tags[4]) == 0) {
            if (pullUpConfigured == true) {
                return characteristic_0to10v_0to20ma_pullup;
            } else {
                return characteristic_0to10v_0to20ma_nopullup;
            }
        } else if (hwConfigIOString.compareTo(tags[3]) == 0 && pullUpConfigured == false) {
            return characteristic_2to10v_4to20ma_nopullup;
        } else if (hwConfigIOString.compareTo(tags[1]) == 0) {
            return characteristic_ntc10k;
        } else if (hwConfigIOString.compareTo(tags[5]) == 0) {
            return characteristic_ntc20k;
        } else if (hwConfigIOString.compareTo(tags[6]) == 0) {
            return characteristic_0to10v;
        } else if (hwConfigIOString.compareTo(tags[7]) == 0) {
            return characteristic_2to10v;
        } else {
            return null;
        }
    }
}
