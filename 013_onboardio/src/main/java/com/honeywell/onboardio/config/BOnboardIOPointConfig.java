package com.honeywell.onboardio.config;

import com.honeywell.onboardio.characteristic.CharacteristicOut_0to10V;
import com.honeywell.onboardio.characteristic.CharacteristicOut_2to10V;
import com.honeywell.onboardio.characteristic.CharacteristicOut_AoOnOff;
import com.honeywell.onboardio.characteristic.Characteristic_0to10V;
import com.honeywell.onboardio.characteristic.Characteristic_2to10V;
import com.honeywell.onboardio.characteristic.Characteristic_NTC10K;
import com.honeywell.onboardio.characteristic.Characteristic_NTC20K;
import com.honeywell.onboardio.characteristic.Characteristic_SlowDi;
import com.honeywell.onboardio.enums.BOnboardIOCharacteristicEnum;
import com.honeywell.onboardio.enums.BOnboardIOControlPointType;
import com.honeywell.onboardio.enums.BOnboardIOHwIOType;
import com.honeywell.onboardio.enums.BOnboardIOSensorFailEnum;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The configuration of an onboard IO point: its control point type and the characteristic of its
 * terminal, which picks the conversion between raw terminal values and point values. An input
 * whose characteristic detects sensor failures gets the dynamic property sensorFailMode (true:
 * the value is kept on a sensor failure, false: it is replaced by the dynamic property
 * invalidValue).
 */
public class BOnboardIOPointConfig extends BComponent
{
    public static final Property controlPointType = newProperty(Flags.READONLY, BOnboardIOControlPointType.analogInput, null);
    public static final Property characteristic = newProperty(0, makeCharacteristic(all(), BOnboardIOCharacteristicEnum.characteristic_ntc10k), null);

    public BOnboardIOControlPointType getControlPointType() { return (BOnboardIOControlPointType)get(controlPointType); }
    public void setControlPointType(BOnboardIOControlPointType v) { set(controlPointType, v, null); }
    public BDynamicEnum getCharacteristic() { return (BDynamicEnum)get(characteristic); }
    public void setCharacteristic(BDynamicEnum v) { set(characteristic, v, null); }

    public static final Type TYPE = Sys.loadType(BOnboardIOPointConfig.class);
    public Type getType() { return TYPE; }

    static final String SENSOR_FAIL_MODE = "sensorFailMode";
    static final String INVALID_VALUE = "invalidValue";

    private boolean configurationDone;
    private boolean configurationReady;
    private boolean needsPoll;
    private final Characteristic_NTC10K ntc10k = new Characteristic_NTC10K();
    private final Characteristic_NTC20K ntc20k = new Characteristic_NTC20K();

    public BOnboardIOPointConfig() { }

    /**
     * A configuration of the control point type that takes the characteristics, set to the default.
     */
    public BOnboardIOPointConfig(BOnboardIOControlPointType type, BOnboardIOCharacteristicEnum[] characteristics, BOnboardIOCharacteristicEnum defaultCharacteristic)
    {
        setControlPointType(type);
        setCharacteristic(makeCharacteristic(characteristics, defaultCharacteristic));
    }

    private static BOnboardIOCharacteristicEnum[] all()
    {
        int[] ordinals = BOnboardIOCharacteristicEnum.DEFAULT.getRange().getOrdinals();
        BOnboardIOCharacteristicEnum[] all = new BOnboardIOCharacteristicEnum[ordinals.length];
        for (int i = 0; i < ordinals.length; i++)
            all[i] = BOnboardIOCharacteristicEnum.make(ordinals[i]);
        return all;
    }

    private static BDynamicEnum makeCharacteristic(BOnboardIOCharacteristicEnum[] characteristics, BOnboardIOCharacteristicEnum dflt)
    {
        int[] ordinals = new int[characteristics.length];
        String[] tags = new String[characteristics.length];
        for (int i = 0; i < characteristics.length; i++)
        {
            ordinals[i] = characteristics[i].getOrdinal();
            tags[i] = characteristics[i].getTag();
        }
        return BDynamicEnum.make(dflt == null ? 0 : dflt.getOrdinal(), BEnumRange.make(ordinals, tags));
    }

