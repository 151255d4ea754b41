/*
 * Enumerates the control point kinds that can be built from onboard IO, with ordinals 1 to 5. It
 * converts them to and from a hardware config characteristic string, a hardware IO type, and the
 * TypeInfo of the point class to create. As in the characteristic enumeration, a three-string
 * table is built at class load through decode and matched with compareTo. Both from... methods
 * return null for unmatched input, while toOnboardIOPointTypeInfo has a fallback branch for
 * unlisted ordinals.
 */
package com.honeywell.onboardio.enums;

import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.point.BOnboardIOBooleanPoint;
import com.honeywell.onboardio.point.BOnboardIOBooleanWritable;
import com.honeywell.onboardio.point.BOnboardIONumericPoint;
import com.honeywell.onboardio.point.BOnboardIONumericWritable;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is a list of the ControlPoints which can be
 * constructed from OnboardIO resources.
 *
 */

public final class BOnboardIOControlPointType extends BFrozenEnum {
    /**
     * Ordinals start at 1. make(int) resolves stored numbers against them, and
     * toOnboardIOPointTypeInfo compares getOrdinal() with them, so both depend on these exact
     * values.
     */
    public static final int ANALOG_OUTPUT = 1;
    public static final int BINARY_OUTPUT = 2;
    public static final int ANALOG_INPUT = 3;
    public static final int BINARY_INPUT = 4;
    public static final int COUNTER_INPUT = 5;

    // hardware config strings, kept in their encoded form and decoded at class load
    private static final String[] tags = {
            decode(""), decode(""), decode("")
    };

    public static final BOnboardIOControlPointType analogOutput = new BOnboardIOControlPointType(ANALOG_OUTPUT);
    public static final BOnboardIOControlPointType binaryOutput = new BOnboardIOControlPointType(BINARY_OUTPUT);
    public static final BOnboardIOControlPointType analogInput = new BOnboardIOControlPointType(ANALOG_INPUT);
    public static final BOnboardIOControlPointType binaryInput = new BOnboardIOControlPointType(BINARY_INPUT);
    public static final BOnboardIOControlPointType counterInput = new BOnboardIOControlPointType(COUNTER_INPUT);

    /**
     * Uses the same scheme as the characteristic enumeration's decode but with a different
     * five-key cycle, so a literal encoded for one class does not decode to the same text in the
     * other.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 100;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static BOnboardIOControlPointType make(int ordinal) {
        return (BOnboardIOControlPointType) analogOutput.getRange().get(ordinal, false);
    }

    public static BOnboardIOControlPointType make(String tag) {
        return (BOnboardIOControlPointType) analogOutput.getRange().get(tag);
    }

    private BOnboardIOControlPointType(int ordinal) {
        super(ordinal);
    }

    public static final BOnboardIOControlPointType DEFAULT = analogOutput;

    public static final Type TYPE = Sys.loadType(BOnboardIOControlPointType.class);

    public Type getType() {
        return TYPE;
    }

    /**
     * forInputDevice picks the direction: tags[0] yields binaryInput or binaryOutput, while
     * tags[2] and tags[1] map only to input kinds, so on an output device they reach the null
     * return. No string maps to an analog kind here. A null characteristic throws
     * NullPointerException at the first compareTo.
     */
    public static BOnboardIOControlPointType fromHwConfigCharacteristic(String characteristic, boolean forInputDevice) {
        int flag = BOnboardIOHwIOType.a;
        if (characteristic.compareTo(tags[0]) == 0)
        {
            if (forInputDevice) {
                return binaryInput;
            } else {
                return binaryOutput;
            }
        } else if (characteristic.compareTo(tags[2]) == 0) {
            if (forInputDevice) {
                return counterInput;
            }
        } else if (characteristic.compareTo(tags[1]) == 0) {
            if (forInputDevice) {
                return binaryInput;
            }
        } else {
            if (flag != 0) {
                int d = BOnboardIODevice.c;
                d++;
                BOnboardIODevice.c = d;
            }
        }

        // Reached for any unmatched string, and for the input-only entries when forInputDevice is
        // false.
        return null;
    }

    /**
     * Maps four hardware IO types to one control point kind each, so counterInput is never
     * produced here. Any other IO type gives null, and a null ioType throws NullPointerException
     * at the first equals call.
     */
    public static BOnboardIOControlPointType fromHwConfigIOType(BOnboardIOHwIOType ioType) {
        if (ioType.equals(BOnboardIOHwIOType.universalInput)) {
            return analogInput;
        } else if (ioType.equals(BOnboardIOHwIOType.analogOutput)) {
            return analogOutput;
        } else if (ioType.equals(BOnboardIOHwIOType.binaryInput)) {
            return binaryInput;
        } else if (ioType.equals(BOnboardIOHwIOType.binaryOutput)) {
            return binaryOutput;
        } else {
            return null;
        }
    }

    /**
     * Chooses the point class to instantiate: the input kinds get BOnboardIONumericPoint or
     * BOnboardIOBooleanPoint, and the output kinds get the matching Writable class.
     */
    public TypeInfo toOnboardIOPointTypeInfo() {
        TypeInfo typeInfoToReturn = null;
        if (this.getOrdinal() == ANALOG_INPUT) {
            typeInfoToReturn = BOnboardIONumericPoint.TYPE.getTypeInfo();
        } else if (this.getOrdinal() == ANALOG_OUTPUT) {
            typeInfoToReturn = BOnboardIONumericWritable.TYPE.getTypeInfo();
        } else if (this.getOrdinal() == BINARY_INPUT) {
            typeInfoToReturn = BOnboardIOBooleanPoint.TYPE.getTypeInfo();
        } else if (this.getOrdinal() == BINARY_OUTPUT) {
            typeInfoToReturn = BOnboardIOBooleanWritable.TYPE.getTypeInfo();
        } else {
            typeInfoToReturn = BOnboardIONumericPoint.TYPE.getTypeInfo();
        }

        return typeInfoToReturn;
    }
}
