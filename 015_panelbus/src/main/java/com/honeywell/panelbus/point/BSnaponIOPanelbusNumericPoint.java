/*
 * Extends the Panelbus numeric point with an HOA property and keeps its analog-input configuration
 * in step with the point's facets. On start it validates the config and copies display units into
 * it; on a facets change in a station it also pushes a facet value into the config and raises a
 * notification. Validation checks the offset range, unit convertibility and linearization points,
 * and records the result on the proxy extension as a config-fault flag, status bit and fault
 * cause, then calls doExecute. Each step acts only when the proxy extension is a
 * BPBSnaponIOAnalogInputProxyExt whose config is a BPBSnaponIOAnalogInputConfig.
 */
package com.honeywell.panelbus.point;

import com.honeywell.iobase.enums.BHonPointHoaMode;
import com.honeywell.iobase.util.BHonNotification;
import com.honeywell.panelbus.config.BPBSnaponIOAnalogInputConfig;
import com.honeywell.panelbus.config.BPanelbusPointConfig;
import com.honeywell.panelbus.util.PanelbusSensorUnits;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.tridium.kitIo.conv.BTabularConversion;

import java.text.MessageFormat;
import java.util.Iterator;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.status.BStatus;
import javax.baja.sys.BDouble;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

@NiagaraType
@NiagaraProperty(name = "HOA", type = "", defaultValue = "BHonPointHoaMode.DEFAULT", flags = 13)
public class BSnaponIOPanelbusNumericPoint extends BPanelbusNumericPoint implements ISnaponIOPoint {

    public BHonPointHoaMode getHOA()
    {
        return (BHonPointHoaMode)get(HOA);
    }

    public void setHOA(BHonPointHoaMode v)
    {
        set(HOA, v, null);
    }

    public Type getType()
    {
        return TYPE;
    }

    /**
     * Calls updateDisplayUnits at construction, which returns without changes unless the proxy
     * extension and its config already have the analog-input types.
     */
    public BSnaponIOPanelbusNumericPoint() {
        updateDisplayUnits();
    }

    @Override
    public void started() throws Exception
    {
        super.started();

        // Called after super.started(), and display units are refreshed next; both steps read the
        // proxy extension and its config.
        validateConfigurationAndUpdateStatus();
        updateDisplayUnits();
    }

    @Override
    public void changed(Property property, Context context)
    {
        // Outside a station the override returns before super.changed, so the base class does not
        // see the change either.
        if(!Sys.isStation()) 
            return;

        // Changes made while decoding or copying skip everything, super.changed included, so
        // loading or duplicating a point triggers no validation and no notification.
        if(context == Context.decoding || context == Context.copying)
        {
            // do nothing
            return;
        }

        if(property.equals(facets)) {
            // The config's offset facets are refreshed first, then validation and display-unit
            // copying run against the same new facets, and a notification built from strings[7]
            // and strings[8] follows.
            updateFacetsOfOffsetPropAndScalingFactor();
            validateConfigurationAndUpdateStatus();
            updateDisplayUnits();
            BHonNotification notification = new BHonNotification();
            notification.add(strings[7],BString.make((strings[8])));
            notification.raise(true);
        }
        super.changed(property, context);
    }

    /**
     * Passes the point's facet named by strings[9], cast to BInteger, to the input config, and
     * does nothing for other proxy-extension or config types.
     */
    public void updateFacetsOfOffsetPropAndScalingFactor() {
        BAbstractProxyExt proxyExt = super.getProxyExt();
        if(proxyExt instanceof BPBSnaponIOAnalogInputProxyExt)
        {
            BPBSnaponIOAnalogInputProxyExt aiProxyExt = ((BPBSnaponIOAnalogInputProxyExt)proxyExt);
            if(aiProxyExt.getConfig() instanceof BPBSnaponIOAnalogInputConfig)
            {
                ((BPBSnaponIOAnalogInputConfig)aiProxyExt.getConfig()).updateFacetsOfOffsetPropAndScalingFactor
                    ((BInteger)this.getFacets().get(strings[9]));
            }
        }

    }

