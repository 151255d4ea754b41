package com.honeywell.honplantcontroller.hmi.alarm;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.datatypes.BHMITimeStamp;
import com.honeywell.platHMI.datatypes.BHMIUnsigned;
import com.honeywell.platHMI.enums.BHMIEngineeringUnits;
import com.honeywell.platHMI.enums.BHMIEventState;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.tridium.bacnet.asn.AsnUtil;

import java.text.MessageFormat;
import java.util.Optional;
import java.util.logging.Logger;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.bacnet.enums.BBacnetBinaryPv;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIBoolean;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BINumeric;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.units.BUnit;

/**
 * class for pulling information from a {@link javax.baja.alarm.BAlarmRecord}
 */
public class HMIAlarmSummary {
    protected BHMIObjectIdentifier objectIdentifier;
    protected BHMIEventState eventState;
    protected BHMITimeStamp eventTimeStamp;
    protected BHMIUnsigned priority;
    protected BValue alarmPresentValue;
    protected BHMIEngineeringUnits unit;

    private static final Logger logger;
    private static final String[] decodedStrings;

    //region decode strings
    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        String[] strings = new String[20];

        for (int index = 0; index < encoded.length; index++) {
            char[] array = encoded[index].toCharArray();

            // each character is xor-ed with a key chosen by its position
            for (int dk = 0; dk < array.length; dk++) {
                int key;
                switch (dk % 5) {
                    case 0:
                        key = 18;
                        break;
                    case 1:
                        key = 97;
                        break;
                    case 2:
                        key = 85;
                        break;
                    case 3:
                        key = 113;
                        break;
                    default:
                        key = 16;
                        break;
                }
                array[dk] = (char) (array[dk] ^ key);
            }

            strings[index] = new String(array).intern();
        }

