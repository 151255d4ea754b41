package com.honeywell.smartedgedevices.sensors;

import com.honeywell.smartedgedevices.smartsensorconfig.BPM10SmartSensorConfig;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @doc The PM10 sensor class to represent the PM10  sensor point
 */

@NiagaraType
public class BPM10Sensor
        extends
        BPM1Sensor {


    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BPM10Sensor.class);

    public BPM10Sensor() {
        setConfig(new BPM10SmartSensorConfig());
        updateConfigFacets();
    }

    //endregion Type

    /************************************************************************************************************************
     *                 PM10 Sensor  Method
     ************************************************************************************************************************/

    /**
     * @doc Method to return ICON associated with the PM10 sensor point
     */
    @Override
    public BIcon getIcon() {
        return BIcon.make(ICON);
    }


    /**************************************************Static Strings********************************************************/

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 1;
                    break;
                case 1:
                    mask = 107;
                    break;
                case 2:
                    mask = 20;
                    break;
                case 3:
                    mask = 78;
                    break;
                default:
                    mask = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    // Icon name
    private static final String ICON = decode("");

    // Icon path
    public static final String ICON_DIR = decode("");

}
