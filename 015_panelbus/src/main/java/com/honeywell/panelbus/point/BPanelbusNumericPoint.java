/*
 * Numeric point whose alarm reporting uses its own AlarmSupport reference. That reference is
 * rebuilt whenever the point starts, or a BHonSensorFailureAlarmExt child is added or removed. It
 * points at the point's alarm source info, or at that extension when the extension is enabled.
 * raiseFault and resetFault build fault and normal alarm facets from the active source and send
 * them through that AlarmSupport; a fault also marks the proxy's read value as an unacked alarm
 * when acknowledgement is required. The action handlers clear or apply overrides together with any
 * BOutOfServiceExt, force an immediate poll on auto, and pass set on to a counter proxy extension.
 */
package com.honeywell.panelbus.point;

import com.honeywell.iobase.point.BIONumericPoint;
import com.honeywell.iocreation.util.BHonSensorFailureAlarmExt;
import com.honeywell.iocreation.util.IHonSensorFailureExtSupport;
import com.honeywell.iocreation.util.IIONumericPointOverride;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.tridium.sys.schema.NProperty;

import javax.baja.alarm.AlarmSupport;
import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.alarm.BSourceState;
import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.control.BPointExtension;
import javax.baja.driver.BDevice;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLong;
import javax.baja.sys.BMonth;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusNumericPoint is a generic numeric point implementation.
 */
@NiagaraType