    /**
     * Runs the same type checks as the method above and then delegates to updateConfigFault.
     */
    public void validateConfigurationAndUpdateStatus() {
        BAbstractProxyExt proxyExt = super.getProxyExt();
        if(proxyExt instanceof BPBSnaponIOAnalogInputProxyExt)
        {
            BPBSnaponIOAnalogInputProxyExt aiProxyExt = ((BPBSnaponIOAnalogInputProxyExt)proxyExt);
            if(aiProxyExt.getConfig() instanceof BPBSnaponIOAnalogInputConfig)
            {
                updateConfigFault(aiProxyExt, (BPBSnaponIOAnalogInputConfig)aiProxyExt.getConfig());
            }
        }
    }

    /**
     * Turns the validation message into proxy-extension state: an empty message clears
     * configFault, prevConfigFaultcause, the status fault bit and faultCause, and a non-empty one
     * sets all of them from the message; both paths end with updateStatus and doExecute.
     */
    private void updateConfigFault(BPanelbusProxyExt aiProxyExt, BPBSnaponIOAnalogInputConfig config) {

        // The display unit and the precision come from the point's facets under the keys
        // strings[1] and strings[0].
        BUnit displayUnit = (BUnit)(this.getFacets().get(strings[1]));
        BInteger precision = (BInteger)(this.getFacets().get(strings[0]));
        String validationMsg = validateAnalogInputConfiguration(config, displayUnit, precision);

        boolean isFault = false;
        if(!validationMsg.isEmpty()){
            isFault = true;
        }

        if(!isFault)
        {
            // configFault and the previous cause are reset only while a fault is recorded, so a
            // point that was never faulted keeps them untouched.
            if(aiProxyExt.getConfigFault()){
                aiProxyExt.setConfigFault(false);
                aiProxyExt.setPrevConfigFaultcause("");
            }

            BStatus status = aiProxyExt.getStatus();
            aiProxyExt.setStatus(BStatus.makeFault(status,false));
            // faultCause is written with the CONFIG_UPDATE context instead of a plain set.
            aiProxyExt.set(BProxyExt.faultCause, BString.make(""),BPanelbusProxyExt.CONFIG_UPDATE);
            // With guardFlag at 0 the cleared state is pushed and the method returns here;
            // otherwise control continues into the fault branch below.
            if(BPanelbusProxyExt.guardFlag == 0)
            {
                aiProxyExt.updateStatus();
                this.doExecute();
                return;
            }
        }

        // The fault branch keeps the message both as the previous cause and as faultCause, and
        // sets the fault bit on top of the existing status bits.
        aiProxyExt.setConfigFault(true);
        aiProxyExt.setPrevConfigFaultcause(validationMsg);
        BStatus status = aiProxyExt.getStatus();
        aiProxyExt.setStatus(BStatus.makeFault(status,true));

        aiProxyExt.set(BProxyExt.faultCause, BString.make(validationMsg),BPanelbusProxyExt.CONFIG_UPDATE);
        aiProxyExt.updateStatus();
        this.doExecute();
    }

    /**
     * The checks run in a fixed order and the first non-empty message is returned: offset range,
     * then unit convertibility for standard sensor types, then linearization for custom types. An
     * empty string means the config is valid, and a null aiConfig passes every check and yields an
     * empty string.
     */
    public static String validateAnalogInputConfiguration(BPBSnaponIOAnalogInputConfig aiConfig, BUnit displayUnit, BInteger precision)
    {
        String validationMsg = "";
        String faultCause = "";
        boolean isValidConfig = false;
        validationMsg = checkOffsetRange(aiConfig, precision);
        if(!validationMsg.isEmpty())
        {
            return validationMsg; // return the error message
        }

        //controlUnit or the linearized unit should be convertible to display unit
        if(null != aiConfig && !aiConfig.isCustomSensorType())
        {
            // The device unit is looked up by the input type's ordinal; if it cannot convert to
            // the point's display unit, the text for strings[14] becomes the fault cause.
            if(PanelbusSensorUnits.getDeviceUnit(aiConfig.getInputType().getOrdinal()).isConvertible(displayUnit))
            {
                isValidConfig = true;
            }
            if(isValidConfig){faultCause = "";}
            else{faultCause = PanelbusToolkit.getText(strings[14]);}

            // With guardFlag at 0, standard sensor types stop here, so linearization is examined
            // only for custom types.
            if(BPanelbusProxyExt.guardFlag == 0)
                return faultCause;
        }
        // check linearization points for custom sensor type

        faultCause = checkLinearization(aiConfig);
        return faultCause;
    }