    private int ch()
    {
        return getCharacteristic().getOrdinal();
    }

    private boolean isNtc10k() { return ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_NTC_10K; }
    private boolean isNtc20k() { return ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_NTC_20K; }

    private boolean is0to10V()
    {
        return ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_0TO_10V
            || ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_0TO_10V_0TO_20MA_NOPULLUP
            || ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_0TO_10V_0TO_20MA_PULLUP;
    }

    private boolean is2to10V()
    {
        return ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_2TO_10V
            || ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_2TO_10V_4TO_20MA_NOPULLUP;
    }

    /**
     * True when the characteristic detects sensor failures on an input.
     */
    private boolean hasSensorFail()
    {
        return !getControlPointType().equals(BOnboardIOControlPointType.analogOutput) && (isNtc10k() || isNtc20k() || is2to10V());
    }

    private Exception unsupported()
    {
        return new Exception(getCharacteristic().getTag() + " " + getControlPointType().getTag());
    }

    ////////////////////////////////////////////////////////////////
    // Configuration state
    ////////////////////////////////////////////////////////////////

    /**
     * Configures the terminal for the characteristic: an input characteristic on an input
     * terminal, an output characteristic (or binary) on an output terminal.
     */
    public void configureIO(BOnboardIOHwIOType ioType) throws Exception
    {
        configurationDone = true;
        configurationReady = false;
        boolean output = ioType.equals(BOnboardIOHwIOType.analogOutput) || ioType.equals(BOnboardIOHwIOType.binaryOutput);
        boolean outputCharacteristic = ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_BINARY
            || ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_0TO_10V
            || ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_2TO_10V;
        if (output && !outputCharacteristic)
            throw unsupported();
        configurationReady = true;
        needsPoll = true;
    }

    public boolean isConfigurationDone() { return configurationDone; }
    public boolean isConfigurationReady() { return configurationReady; }
    public void resetConfigurationDone() { configurationDone = false; }
    public boolean needsPoll() { return needsPoll; }
    public void resetNeedsPoll() { needsPoll = false; }

    /**
     * True when the alarm poll has to look at the point: its characteristic detects sensor failures.
     */
    public boolean isAlarmCheckNeeded()
    {
        return hasSensorFail();
    }

    public void changed(Property p, Context cx)
    {
        super.changed(p, cx);
        if (p == characteristic || p == controlPointType)
            resetConfigurationDone();
    }

    ////////////////////////////////////////////////////////////////
    // Conversions
    ////////////////////////////////////////////////////////////////

    /**
     * The sensor failure the raw input value shows, or null.
     */
    public BOnboardIOSensorFailEnum checkSensorFail(int raw)
    {
        if (isNtc10k())
            return Characteristic_NTC10K.checkSensorFail(raw);
        if (isNtc20k())
            return Characteristic_NTC20K.checkSensorFail(raw);
        if (is2to10V())
            return Characteristic_2to10V.checkSensorFail(raw);
        return null;
    }

    /**
     * The numeric value of a raw input: a temperature, a percentage or a pulse count.
     */
    public double convertInputToNumeric(int raw) throws Exception
    {
        if (isNtc10k())
            return ntc10k.convert(raw);
        if (isNtc20k())
            return ntc20k.convert(raw);
        if (is0to10V())
            return Characteristic_0to10V.convert(raw);
        if (is2to10V())
            return Characteristic_2to10V.convert(raw);
        if (ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_TOTALIZER)
            return raw;
        throw unsupported();
    }

    /**
     * The boolean value of a raw input, or null inside the dead band of a slow digital input.
     */
    public Boolean convertInputToBoolean(int raw) throws Exception
    {
        if (ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_SLOW_DI_PULLUP)
            return Characteristic_SlowDi.convert(raw, false);
        if (ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_BINARY)
            return raw != 0;
        throw unsupported();
    }