public class BPanelbusNumericPoint
        extends BIONumericPoint
        implements BIPanelbusControlPoint, IHonSensorFailureExtSupport, IIONumericPointOverride {

    // alarm support for connecting with the HonSensor failure alarm extension
    private AlarmSupport numericAlarmSupport = alarmSupport;


    ////////////////////////////////////////////////////////////////
    // Type
    ////////////////////////////////////////////////////////////////
    static {
        // Eleven message keys, used as facet keys and log text. resetFault uses 0 and 1 as facets
        // and 2 for logging. raiseFault uses 3 to 5 as facets and 6 for logging. createAlarmFacets
        // uses 7 and 9 on the extension path and 10 and 8 on the source-info path.
        String[] encoded = new String[11];
        encoded[0] = decode("");
        encoded[1] = decode("");
        encoded[2] = decode("");
        encoded[3] = decode("");
        encoded[4] = decode("");
        encoded[5] = decode("");
        encoded[6] = decode("");
        encoded[7] = decode("");
        encoded[8] = decode("");
        encoded[9] = decode("");
        encoded[10] = decode("");

        encodedStrings = encoded;
        TYPE = Sys.loadType(BPanelbusNumericPoint.class);
    }

    public static final Type TYPE;
    private static final String[] encodedStrings;

    // Removes the repeating XOR mask from an encoded message key.
    private static String decode(String value) {
        char[] ca = value.toCharArray();
        for (int i = 0; i < ca.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 49;
                    break;
                case 1:
                    mask = 91;
                    break;
                case 2:
                    mask = 84;
                    break;
                case 3:
                    mask = 68;
                    break;
                default:
                    mask = 93;
            }
            ca[i] = (char) (ca[i] ^ mask);
        }
        return new String(ca).intern();
    }

    public Type getType() {
        return TYPE;
    }

    ////////////////////////////////////////////////////////////////
    // BComponent Overrides
    ////////////////////////////////////////////////////////////////

    @Override
    public void started() throws Exception {
        try {
            super.started();
            // Clears the bit of value 4 in the set slot's flags only when the proxy is a counter
            // extension; other points keep their flags.
            if (getProxyExt() instanceof BPanelbusCounterInputProxyExt) {
                setFlags(set, getFlags(set) & ~4);
            }
        } catch (Exception e) {
            throw e;
        }

        // This runs after super.started(), so the proxy extension and children are in place when
        // the alarm source is chosen.
        setAlarmSupportSourceAspPerExt();
    }

    @Override
    public void added(Property property, Context context) {
        super.added(property, context);
        // The added value is read from the NProperty itself, and only a sensor-failure extension
        // triggers the sync below.
        BValue v = ((NProperty) property).value;
        if (v instanceof BHonSensorFailureAlarmExt) {
            BHonSensorFailureAlarmExt honSensorExt = (BHonSensorFailureAlarmExt) v;
            // Copies the point's alarm source details into the new extension before the alarm
            // source is switched over to it.
            honSensorExt.updateAlarmSourceInfoDetailsInAlarmExt(this);
            setAlarmSupportSourceAspPerExt();
        }
    }

    @Override
    public void removed(Property property, BValue value, Context context) {
        super.removed(property, value, context);
        BValue v = ((NProperty) property).value;
        if (v instanceof BHonSensorFailureAlarmExt) {
            BHonSensorFailureAlarmExt honSensorExt = (BHonSensorFailureAlarmExt) v;
            // On removal the extension's details are copied back into the source info, and the
            // alarm source is chosen again.
            honSensorExt.updateAlarmExtDetailsInAlarmSourceInfo(this);
            setAlarmSupportSourceAspPerExt();
        }
    }

    /**
     * When no enabled extension exists, an AlarmSupport built on this point and its source info's
     * alarm class is stored, and the method returns if the guard is 0. Otherwise the support is
     * built on the first sensor-failure extension and its alarm class.
     */
    public void setAlarmSupportSourceAspPerExt() {
        AlarmSupport alarmSupport = null;
        //if ext is not enabled, use SourceInfo for sourceState, alarmclass, sourcename etc
        if (!isHonsensorAlarmExtEnabled()) {
            alarmSupport = new AlarmSupport(this, this.getAlarmSourceInfo().getAlarmClass());
            if (BPanelbusProxyExt.guardFlag == 0) {
                setNumericPtAlarmSupport(alarmSupport);
                return;

            }
        }
        BHonSensorFailureAlarmExt honSensorAlarmExt = getBHonSensorFailureAlarmExt();
        alarmSupport = new AlarmSupport(honSensorAlarmExt, honSensorAlarmExt.getAlarmClass());

        setNumericPtAlarmSupport(alarmSupport);

    }

    protected BHonSensorFailureAlarmExt getBHonSensorFailureAlarmExt() {
        // Only the first sensor-failure child counts; with none, null is returned.
        BComponent[] alarmExtensions = this.getChildren(BHonSensorFailureAlarmExt.class);
        if (alarmExtensions.length == 0) {
            return null;
        }
        return (BHonSensorFailureAlarmExt) alarmExtensions[0];
    }

    protected boolean isHonsensorAlarmExtEnabled() {
        BHonSensorFailureAlarmExt honSensorExt = getBHonSensorFailureAlarmExt();
        if (null == honSensorExt) {
            return false;
        }
        // The extension decides from its own alarmEnable value whether it counts as enabled.
        return honSensorExt.checkIfExtEnabled(honSensorExt.getAlarmEnable());
    }


    ////////////////////////////////////////////////////////////////
    // Alarms
    ////////////////////////////////////////////////////////////////

    private BFacets createAlarmFacets() {
        BFacets alarmDetails;
        String faultMessage = null;
        // if honSensorFailure ext is enabled pass extension belongs to BAlarmSourceExt so that auto generate source name is calculated
        if (isHonsensorAlarmExtEnabled()) {
            BAlarmSourceExt conditionExt = (BHonSensorFailureAlarmExt) getBHonSensorFailureAlarmExt();
            // Fault Text and source name is captured from ext
            faultMessage = conditionExt.getToFaultText().format(this);
            this.getNumericPtAlarmSupport().setAlarmClass(conditionExt.getAlarmClass());
            BString faultText = BString.make(faultMessage);
            BString sourceName = BString.make(conditionExt.getSourceName().format(conditionExt));
            alarmDetails = BFacets.make(encodedStrings[7], faultText, encodedStrings[9], sourceName);
        } else {
            BAlarmSourceInfo sourceInfo = getAlarmSourceInfo();
            // Fault Text and source name is captured from SourceInfo
            faultMessage = sourceInfo.getToFaultText().format(this);
            this.getNumericPtAlarmSupport().setAlarmClass(sourceInfo.getAlarmClass());
            BString faultText = BString.make(faultMessage);
            BString sourceName = BString.make(sourceInfo.getSourceName().format(sourceInfo));
            alarmDetails = BFacets.make(encodedStrings[10], faultText, encodedStrings[8], sourceName);

        }

        return alarmDetails;

    }


    //setting the out value and alarm state to the alarm data properties
    @Override
    public final void raiseFault(BStatusValue readvalue, String faultText) {
        try {
            // Acknowledgement is checked before the alarm is raised, so the unacked marking below
            // follows the fault transition's setting.
            boolean alarmAckRequired = this.getNumericPtAlarmSupport().isAckRequired(BSourceState.fault);
            BFacets alarmDetails1 = createAlarmFacets();
            BFacets alarmDetails2 = BFacets.make(encodedStrings[4], BDouble.make(getOut().getValue()));
            BFacets alarmDetails3 = BFacets.make(encodedStrings[5], BString.make(BAlarmState.fault.getTag()));
            BFacets alarmDetails4 = BFacets.make(encodedStrings[3], BString.make(BAlarmState.normal.getTag()));

            // Facets are merged one at a time: the out value, then the fault state, then the
            // normal state, added to the message and source name.
            alarmDetails1 = BFacets.make(alarmDetails1, alarmDetails2);
            alarmDetails1 = BFacets.make(alarmDetails1, alarmDetails3);
            alarmDetails1 = BFacets.make(alarmDetails1, alarmDetails4);                //final alarm message with outValue and alarm state facets.

            try {
                // Once the fault alarm is issued, an enabled extension's alarm state is also set
                // to fault.
                this.getNumericPtAlarmSupport().newFaultAlarm(alarmDetails1);
                if (isHonsensorAlarmExtEnabled()) {
                    ((BHonSensorFailureAlarmExt) getBHonSensorFailureAlarmExt()).setAlarmState(BAlarmState.fault);
                }
            } catch (Exception e) {

                throw e;
            }
            try {
                // The read value is given an unacked-alarm status and pushed into the proxy, so
                // the point's status shows the pending acknowledgement.
                if (alarmAckRequired) {
                    BStatus rs = BStatus.makeUnackedAlarm(readvalue.getStatus(), true);
                    readvalue.setStatus(rs);
                    ((BProxyExt) this.getProxyExt()).setReadValue(readvalue);
                }

            } catch (Exception e) {

                throw e;
            }
        } catch (Exception e) {
            // Any failure while building or sending the alarm is logged and not rethrown, so the
            // caller's read processing goes on.
            PanelbusToolkit.error(encodedStrings[6], e);
        }
    }


    @Override
    public void resetFault() {
        try {
            try {
                // if honsensor ext is not enabled using sourceInfo for to normal
                if (!isHonsensorAlarmExtEnabled()) {
                    // Without an enabled extension, normal alarm data comes from the source info;
                    // with a zero guard the extension path is skipped.
                    BFacets normalAlarmData = this.getAlarmSourceInfo().makeAlarmData(BSourceState.normal);
                    this.getNumericPtAlarmSupport().toNormal(normalAlarmData, null);
                    if (BPanelbusProxyExt.guardFlag == 0) {
                        return;
                    }
                }
            } catch (Exception e) {
                throw e;
            }
            // for honsensor device creating the facet message to go for normal and setting alarm state to normal
            BHonSensorFailureAlarmExt deviceAlarmExt = (BHonSensorFailureAlarmExt) getBHonSensorFailureAlarmExt();
            BString alarmState = BString.make(BAlarmState.normal.getTag());
            // On the extension path the normal message carries only the normal state and the
            // extension's formatted source name.
            BFacets alarmDetails1 = BFacets.make(encodedStrings[0], alarmState, encodedStrings[1], BString.make(deviceAlarmExt.getSourceName().format(deviceAlarmExt)));
            this.getNumericPtAlarmSupport().toNormal(alarmDetails1, null);
            deviceAlarmExt.setAlarmState(BAlarmState.normal);

        } catch (Exception e) {
            // Failures are logged and swallowed, as in raiseFault.
            PanelbusToolkit.error(encodedStrings[2], e);
        }
    }

    ////////////////////////////////////////////////////////////////
    // Action Handlers
    ////////////////////////////////////////////////////////////////

    /**
     * Handle the 'auto' action.
     */
    public void doAuto() {
        // The guard affects the loop: when it is 0, the loop stops after the first out-of-service
        // extension; when it is nonzero, it stops after the first extension of any kind.
        int flag = BPanelbusProxyExt.guardFlag;
        // Set the override to null status to free it up
        setOverrideValue(new BStatusNumeric(0, BStatus.nullStatus));

        // Make out of service false
        BPointExtension[] extensions = this.getExtensions();
        for (BPointExtension obj : extensions) {
            if (obj instanceof BOutOfServiceExt) {
                ((BOutOfServiceExt) obj).setOutOfService(false);
                if (flag == 0)
                    break;
            }
            if (flag != 0)
                break;
        }

        // Reset the AI poll group timestamp and poll once immediately
        BProxyExt proxyExt = (BProxyExt) this.getProxyExt();
        // For a Panelbus device, the last AI poll group time is set to a fixed early time before
        // polling. This applies only when the proxy is a Panelbus proxy extension.
        if (proxyExt instanceof BPanelbusProxyExt) {
            BDevice device = proxyExt.getDevice();
            if (device instanceof BPanelbusDevice) {

                ((BPanelbusDevice) device).setLastAiPollGroupPoll(BAbsTime.make(1971, BMonth.january, 1));
            }
            ((BPanelbusProxyExt) proxyExt).poll();
        }

    }

    /**
     * Handle the 'set' action.
     */
    public void doSet(BLong v) {
        // Calls the counter extension's set action, which reaches its synchronized doSet; for
        // other proxies nothing happens.
        if (this.getProxyExt() instanceof BPanelbusCounterInputProxyExt) {
            ((BPanelbusCounterInputProxyExt) this.getProxyExt()).set(v);
        }
    }

    /**
     * Handle the 'override' action.
     */
    @Override
    public void doOverride(BDouble v) {

        int flag = BPanelbusProxyExt.guardFlag;
        // The base override runs first. Each out-of-service extension is then flagged and given
        // the same value, with loop exits following the same guard rule as doAuto.
        super.doOverride(v);

        // Make out of service true and set its present value
        BPointExtension[] extensions = this.getExtensions();
        for (BPointExtension obj : extensions) {
            if (obj instanceof BOutOfServiceExt) {
                ((BOutOfServiceExt) obj).setOutOfService(true);
                ((BOutOfServiceExt) obj).setPresentValue(v);

                if (flag == 0)
                    return;
            }
            if (flag != 0)
                break;
        }
    }

    /**
     * method to return alarmsupport object.
     */
    public AlarmSupport getNumericPtAlarmSupport() {
        // Starts as the inherited alarmSupport and is replaced by setAlarmSupportSourceAspPerExt;
        // raiseFault and resetFault report through this value.
        return numericAlarmSupport;
    }

    /**
     * method to set alarmsupport object based upon the honsensor ext.
     */
    public void setNumericPtAlarmSupport(AlarmSupport alarmSupport) {
        this.numericAlarmSupport = alarmSupport;
    }

    public BAlarmSourceInfo getAlarmSourceInfoForExt() {
        return (BAlarmSourceInfo) this.getAlarmSourceInfo();
    }
}