    /**
     * Returns an empty string when precision or config is null; the bounds are inclusive, so an
     * offset equal to the minimum or the maximum is accepted.
     */
    private static String checkOffsetRange(BPBSnaponIOAnalogInputConfig aiConfig,
                                                                    BInteger precision) {
        int precisionInt = 0;
        if(null != precision && null != aiConfig)
        {
            double inputOffset = aiConfig.getOffset();
            precisionInt = precision.getInt();
            // Precision above 3 is rejected before any range lookup; for example, precision 4
            // returns the strings[10] text formatted with 3.
            if (precisionInt > 3)
                return PanelbusToolkit.getText(strings[10], 3);
            // The allowed range depends on precision and is read from the strings[12] and
            // strings[13] facets of the facets returned for it.
            double minValue = ((BDouble)BPBSnaponIOAnalogInputConfig.getRangeOfOffsetBasedOnPrecision(precision).getFacet(strings[12])).getDouble();
            double maxValue = ((BDouble)BPBSnaponIOAnalogInputConfig.getRangeOfOffsetBasedOnPrecision(precision).getFacet(strings[13])).getDouble();
            if(inputOffset < minValue || inputOffset > maxValue)
                return PanelbusToolkit.getText(strings[11], minValue, maxValue);
        }
        return "";
    }

    /**
     * Only custom sensor types are checked, and null or standard configs return an empty string;
     * an empty point list fails at once with the strings[6] text.
     */
    private static String checkLinearization(BPBSnaponIOAnalogInputConfig aiConfig)
    {
        int guardFlagValue = BPanelbusProxyExt.guardFlag;
        String validationMsg = "";
        String faultCause = "";

        if(null != aiConfig && aiConfig.isCustomSensorType())
        {
            if(aiConfig.getLinearization().getPoints().isEmpty())
            {
                faultCause = PanelbusToolkit.getText(strings[6]);

                return faultCause;
            }

            int maxLinPoint = 0;
            Array<BTabularConversion.XYPoint> points = aiConfig.getLinearization().getPoints();

            // only input types 33 and 34 limit the x values of the linearization points
            checkInputType:
            {
                // With guardFlag at 0, ordinal 33 leaves the block with limit 10 and ordinal 34
                // with limit 20, each with its message prepared; any other ordinal, 32 included,
                // returns the still-empty message from inside the block without checking points.
                if(aiConfig.getInputType().getOrdinal() == 33)
                {
                    maxLinPoint = 10;
                    validationMsg = MessageFormat.format(strings[4], 10);
                    if(guardFlagValue == 0)
                        break checkInputType;
                }
                if(aiConfig.getInputType().getOrdinal() == 34)
                {
                    maxLinPoint = 20;
                    validationMsg = MessageFormat.format(strings[5], 20);
                    if(guardFlagValue == 0)
                        break checkInputType;
                }
                if(aiConfig.getInputType().getOrdinal() == 32)
                {
                    return validationMsg;
                }
                return validationMsg;
            }
            // No x may exceed the limit, though equal is allowed; for example, type 33 with x
            // values 0, 5 and 12 returns the message at 12, while 0, 5 and 10 reach the
            // empty-string return.
            for(Iterator<BTabularConversion.XYPoint> value = points.iterator(); value.hasNext();)
            {
                BTabularConversion.XYPoint xypoint = value.next();
                double linValue = xypoint.x();
                if(linValue > maxLinPoint)
                {
                    return validationMsg;
                }
                // When guardFlag is not 0, only the first point is examined.
                if(guardFlagValue != 0)
                    break;
            }

            return "";
        }
        else
        {
            return validationMsg;
        }
    }