    /**
     * The terminal value (0..22000) of a percentage.
     */
    public float convertOutputFromNumeric(double value) throws Exception
    {
        if (is0to10V())
            return CharacteristicOut_0to10V.convert((float)value, false);
        if (is2to10V())
            return CharacteristicOut_2to10V.convert((float)value, false);
        throw unsupported();
    }

    /**
     * The terminal value of a boolean.
     */
    public float convertOutputFromBoolean(boolean value)
    {
        return CharacteristicOut_AoOnOff.convert(value, false);
    }

    /**
     * The percentage an output terminal value stands for.
     */
    public double convertOutputHwToNumeric(int raw) throws Exception
    {
        if (is0to10V())
            return CharacteristicOut_0to10V.convertFromHW(raw, false);
        if (is2to10V())
            return CharacteristicOut_2to10V.convertFromHW(raw, false);
        throw unsupported();
    }

    /**
     * The boolean an output terminal value stands for.
     */
    public boolean convertOutputHwToBoolean(int raw)
    {
        return CharacteristicOut_AoOnOff.convertFromHW(raw, false);
    }

    ////////////////////////////////////////////////////////////////
    // Sensor failure
    ////////////////////////////////////////////////////////////////

    /**
     * True when the value is kept on a sensor failure; without the property the invalid value is used.
     */
    public boolean getSensorFailModeProperty()
    {
        BValue v = get(SENSOR_FAIL_MODE);
        return v instanceof BBoolean && ((BBoolean)v).getBoolean();
    }

    /**
     * The value of the point on a sensor failure; NaN without the property.
     */
    public double getInvalidValue()
    {
        BValue v = get(INVALID_VALUE);
        return v instanceof BDouble ? ((BDouble)v).getDouble() : Double.NaN;
    }

    /**
     * Adds the sensor failure properties the characteristic needs.
     */
    public void createDynamicProperties(BOnboardIOHwIOType ioType)
    {
        createOrRemoveSensorFailProperty();
        createOrRemoveInvalidValueProperty();
    }

    /**
     * Gives the dynamic properties the other configuration also has its values.
     */
    public void copyExistingDynamicProperties(BOnboardIOPointConfig to)
    {
        for (Property p : getDynamicPropertiesArray())
            if (to.getProperty(p.getName()) != null)
                to.set(p.getName(), get(p).newCopy());
    }

    /**
     * sensorFailMode exists while the characteristic detects sensor failures.
     */
    public void createOrRemoveSensorFailProperty()
    {
        boolean has = getProperty(SENSOR_FAIL_MODE) != null;
        if (hasSensorFail() && !has)
            add(SENSOR_FAIL_MODE, BBoolean.FALSE);
        else if (!hasSensorFail() && has)
            remove(SENSOR_FAIL_MODE);
    }

    /**
     * invalidValue exists while sensorFailMode exists and is false.
     */
    public void createOrRemoveInvalidValueProperty()
    {
        boolean needed = getProperty(SENSOR_FAIL_MODE) != null && !getSensorFailModeProperty();
        boolean has = getProperty(INVALID_VALUE) != null;
        if (needed && !has)
            add(INVALID_VALUE, BDouble.NaN);
        else if (!needed && has)
            remove(INVALID_VALUE);
    }

    /**
     * The facets of a point of the characteristic: degrees Celsius, percent, a pulse count or a boolean.
     */
    public BFacets makeDefaultFacets()
    {
        if (isNtc10k() || isNtc20k())
            return BFacets.makeNumeric(BUnit.getUnit("celsius"), 1);
        if (is0to10V() || is2to10V())
            return BFacets.makeNumeric(BUnit.getUnit("percent"), 1, 0, 100);
        if (ch() == BOnboardIOCharacteristicEnum.CHARACTERISTIC_TOTALIZER)
            return BFacets.makeNumeric(0);
        return BFacets.makeBoolean();
    }
}
