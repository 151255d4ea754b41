/*
 * Manages one panelbus serial port for the parent network component through the platform service,
 * and routes frames in both directions. commStart opens the port and registers this helper as the
 * PanelbusListener. It then either marks communication started at once or, when redundancy is
 * enabled, starts a background thread that watches for frames from another bus master. While
 * commStarted is false, receiveFrame sets the isAPanelBusFrameReadFromADiffMaster flag, and
 * waitForMasterExistence polls and clears that flag. sendRequest and receiveFrame share portHandle
 * and commStarted and are synchronized on the helper, while updateStatus maps the port setting and
 * the commFailed flag onto the status property.
 */
package com.honeywell.panelbus.comm;

import com.honeywell.panelbus.BIPanelbusHelperParent;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.enums.BPanelbusCommPort;
import com.honeywell.panelbus.messages.PanelbusResponse;
import com.honeywell.platPanelbus.BPanelbusPlatformService;
import com.honeywell.platPanelbus.PanelbusListener;

import javax.baja.log.Log;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.status.BStatus;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(
                name = "status",
                type = "BStatus",
                defaultValue = "BStatus.down",
                flags = 3
        ),
        @NiagaraProperty(
                name = "panelbusPort",
                type = "BPanelbusCommPort",
                defaultValue = "BPanelbusCommPort.noPort",
                flags = 64
        ),
        @NiagaraProperty(
                name = "interMessageDelay",
                type = "",
                defaultValue = "BRelTime.make(10)",
                facets = @Facet(
                        value = "BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, " +
                                "BFacets.MIN, BRelTime.make(0), " +
                                "BFacets.MAX, BRelTime.SECOND)"
                )
        ),
        @NiagaraProperty(
                name = "isAPanelBusFrameReadFromADiffMaster",
                type = "boolean",
                defaultValue = "false",
                flags = 66
        )
})
public class BPanelbusHelper extends BComponent implements PanelbusListener {

    public BStatus getStatus() {
        return (BStatus) get(status);
    }

    public void setStatus(BStatus v) {
        set(status, v, null);
    }

    // Starts as down; only updateStatus changes it afterwards, to down, fault or ok.
    public static final Property status = newProperty(3, BStatus.down, null);


    public BPanelbusCommPort getPanelbusPort() {
        return (BPanelbusCommPort) get(panelbusPort);
    }

    public void setPanelbusPort(BPanelbusCommPort v) {
        set(panelbusPort, v, null);
    }

    public static final Property panelbusPort = newProperty(64, BPanelbusCommPort.noPort, null);


    public BRelTime getInterMessageDelay() {
        return (BRelTime) get(interMessageDelay);
    }

    public void setInterMessageDelay(BRelTime v) {
        set(interMessageDelay, v, null);
    }

    // The default is 10 milliseconds, and the facets show the value in milliseconds and bound it
    // between zero and one second.
    public static final Property interMessageDelay = newProperty(0, BRelTime.make(10L),
            BFacets.make(decode(""), BBoolean.TRUE,
                    decode(""), BRelTime.make(0L),
                    decode(""), BRelTime.SECOND));

    public boolean getIsAPanelBusFrameReadFromADiffMaster() {
        return getBoolean(isAPanelBusFrameReadFromADiffMaster);
    }

    public void setIsAPanelBusFrameReadFromADiffMaster(boolean v) {
        setBoolean(isAPanelBusFrameReadFromADiffMaster, v, null);
    }

    // Set to true by receiveFrame for any frame that arrives before commStarted is true;
    // waitForMasterExistence polls it and resets it to false after each detection.
    public static final Property isAPanelBusFrameReadFromADiffMaster = newProperty(66, false, null);


    //endregion Properties