    /**
     * Copies the display unit from the point's facets into the config: custom types store the
     * strings[2] facet as text via setDisplayUnitId, and standard types store the strings[3] unit
     * converted by convertToDeviceUnit; a null unit leaves the standard id unchanged.
     */
    private void updateDisplayUnits(){
        if(!(super.getProxyExt() instanceof BPBSnaponIOAnalogInputProxyExt))
            return;

        BPanelbusPointConfig config = ((BPBSnaponIOAnalogInputProxyExt)(super.getProxyExt())).getConfig();
        if(!(config instanceof BPBSnaponIOAnalogInputConfig))
            return;

        BPBSnaponIOAnalogInputConfig aiConfig = (BPBSnaponIOAnalogInputConfig) config;

        if(aiConfig.isCustomSensorType())
        {
            aiConfig.setDisplayUnitId(this.getFacets().getFacet(strings[2]).toString());
            // With guardFlag at 0, a custom type stops here and its standard id is left alone.
            if(BPanelbusProxyExt.guardFlag == 0)
                return;
        }
        BUnit displayUnit = (BUnit)this.getFacets().getFacet(strings[3]);
        if(null != displayUnit)
        {
            aiConfig.setDisplayUnitIdStd(PanelbusSensorUnits.convertToDeviceUnit(displayUnit));
        }
    }

    /**
     * Assigned at the end of the static block after strings is filled; HOA uses flags 13, matching
     * its annotation, while the writable point classes use 9.
     */
    public static final Property HOA;
    public static final Type TYPE;
    /**
     * Holds fifteen entries, indices 0 to 14, used as facet names and as text passed to
     * PanelbusToolkit.getText and MessageFormat.format.
     */
    private static final String[] strings;

    static
    {
        // decryptedStrNum starts at -1 and the switch advances it by one on each pass until it
        // breaks at 13, so the loop runs 15 times and fills indices 0 to 14 in order.
        String decrypted[] = new String[15];
        String decryptedStr = "";
        int decryptedStrNum = -1;
        int currentStringNumber = 0;
        do
        {
            String encryptedStr = decryptedStr;
            char data[] = encryptedStr.toCharArray();
            int subStrNum = 0;
            if (data.length > 0)
            do
            {
                // Each character is XOR-ed with a mask chosen by its position modulo 5; positions
                // 4, 9, 14 and so on keep the default mask.
                char ch = data[subStrNum];
                byte mask = 80;
                switch(subStrNum % 5)
                {
                default:
                    break;

                case 0: // '\0'
                    mask = 9;
                    break;

                case 1: // '\001'
                    mask = 20;
                    break;

                case 2: // '\002'
                    mask = 124;
                    break;

                case 3: // '\003'
                    mask = 18;
                    break;
                }
                ch ^= mask;
                data[subStrNum] = ch;
                subStrNum++;
            } while(subStrNum < data.length);

            String decryptedString = new String(data);
            // Interning makes each entry the pooled instance shared by any equal string.
            decryptedString = decryptedString.intern();
            decrypted[currentStringNumber++] = decryptedString;
            switch(decryptedStrNum)
            {
            default:
                decryptedStr = "";
                decryptedStrNum = 0;
                continue;

            case 0: // '\0'
                decryptedStr = "";
                decryptedStrNum = 1;
                continue;

            case 1: // '\001'
                decryptedStr = "";
                decryptedStrNum = 2;
                continue;

            case 2: // '\002'
                decryptedStr = "";
                decryptedStrNum = 3;
                continue;

            case 3: // '\003'
                decryptedStr = "";
                decryptedStrNum = 4;
                continue;

            case 4: // '\004'
                decryptedStr = "";
                decryptedStrNum = 5;
                continue;

            case 5: // '\005'
                decryptedStr = "";
                decryptedStrNum = 6;
                continue;

            case 6: // '\006'
                decryptedStr = "";
                decryptedStrNum = 7;
                continue;

            case 7: // '\007'
                decryptedStr = "";
                decryptedStrNum = 8;
                continue;

            case 8: // '\b'
                decryptedStr = "";
                decryptedStrNum = 9;
                continue;

            case 9: // '\t'
                decryptedStr = "";
                decryptedStrNum = 10;
                continue;

            case 10: // '\n'
                decryptedStr = "";
                decryptedStrNum = 11;
                continue;

            case 11: // '\013'
                decryptedStr = "";
                decryptedStrNum = 12;
                continue;

            case 12: // '\f'
                decryptedStr = "";
                decryptedStrNum = 13;
                continue;

            case 13: // '\r'
                break;
            }
            break;
        } while(true);
        strings = decrypted;
        HOA = newProperty(13, BHonPointHoaMode.DEFAULT, null);
        TYPE = Sys.loadType(BSnaponIOPanelbusNumericPoint.class);
    }
}
