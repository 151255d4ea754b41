package com.honeywell.smartedgedevices.sensors;

import com.honeywell.smartedgedevices.smartsensorconfig.BHumSmartSensorConfig;

import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BIcon;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;

/**
 * The humidity sensor class to represent the humidity sensor point.
 */

@NiagaraType
public class BHumiditySensor
        extends
        BSmartSensorPoint {

    //region Type

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BHumiditySensor.class);

    public BHumiditySensor() {
        setConfig(new BHumSmartSensorConfig());
        updateConfigFacets();
    }

    //endregion Type


    /************************************************************************************************************************
     *                 Humidity Sensor  Methods
     ************************************************************************************************************************/

    /**
     * @return List<BUnit>
     */
    @Override
    public List<BUnit> getListOfSupportedUnits() {
        List<BUnit> listOfUnits = new ArrayList<BUnit>();
        listOfUnits.add(UnitDatabase.getUnit(supported_unit));
        return listOfUnits;
    }

    /**
     * @doc The unit is fixed, so nothing is updated.
     */
    @Override
    public void updateUnit(BUnit unit) {
    }

    /**
     * @doc Method of type BIcon. return the "ICON" associated with the point
     */
    public BIcon getIcon() {
        return BIcon.make(ICON);
    }

    /*******************************************String Constants ***********************************************************************/

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 117;
                    break;
                case 1:
                    mask = 79;
                    break;
                case 2:
                    mask = 91;
                    break;
                case 3:
                    mask = 108;
                    break;
                default:
                    mask = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    // icon path
    public static final String ICON_DIR = decode("");

    // icon name
    private static final String ICON = decode("");

    // supported unit for Humidity
    private static final String supported_unit = decode("");
}