    //region Type
    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BPanelbusHelper.class);


    public void setPanelbusHelperParent(BIPanelbusHelperParent panelbusHelperParent) {
        this.helperParent = panelbusHelperParent;
    }

    // A parent set explicitly through setPanelbusHelperParent wins; otherwise the component parent
    // is cast, which isParentLegal restricts to BIPanelbusHelperParent.
    public BIPanelbusHelperParent getPanelbusHelperParent() {
        if (helperParent != null) {
            return helperParent;
        }
        return (BIPanelbusHelperParent) getParent();
    }

    @Override
    public boolean isParentLegal(BComponent parent) {
        return parent instanceof BIPanelbusHelperParent;
    }

    @Override
    public BIcon getIcon() {
        return icon;
    }

    // Any exception, whether the service lookup fails or checkPropertiesLoaded throws, is turned
    // into a null return, which commStart treats as a failure to start.
    public BPanelbusPlatformService getPlatformService() {
        BPanelbusPlatformService platformService;
        try {
            platformService = (BPanelbusPlatformService) Sys.getService(BPanelbusPlatformService.TYPE);
            platformService.checkPropertiesLoaded();
        } catch (Exception e) {
            return null;
        }
        return platformService;
    }

    //endregion Type

    //region Communication/Session management

    /**
     * Opens the configured port and starts communication. Throws when
     * the port could not be opened.
     */
    public final boolean commStart() throws Exception {
        final boolean IFDEF_DEBUG = debugEnabled;
        BPanelbusPlatformService platformService = getPlatformService();
        String msg = "";
        try {
            // With no platform service the helper is marked failed, so updateStatus reports fault
            // unless no port is configured.
            if (platformService == null) {
                commStarted = false;
                commFailed = true;
                msg = strings[9];
                log.error(msg);
            } else if (getPanelbusPort().equals(BPanelbusCommPort.noPort)) {
                commStarted = false;
                portHandle = -1;
                msg = strings[8];
                if (IFDEF_DEBUG) {
                    PanelbusResponse.debugCount++;
                }
            } else {
                try {
                    platformService.loadPlatformServiceProperties();
                    // Passing this helper registers it as the listener that receives frames
                    // through receiveFrame; the returned handle is needed later by sendFrame and
                    // closePort.
                    portHandle = platformService.openPort(getPanelbusPort().getPortName(), this);
                    log.trace(strings[6] + getPanelbusPort());
                    commFailed = false;
                } catch (Exception e) {
                    commStarted = false;
                    commFailed = true;
                    msg = strings[10];
                    log.error(msg, e);
                }
            }
            // Status is updated before any exception is thrown, so the component shows the outcome
            // even when commStart fails.
            updateStatus();
            if (msg.length() > 0) {
                throw new Exception(msg);
            }
        } catch (Exception e) {
            throw e;
        }

        // From here on, the parent must be a BPanelbusNetwork; only a successful open reaches this
        // point.
        BPanelbusNetwork panelbusNetwork = (BPanelbusNetwork) getParent();
        // With redundancy on, commStarted stays false until the background check finishes. In the
        // meantime, sendRequest drops frames and every received frame counts as coming from
        // another master; the flag is cleared first so that older frames do not count.
        if (panelbusNetwork.getIsRedundancySupportEnabled()) {
            setIsAPanelBusFrameReadFromADiffMaster(false);
            Thread thread = new Thread(() -> startCommWhenReady(panelbusNetwork));
            thread.start();
        } else {
            log.trace(strings[7]);
            commStarted = true;
            panelbusNetwork.commStarted();
        }

        return true;
    }

    private void startCommWhenReady(BPanelbusNetwork panelbusNetwork) {
        try {
            // When another master is confirmed, the network is disabled and faulted with the
            // localized message, and commStarted is never set, so this helper neither sends nor
            // starts the network.
            if (waitForMasterExistence()) { // panel bus master does exists
                log.message(strings[23]);
                String message = lexicon.getText(strings[21]);
                log.error(message);
                panelbusNetwork.setEnabled(false);
                panelbusNetwork.setStatus(BStatus.makeFault(getStatus(), true));
                panelbusNetwork.setFaultCause(message);
                setIsAPanelBusFrameReadFromADiffMaster(false);
            } else {
                log.trace(strings[22]);
                commStarted = true;
                panelbusNetwork.commStarted();
            }
        } catch (Exception e) {
            log.error(strings[24], e);
        }
    }

    /**
     * @return true if another master does exist
     */
    private boolean waitForMasterExistence() {
        final boolean IFDEF_DEBUG = debugEnabled;
        // For example, a 5 second timeout gives 5000 / 100 = 50 polls. A timeout of zero gives no
        // polls, so the method returns false at once and communication starts.
        int totalTimeOutMillis = (((BPanelbusNetwork) getParent()).getMasterExistenceCheckTimeOut() * 1000);
        int sleepTimeMillis = INTER_MASTER_EXISTENCE_CHECK_DELAY_IN_MILLIS;  // 100 milliseconds
        int numberOfTimesToCheck = totalTimeOutMillis / sleepTimeMillis;
        int retries = MASTER_NO_OPERATION_RETRIES;
        while (numberOfTimesToCheck-- > 0) {
            log.trace(strings[3]);
            // Each detection uses up one of three retries, and the third returns true. After the
            // first detection, polls sleep 1000 ms instead of 100, so the remaining polls cover
            // more time than the timeout.
            if (getIsAPanelBusFrameReadFromADiffMaster()) {
                log.trace(strings[4] + getIsAPanelBusFrameReadFromADiffMaster());
                setIsAPanelBusFrameReadFromADiffMaster(false);
                // once a frame from another master was seen, check once per second
                sleepTimeMillis = 1000;
                retries--;
                log.trace(strings[0] + retries);
                if (retries <= 0) {
                    String locMessage = lexicon.getText(strings[1]);
                    log.error(locMessage);
                    return true;
                }
            }
            try {
                Thread.sleep(sleepTimeMillis);
            } catch (InterruptedException e) {
                log.warning(strings[2], e);
                // Restoring the interrupt flag makes every later sleep in this loop throw at once,
                // so the remaining polls run without waiting.
                Thread.currentThread().interrupt();
            }
            // In debug mode only one poll is made, and the method returns false unless that first
            // poll already used up the retries.
            if (IFDEF_DEBUG) {
                break;
            }
        }
        return false;
    }

    /**
     * Closes the open port and updates the status.
     */
    public final void commStop() throws Exception {
        try {
            // A handle of -1 means no port is open, so stopping twice, or stopping after a start
            // that failed, does nothing.
            if (-1 == portHandle) {
                return;
            }
        } catch (Exception e) {
            throw e;
        }

        commFailed = false;
        log.trace(strings[5]);

        commStarted = false;
        // The finally block clears the handle even if closePort throws; the exception then
        // propagates and updateStatus is skipped.
        try {
            getPlatformService().closePort(portHandle);
        } finally {
            portHandle = -1;
        }

        updateStatus();
    }

    //endregion Communication/Session management


    //region Property changes

    @Override
    public void changed(Property p, Context cx) {
        // Every property change is forwarded to the helper parent first, including changes to
        // properties other than the port.
        if (getPanelbusHelperParent() != null) {
            getPanelbusHelperParent().changed(p, cx);
        }

        // A port change refreshes the parent's infos and, when running, makes the parent reopen
        // the port. Outside debug mode it returns without calling super.changed.
        if (p.equals(panelbusPort)) {
            getPanelbusHelperParent().updateInfos();
            if (!isRunning()) {
                return;
            }

            if (getPanelbusPort().equals(BPanelbusCommPort.noPort)) {
                updateStatus();
            }
            getPanelbusHelperParent().reopenPort();

            if (!debugEnabled) {
                return;
            }
        }

        super.changed(p, cx);
    }
    //endregion Property changes


    //region Communication Methods

    public synchronized void sendRequest(byte addressByte, byte cmdByte, byte[] data) {
        try {
            if (commStarted) {
                getPlatformService().sendFrame(portHandle, addressByte, cmdByte, data);
                if (log.isTraceOn()) {
                    log.trace(
                            strings[17] + Integer.toHexString(addressByte)
                                    + Integer.toHexString(cmdByte)
                                    + strings[20] + data.length + strings[18] + getPanelbusPort() + ':'
                    );
                    ByteArrayUtil.hexDump(data);
                }
            } else {
                log.message(strings[19]);
            }
        } catch (Exception e) {
            // send failures are ignored
        }
    }

    // Only the first dataLen bytes are copied for the trace dump, while the receiver gets the
    // original buffer together with dataLen.
    public synchronized void receiveFrame(byte addressByte, byte cmdByte, byte[] data, int dataLen) {
        byte[] packet = new byte[dataLen];
        System.arraycopy(data, 0, packet, 0, dataLen);
        if (log.isTraceOn()) {
            log.trace(strings[12] + cmdByte + strings[14] + dataLen + strings[13] + getPanelbusPort() + ':');
            ByteArrayUtil.hexDump(packet);
        }
        if (!commStarted) {
            log.trace(strings[15] + cmdByte + strings[11] + dataLen + strings[16] + getPanelbusPort() + ':');
            setIsAPanelBusFrameReadFromADiffMaster(true);
        }

        // When no receiver is registered, the frame is still traced and may still set the master
        // flag, but it is not delivered anywhere.
        if (receiver != null) {
            receiver.receiveMessage(data, dataLen);
        }
    }

    // Only one receiver is held; registering a new one replaces the previous one.
    public void registerPanelbusCommReceiver(PanelbusCommReceiver receiver) {
        this.receiver = receiver;
    }

    public void unregisterPanelbusCommReceiver() {
        this.receiver = null;
    }

    public String getListenerName() {
        return getParent().getName();
    }

    /**
     * Update the status of the helper based on comm status.
     */
    private void updateStatus() {
        if (getPanelbusPort().equals(BPanelbusCommPort.noPort)) {
            setStatus(BStatus.down);
            return;
        }
        if (commFailed) {
            setStatus(BStatus.fault);
            if (!debugEnabled) {
                return;
            }
        }

        setStatus(BStatus.ok);
        ((BPanelbusNetwork) getParent()).setFaultCause("");
    }

    public boolean isCommStarted() {
        return commStarted;
    }
    //endregion Communication Methods

    private BIPanelbusHelperParent helperParent;
    // -1 is the closed sentinel tested by commStop; commStart sets it from openPort.
    private int portHandle = -1;
    // Gates sendRequest and tells receiveFrame whether an incoming frame should count as coming
    // from another master.
    private boolean commStarted = false;
    // Set by commStart when the service is missing or openPort fails, and cleared by a successful
    // open and by commStop.
    private boolean commFailed = false;
    private PanelbusCommReceiver receiver = null;
    private static final BIcon icon = BIcon.std(decode(""));

    public static final Log log = Log.getLog(decode(""));

    private static final Lexicon lexicon = Lexicon.make(TYPE.getTypeClass());

    //region Messages
    public static boolean debugEnabled = false;
    // Messages are picked by their index into this array, from 0 to 24, so reordering the entries
    // changes which text each log call prints.
    private static final String[] strings = new String[]{
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Restores an encoded string literal.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x39;
        }
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 12;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    //endregion Messages

    //region Constants
    private static final int MASTER_NO_OPERATION_RETRIES = 3;
    // The poll interval before any detection; the check timeout is divided by this to get the
    // number of polls.
    private static final int INTER_MASTER_EXISTENCE_CHECK_DELAY_IN_MILLIS = 100;

    //endregion Constants
}
