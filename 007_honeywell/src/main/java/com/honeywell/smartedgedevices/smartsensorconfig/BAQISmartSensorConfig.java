/*
 * Configures an air-quality smart sensor on top of BSmartSensorConfig. It fixes the reading range
 * at 0 to 100, redeclares the inherited offset property with signed 16-bit bounds, and seeds the
 * alarm limits when constructed. updateDisplayNames relabels two slots of the BAlarmLimitsConfig
 * child when their labels differ from the expected text.
 */
package com.honeywell.smartedgedevices.smartsensorconfig;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

@NiagaraType
@NiagaraProperty(
        name = "offset",
        type = "int",
        defaultValue = "0",
        facets = {
                @Facet("BFacets.make(HonSmartEdgeHelper.PROPERTY_ID_FACET, BInteger.make(-1))"),
                @Facet("BFacets.make(BFacets.MIN, BInteger.make(-32768), BFacets.MAX, BInteger.make(32767))")
        },
        flags = 4,
        override = true
)
public class BAQISmartSensorConfig
        extends BSmartSensorConfig
{

    // Together with getSensorValueMax this gives a fixed reading range of 0..100.
    public int getSensorValueMin()
    {
        return 0;
    }

    public int getSensorValueMax()
    {
        return 100;
    }

    // Overrides the inherited offset slot: default 0, flags 4, an int facet of -1, and MIN/MAX
    // facets of -32768 and 32767, which bound edits to a signed 16-bit range.
    public static final Property offset = newProperty(4, 0,
            BFacets.make(BFacets.make(fromXoredChars(toXoredChars("")), BInteger.make(-1)),
                    BFacets.make(fromXoredChars(toXoredChars("")), BInteger.make(-32768),
                            fromXoredChars(toXoredChars("")), BInteger.make(32767))));

    public Type getType() { return TYPE; }

    public BAQISmartSensorConfig()
    {
        // Runs on every construction, so each new instance starts with alarm limits set up by the
        // superclass from 2, 40 and 80.
        super.initializeAlarmLimits(2, 40, 80);
    }

    @Override
    public void updateDisplayNames()
    {
        BAlarmLimitsConfig alarmLimits = getAlarmLimits();
        if(!alarmLimits.getDisplayName(alarmLimits.getSlot(strings[5]), null).equals(strings[4]))
            alarmLimits.setDisplayName(alarmLimits.getProperty(strings[0]), BFormat.make(strings[2]), null);
        if(!alarmLimits.getDisplayName(alarmLimits.getSlot(strings[3]), null).equals(strings[6]))
            alarmLimits.setDisplayName(alarmLimits.getProperty(strings[7]), BFormat.make(strings[1]), null);
    }
    public static final Type TYPE = Sys.loadType(BAQISmartSensorConfig.class);

    // Resolved once at class load; updateDisplayNames uses indexes 0 to 7.
    private static final String[] strings = {
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars("")),
            fromXoredChars(toXoredChars("")), fromXoredChars(toXoredChars(""))};

    // Decoding of the obfuscated string constants
    private static char[] toXoredChars(String s)
    {
        char[] c = s.toCharArray();
        if (c.length == 1)
            c[0] ^= 119;
        return c;
    }

    private static String fromXoredChars(char[] c)
    {
        // XORs each char in place with a key chosen by position modulo 5, so the key repeats every
        // five characters, then interns the result.
        for (int i = 0; i < c.length; i++)
            c[i] ^= (char)(i % 5 == 0 ? 67 : i % 5 == 1 ? 114 : i % 5 == 2 ? 50 : i % 5 == 3 ? 68 : 119);
        return new String(c).intern();
    }
}
