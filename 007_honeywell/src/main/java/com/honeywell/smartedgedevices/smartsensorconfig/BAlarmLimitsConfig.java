/*
 * Holds a smart sensor's five alarm settings (enable mode, low and high limits, deadband and time
 * delay) as Niagara properties, each tagged with an int facet from 1 to 5. When one changes on a
 * running station at steady state, changed() writes the new value to the device through
 * writePointConfig, using the device and sensor type from HonSmartEdgeHelper. Changes made under
 * FORCE_READ, or under CONVERT_VALUES as used by convertAlarmLimitValuesBasedOnNewUnit after a
 * unit change, are only logged and never written back.
 */
package com.honeywell.smartedgedevices.smartsensorconfig;

import com.honeywell.smartedgedevices.enums.BAlarmLimitEnableEnum;
import com.honeywell.smartedgedevices.sensors.ISmartSensorDevice;
import com.honeywell.smartedgedevices.util.HonSmartEdgeHelper;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "alarmLimitEnable",
                type = "BAlarmLimitEnableEnum",
                defaultValue = "BAlarmLimitEnableEnum.lowAndHighLimitEnable",
                facets = {
                        @Facet("BFacets.make(HonSmartEdgeHelper.PROPERTY_ID_FACET, BInteger.make(ALARM_LIMIT_ENABLE_ID))")
                }
        ),
        @NiagaraProperty(
                name = "alarmLowLimit",
                type = "int",
                defaultValue = "0",
                facets = {
                        @Facet("BFacets.make(HonSmartEdgeHelper.PROPERTY_ID_FACET, BInteger.make(ALARM_LOW_LIMIT_ID))")
                }
        ),
        @NiagaraProperty(
                name = "alarmHighLimit",
                type = "int",
                defaultValue = "0",
                facets = {
                        @Facet("BFacets.make(HonSmartEdgeHelper.PROPERTY_ID_FACET, BInteger.make(ALARM_HIGH_LIMIT_ID))")
                }
        ),
        @NiagaraProperty(
                name = "alarmDeadband",
                type = "int",
                defaultValue = "1",
                facets = {
                        @Facet("BFacets.make(HonSmartEdgeHelper.PROPERTY_ID_FACET, BInteger.make(ALARM_DEADBAND_ID))")
                }
        ),
        @NiagaraProperty(
                name = "alarmTimeDelay",
                type = "int",
                defaultValue = "60",
                facets = {
                        @Facet("BFacets.make(BFacets.UNITS, BUnit.getUnit(\"second\"))"),
                        @Facet("BFacets.make(HonSmartEdgeHelper.PROPERTY_ID_FACET, BInteger.make(ALARM_TIME_DELAY_ID))"),
                        @Facet("BFacets.make(BFacets.MIN, BRelTime.makeSeconds(0), BFacets.MAX, BRelTime.makeSeconds(65535))")
                }
        )
})
public class BAlarmLimitsConfig
        extends BComponent
{

    public BAlarmLimitEnableEnum getAlarmLimitEnable()
    {
        return (BAlarmLimitEnableEnum) get(alarmLimitEnable);
    }

    // Setters pass a null context, so on a running station changed() treats the edit as a user
    // change and writes it to the device.
    public void setAlarmLimitEnable(BAlarmLimitEnableEnum v)
    {
        set(alarmLimitEnable, v, null);
    }

    public int getAlarmLowLimit()
    {
        return getInt(alarmLowLimit);
    }

    public void setAlarmLowLimit(int v)
    {
        setInt(alarmLowLimit, v, null);
    }

    public int getAlarmHighLimit()
    {
        return getInt(alarmHighLimit);
    }

    public void setAlarmHighLimit(int v)
    {
        setInt(alarmHighLimit, v, null);
    }

    public int getAlarmDeadband()
    {
        return getInt(alarmDeadband);
    }

    public void setAlarmDeadband(int v)
    {
        setInt(alarmDeadband, v, null);
    }

    public int getAlarmTimeDelay()
    {
        return getInt(alarmTimeDelay);
    }

    public void setAlarmTimeDelay(int v)
    {
        setInt(alarmTimeDelay, v, null);
    }

    public Type getType()
    {
        return TYPE;
    }

    public void changed(Property p, Context context)
    {
        // While the station is still starting or this component is not running, changes are
        // neither logged nor written, so values loaded at startup are not pushed to the device.
        if (Sys.atSteadyState() && isRunning())
        {
            // The supplier builds the message only when info logging is enabled.
            HonSmartEdgeHelper.logger.info(() -> infoMessage(p));
            // Contexts are compared by identity. Values that came from a device read or a unit
            // conversion are not echoed back to the device.
            if (context != HonSmartEdgeHelper.FORCE_READ && CONVERT_VALUES != context)
            {
                // Reads an int facet of the changed slot, -1 if it is absent, and passes it on as
                // the point id.
                int pointId = getSlotFacets(p).geti(strings[2], -1);
                // At most one branch matches a property. The enum is sent via asValue() and the
                // ints are wrapped as BInteger. A property outside these five writes nothing.
                if(p.equals(alarmLimitEnable))
                {
                    device().writePointConfig(this, p, pointId, sensorType(), getAlarmLimitEnable().asValue());
                }
                if(p.equals(alarmLowLimit))
                {
                    device().writePointConfig(this, p, pointId, sensorType(), BInteger.make(getAlarmLowLimit()));
                }
                if(p.equals(alarmHighLimit))
                {
                    device().writePointConfig(this, p, pointId, sensorType(), BInteger.make(getAlarmHighLimit()));
                }
                if(p.equals(alarmDeadband))
                {
                    device().writePointConfig(this, p, pointId, sensorType(), BInteger.make(getAlarmDeadband()));
                }
                if(p.equals(alarmTimeDelay))
                {
                    device().writePointConfig(this, p, pointId, sensorType(), BInteger.make(getAlarmTimeDelay()));
                }
            }
            else
            {
                HonSmartEdgeHelper.logger.fine(()->fineMessage(p));
            }
        }
    }

    // Looked up from this component on every call rather than cached.
    protected ISmartSensorDevice device()
    {
        return HonSmartEdgeHelper.getSmartSensorDevice(this);
    }

    protected Type sensorType()
    {
        return HonSmartEdgeHelper.getSensorType(this);
    }

    // Helper method to convert alarm values when unit change
    public void convertAlarmLimitValuesBasedOnNewUnit(BUnit newUnit, BUnit oldUnit)
    {
        // If the units cannot be converted into each other, both limits stay unchanged. Otherwise
        // each limit is converted, rounded and cast to int: for Celsius to Fahrenheit, a high
        // limit of 30 becomes 86 and a low limit of 0 becomes 32. The CONVERT_VALUES context makes
        // changed() only log these sets. Deadband and time delay keep their values.
        if(!oldUnit.isConvertible(newUnit))
            return;
        set(alarmHighLimit, (BInteger.make((int) Math.round(oldUnit.convertTo(newUnit, getAlarmHighLimit())))), CONVERT_VALUES);
        set(alarmLowLimit, (BInteger.make((int) Math.round(oldUnit.convertTo(newUnit, getAlarmLowLimit())))), CONVERT_VALUES);
    }

    // Log lines are a fixed prefix followed by the property name.
    private static String infoMessage(Property p)
    {
        return strings[0] + p.getName();
    }

    private static String fineMessage(Property p)
    {
        return strings[1] + p.getName();
    }

    // Each property carries an int facet numbered from 1 for alarmLimitEnable to 5 for
    // alarmTimeDelay.
    public static final Property alarmLimitEnable = newProperty(0, BAlarmLimitEnableEnum.lowAndHighLimitEnable,
            BFacets.make(fromXoredChars(toXoredChars("")), BInteger.make(1)));
    public static final Property alarmLowLimit = newProperty(0, 0,
            BFacets.make(fromXoredChars(toXoredChars("")), BInteger.make(2)));
    public static final Property alarmHighLimit = newProperty(0, 0,
            BFacets.make(fromXoredChars(toXoredChars("")), BInteger.make(3)));
    public static final Property alarmDeadband = newProperty(0, 1,
            BFacets.make(fromXoredChars(toXoredChars("")), BInteger.make(4)));
    // Besides its int facet, alarmTimeDelay has a unit facet and MIN/MAX facets of 0 and 65535
    // seconds, built as BRelTime values.
    public static final Property alarmTimeDelay = newProperty(0, 60,
            BFacets.make(
                    BFacets.make(
                            BFacets.make(fromXoredChars(toXoredChars("")), BUnit.getUnit(fromXoredChars(toXoredChars("")))),
                            BFacets.make(fromXoredChars(toXoredChars("")), BInteger.make(5))),
                    BFacets.make(fromXoredChars(toXoredChars("")), BRelTime.makeSeconds(0),
                            fromXoredChars(toXoredChars("")), BRelTime.makeSeconds(65535))));
    public static final Type TYPE = Sys.loadType(BAlarmLimitsConfig.class);

    // A shared marker context: only its identity matters, because changed() compares it with !=.
    public static final BasicContext CONVERT_VALUES = new BasicContext();

    // Resolved once at class load. Indexes 0 and 1 are log prefixes, and index 2 is the facet key
    // read in changed().
    private static final String[] strings = {fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars(""))};

    // Decoding of the obfuscated string constants
    private static char[] toXoredChars(String s)
    {
        // Only a one-character string is altered here; empty or longer input passes through
        // unchanged.
        char[] c = s.toCharArray();
        if (c.length == 1)
            c[0] ^= 91;
        return c;
    }

    private static String fromXoredChars(char[] c)
    {
        // XORs each char in place with a key picked by position modulo 5, repeating every five
        // characters, and interns the result so equal strings share one instance.
        for (int i = 0; i < c.length; i++)
            c[i] ^= (char)(i % 5 == 0 ? 123 : i % 5 == 1 ? 68 : i % 5 == 2 ? 87 : i % 5 == 3 ? 40 : 91);
        return new String(c).intern();
    }
}