        decodedStrings = strings;
        logger = Logger.getLogger(HMIAlarmSummary.class.getName());
    }
    //endregion decode strings

    /**
     * This method will make an instance of this class
     * fetches the alarm information from the {@link BAlarmRecord}
     *
     * @param record {@link BAlarmRecord}
     * @param table {@link BHMIExportTable}
     *
     * @return the initialized summary, or null if the initialization was not successful
     *
     * an initialization is successful if all the necessary information was found
     * if any piece is not found, the object of this class is said to be not finished
     *
     */
    public static HMIAlarmSummary make(BAlarmRecord record, BHMIExportTable table) {
        if (record == null || table == null) {
            return null;
        }

        HMIAlarmSummary summary = new HMIAlarmSummary();

        try {
            boolean canAdd = summary.initialize(record, table);

            if (!canAdd) {
                return null;
            }
        } catch (Exception ex) {
            logger.warning(() -> describeMakeError(record, ex));
            return null;
        }

        return summary;
    }

    /**
     * Collects alarm information from the {@link BAlarmRecord} into this object
     *
     * @param record {@link BAlarmRecord}
     * @param table {@link BHMIExportTable}
     *
     * @return true if initialization was successful, false otherwise
     *
     */
    protected boolean initialize(BAlarmRecord record, BHMIExportTable table) {
        final BControlPoint point = getAlarmSourceControlPointOrd(record);

        if (point == null) {
            return false;
        }

        BHMIObjectIdentifier localObjectIdentifier = table.byObjectOrd(point.getHandleOrd());

        if (localObjectIdentifier == null) {
            return false;
        }

        BHMIUnsigned localPriority = new BHMIUnsigned(record.getPriority());
        final BFacets facets = record.getAlarmData();
        Optional<BValue> alarmValue = getAlarmValue(facets, point);

        if(!alarmValue.isPresent()) {
            return false;
        }

        final BUnit unit = (BUnit) point.getFacets().get(decodedStrings[9]);
        final BString stateFacet = (BString) facets.get(decodedStrings[10]);
        final BAlarmState alarmState = BAlarmState.make(stateFacet.getString());
        BHMIEventState localEventState = BHMIEventState.make(alarmState);
        BHMIEngineeringUnits localUnit = BHMIEngineeringUnits.make(unit);

        this.objectIdentifier = localObjectIdentifier;
        this.eventState = localEventState;
        this.eventTimeStamp = new BHMITimeStamp(record.getTimestamp());
        this.priority = localPriority;
        this.alarmPresentValue = alarmValue.get();
        this.unit = localUnit;

        return true;
    }

    /**
     * This function will give the first control point from the
     * {@link BAlarmRecord#getSource()}
     *
     * @param record {@link BAlarmRecord}
     *
     * @return the control point if there is one, else null
     *
     */
    public static BControlPoint getAlarmSourceControlPointOrd(BAlarmRecord record) {
        int flag = BAlarmPriorityConfig.flag;
        if(record == null) {
            return null;
        }

        for(BOrd source : record.getSource()) {
            BObject comp = source.resolve(Sys.getStation()).get();

            if(comp instanceof BControlPoint) {
                return (BControlPoint) comp;
            } else if(comp instanceof BComponent) {
                BComponent bComponent = comp.asComplex().getParent().asComponent();

                if(bComponent instanceof BControlPoint) {
                    return (BControlPoint) bComponent;
                }
            }

            if (flag != 0) {
                break;
            }
        }

        return null;
    }

    /**
     * This function will give the BComponent which raised the alarm
     *
     * @param record {@link BAlarmRecord}
     *
     * @return BComponent
     *
     */
    public static BComponent getEventObject(BAlarmRecord record) {
        BComponent eventObject = null;
        BAlarmService service = (BAlarmService) Sys.getService(BAlarmService.TYPE);
        try {
            BObject obj = record.getSource().get(0).get(service);
            if (obj instanceof BComponent) {
                eventObject = obj.asComplex().getParent().asComponent();
            }
        } catch (Exception ex) {
            logger.warning(() -> describeRecordError(record, ex));
        }
        return eventObject;
    }

    /**
     * helper method to decompress the alarm value present in the {@link BFacets}
     * along with required information from the {@link BControlPoint}
     *
     * @param facets of the {@link BAlarmRecord} under process
     * @param point the {@link BControlPoint} whose alarm is taken as of now
     *
     * @return {@link Optional<BValue>} as the target value
     *
     */
    public Optional<BValue> getAlarmValue(BFacets facets, BControlPoint point) {
        BValue value  = (BValue) facets.get(decodedStrings[8]);
    
        if(null != value) {
            return Optional.of(value);
        } else {
          return getAlarmValueForBacnetAlarm(facets, point);
        }
    }

    /**
     * This method is dedicated to BACnet Alarm Extensions.
     *
     * @param facets of the {@link BAlarmRecord} under consideration
     * @param point {@link BControlPoint} under alarm
     *
     * @return Optional<BValue> containing actual alarming value
     */
    public Optional<BValue> getAlarmValueForBacnetAlarm(BFacets facets, BControlPoint point) {
        if(point instanceof BINumeric) {
            final BString numericValueAsString = (BString) facets.get(decodedStrings[16]);
            return Optional.of(BDouble.make(numericValueAsString.getString()));
        }

        final BString textValueOctetString = (BString) facets.get(decodedStrings[14]);

        if (null != textValueOctetString) {
            return parseTextValue(textValueOctetString, point);
        } else {
            final BString asnValueOctetString = (BString) facets.get(decodedStrings[15]);

            if( null != asnValueOctetString) {
                return this.decodeAsnValue(asnValueOctetString, point);
            }
        }

        return Optional.empty();
    }

    /**
     * This method will decode the asn octet string value into target NDC value
     *
     * @param asnValueOctetString complex object encapsulating the asn encoded bytes
     *
     * @param point the target point under consideration
     *
     * @return the target ndc type value
     */
    private Optional<BValue> decodeAsnValue(BString asnValueOctetString,
                                            BControlPoint point) {
        byte[] rawBytes = ByteArrayUtil.hexStringToBytes(asnValueOctetString.toString());
        logger.fine(() -> formatHexBytes(rawBytes));

        try {
            if (point instanceof BIBoolean) {
                int activeRawValue = AsnUtil.fromAsnEnumerated(rawBytes);
                BBacnetBinaryPv binaryPv = BBacnetBinaryPv.make(activeRawValue);

                return Optional.of(BBoolean.make(binaryPv.isActive()));
            } else if (point instanceof BIEnum) {
                int unsignedInt = AsnUtil.fromAsnUnsignedInt(rawBytes);
                return Optional.of(getEnumValue(point, unsignedInt));
            }
        } catch(Exception e) {
            logger.warning(() -> describeStringError(asnValueOctetString, e));
        }
        return Optional.empty();
    }

    /**
     * This method will parse the string value into the target NDC value
     *
     * @param textValueOctetString the textual data read from the bacnet alarm record
     *
     * @param point the control point under consideration currently
     *
     * @return the target ndc value
     */
    private Optional<BValue> parseTextValue(BString textValueOctetString,
                                            BControlPoint point) {
        final String textOctetString =  textValueOctetString.getString();

        if (!textOctetString.contains(decodedStrings[17])) {
            return Optional.empty();
        }

        if (point instanceof BIBoolean) {
            BBacnetBinaryPv binaryPv = BBacnetBinaryPv.make(
                textOctetString
                .split(decodedStrings[18])[1]
                .trim()
                .toLowerCase()
            );

            return Optional.of(BBoolean.make(
                binaryPv.isActive()
            ));
        } else if (point instanceof BIEnum) {
            return Optional.of(getEnumValue(point, Integer.parseInt(
                textOctetString.split(decodedStrings[19])[1].trim())));
        }

        return Optional.empty();
    }

    private BValue getEnumValue(BControlPoint point, int value) {
        return ((BEnumRange) ((BIEnum) point).getEnumFacets().get(decodedStrings[13])).get(value);
    }

    /**
     * returns the debug string of {@link HMIAlarmSummary}
     *
     * @return string representation of the contents
     *
     */
    public String toDebugString() {
        int flag = BAlarmPriorityConfig.flag;
        StringBuilder builder = new StringBuilder();
        builder.append(decodedStrings[2] + objectIdentifier);
        builder.append(decodedStrings[7] + eventState);
        builder.append(decodedStrings[4] + eventTimeStamp);
        builder.append(decodedStrings[6] + priority);
        builder.append(decodedStrings[3] + alarmPresentValue);
        builder.append(decodedStrings[5] + unit);
        String result = builder.toString();
        if (flag != 0) {
            int counter = HMIServicePrimitive.counter;
            counter++;
            HMIServicePrimitive.counter = counter;
        }
        return result;
    }

    public BHMIObjectIdentifier getObjectIdentifier() {
        return objectIdentifier;
    }

    public BHMIEventState getEventState() {
        return eventState;
    }

    public BHMITimeStamp getEventTimeStamp() {
        return eventTimeStamp;
    }

    public BHMIUnsigned getPriority() {
        return priority;
    }

    public BValue getAlarmPresentValue() {
        return alarmPresentValue;
    }

    public BHMIEngineeringUnits getUnit() {
        return unit;
    }

    private static String describeStringError(BString textValueOctetString,
                                              Exception exception) {
        return MessageFormat.format(
            decodedStrings[1],
            textValueOctetString,
            exception
        );
    }

    private static String formatHexBytes(byte[] rawBytes) {
        return MessageFormat.format(
            decodedStrings[0],
            ByteArrayUtil.toHexString(rawBytes)
        );
    }

    private static String describeRecordError(BAlarmRecord record, Exception ex) {
        return MessageFormat.format(
            decodedStrings[12],
            record,
            ex
        );
    }

    private static String describeMakeError(BAlarmRecord record, Exception ex) {
        return MessageFormat.format(
            decodedStrings[11],
            record,
            ex
        );
    }
}
