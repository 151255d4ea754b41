package com.honeywell.onboardio.config;

import com.honeywell.onboardio.enums.BOnboardIOCharacteristicEnum;
import com.honeywell.onboardio.enums.BOnboardIOControlPointType;

import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * ControlPointTypeSelectionEntry represents one control point type and
 * all the active characteristics constraining that control point characteristic.
 * <p>
 * So for example for a type:
 * control-point-type(BinaryOutput),
 * Characteristics: Binary
 */

public class BControlPointTypeSelectionEntry
        extends BComponent {

    //		  The control point is constructed using this control point type
    //        e.g. BinaryInput
    public static final Property controlPointType = newProperty(0, BOnboardIOControlPointType.analogInput, null);
    //		  What characteristics of the incoming point affect the selection of this characteristic.
    public static final Property characteristics = newProperty(0, new BVector(), null);

    public BOnboardIOControlPointType getControlPointType() {
        return (BOnboardIOControlPointType) get(controlPointType);
    }

    public void setControlPointType(BOnboardIOControlPointType controlPointType) {
        set(BControlPointTypeSelectionEntry.controlPointType, controlPointType, null);
    }

    public BVector getCharacteristics() {
        return (BVector) get(characteristics);
    }

    public void setCharacteristics(BVector characteristics) {
        set(BControlPointTypeSelectionEntry.characteristics, characteristics, null);
    }

    public final static Type TYPE = Sys.loadType(BControlPointTypeSelectionEntry.class);

    @Override
    public Type getType() {
        return TYPE;
    }

    public BControlPointTypeSelectionEntry() {
    }

    public BControlPointTypeSelectionEntry(BOnboardIOControlPointType controlPointType, BVector characteristics) {
        setControlPointType(controlPointType);
        setCharacteristics(characteristics);
    }

    public BOnboardIOCharacteristicEnum[] getCharacteristicEnums() {
        BVector charactersticsVector = getCharacteristics();
        Object bchArray = charactersticsVector.getChildren(BOnboardIOCharacteristicEnum.class);
        return (BOnboardIOCharacteristicEnum[]) bchArray;
    }
}
