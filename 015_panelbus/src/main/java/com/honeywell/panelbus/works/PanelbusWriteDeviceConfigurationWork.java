/*
 * Writes a device's configuration changes to a Panelbus device as up to three synchronous
 * requests, then decides whether the device's configuration is in sync when the response-handler
 * pass runs. The constructor snapshots the changed properties.
 * sendPanelbusRequestAndReceiveResponse chooses which requests to send from those properties and
 * the device model, stores each typed response in its own field and queues this work on the
 * network. handleResponse runs one handler per stored response, and cleanup drops every reference,
 * so it belongs after handling.
 */
package com.honeywell.panelbus.works;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.config.BPanelbusDeviceConfiguration;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.messages.PanelbusWriteDisplayConfigRequest;
import com.honeywell.panelbus.messages.PanelbusWriteDisplayConfigResponse;
import com.honeywell.panelbus.messages.PanelbusWriteLostCommConfigRequest;
import com.honeywell.panelbus.messages.PanelbusWriteLostCommConfigResponse;
import com.honeywell.panelbus.messages.PanelbusWriteOutputHmiConfigModeRequest;
import com.honeywell.panelbus.messages.PanelbusWriteOutputHmiConfigModeResponse;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.honeywell.panelbus.util.PanelbusWorkLogger;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Property;

public class PanelbusWriteDeviceConfigurationWork implements PanelbusWork {
    private BPanelbusNetwork network;
    private BPanelbusDevice device;
    private List<Property> properties;
    /**
     * Each response stays null unless its request was sent, which is how handleResponse knows
     * which handlers to run.
     */
    private PanelbusWriteDisplayConfigResponse displayConfigResponse;
    private PanelbusWriteOutputHmiConfigModeResponse outputHmiConfigModeResponse;
    private PanelbusWriteLostCommConfigResponse lostCommConfigResponse;

    /**
     * Shared by all instances and incremented in the constructor, so workId numbers works 1, 2, 3
     * in creation order for the log lines.
     */
    private static int instanceCounter = 0;
    private int workId;
    private static final String[] STRINGS;

    static {
        // each entry is XOR-encoded with a repeating five-value key
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        // Each character is XORed with a key chosen by its position modulo 5, so positions 0, 5
        // and 10 use the first key and position 7 uses the third; the results are interned and
        // read by fixed index in log and failure messages.
        STRINGS = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 124;
                        break;
                    case 1:
                        key = 51;
                        break;
                    case 2:
                        key = 38;
                        break;
                    case 3:
                        key = 119;
                        break;
                    default:
                        key = 69;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
            }
            STRINGS[index] = new String(chars).intern();
        }
    }

    /**
     * Constructor.
     *
     * @param properties - The properties that initiate the write
     * @param network    - The BPanelbusNetwork associated with this work
     * @param device     - The BPanelbusDevice associated with this work
     */
    public PanelbusWriteDeviceConfigurationWork(List<Property> properties, BPanelbusNetwork network, BPanelbusDevice device) {
        // Copied so later changes to the caller's list don't change which requests this work
        // sends.
        this.properties = new ArrayList<>(properties);
        this.network = network;
        this.device = device;

        PanelbusWriteDeviceConfigurationWork.instanceCounter++;
        this.workId = PanelbusWriteDeviceConfigurationWork.instanceCounter;
        PanelbusWorkLogger.getPanelbusWorkLogger().fine(STRINGS[4] + workId + STRINGS[5]);
    }

    /**
     * @see PanelbusWork#sendPanelbusRequestAndReceiveResponse
     */
    @Override
    public void sendPanelbusRequestAndReceiveResponse() {
        // With no network, nothing is sent and this work is not queued for handleResponse.
        if (network == null) {
            return;
        }
        // An empty property list skips every request but still queues the work; handleResponse
        // then sees three null responses and marks the device configuration as synchronized.
        if (!this.properties.isEmpty()) {
            // send display config request
			if (BPanelbusDeviceModel.isSNapOnIODisplayModel(device.getModel()) && this.properties.contains(BPanelbusDevice.language)) {
                PanelbusToolkit.trace(STRINGS[3] + device.getLanguage());
                // The model ordinal and device address select the target, and the language enum's
                // ordinal is sent as a single byte.
                PanelbusWriteDisplayConfigRequest modelLanguageSelect =
                        new PanelbusWriteDisplayConfigRequest(device.getModel().getOrdinal(), device.getDeviceAddress(), (byte) device.getLanguage().getOrdinal());
                displayConfigResponse = (PanelbusWriteDisplayConfigResponse) network.sendSync(modelLanguageSelect);
            }

			// send lost comm config request to a SnapOnIO output device
			if ((BPanelbusDeviceModel.isSnaponioOutputDeviceModel(device.getModel()))
                    && (this.properties.contains(BPanelbusDevice.minTimeInSafetyPosition) || this.properties.contains(BPanelbusDevice.controllerToIoCommunicationTimeout))) {
                // The payload is the timeout followed by the minimum safety time, each as a
                // big-endian 16-bit count of seconds: a 300 s timeout and a 10 s minimum give
                // 0x01, 0x2C, 0x00, 0x0A. Only the low 16 bits of each value are kept. Both values
                // are read from the device even when only one of the two properties triggered the
                // write.
                byte[] configData = new byte[4];
                int min = device.getMinTimeInSafetyPosition().getSeconds();
                int timeout = device.getControllerToIoCommunicationTimeout().getSeconds();
                configData[0] = (byte) (timeout >> 8);
                configData[1] = (byte) (timeout);
                configData[2] = (byte) (min >> 8);
                configData[3] = (byte) (min);
                PanelbusWriteLostCommConfigRequest lostCommConfigRequest = new PanelbusWriteLostCommConfigRequest(device.getModel().getOrdinal(), device.getDeviceAddress(), configData);
                lostCommConfigResponse = (PanelbusWriteLostCommConfigResponse) network.sendSync(lostCommConfigRequest);
            }

			// send output hmi config request, if the device is a SnapOnIO model
			if (this.properties.contains(BPanelbusDeviceConfiguration.analogOutputLedDisplayBehavior) && this.properties.contains(BPanelbusDeviceConfiguration.analogInputLedDisplayBehavior)
					&& this.properties.contains(BPanelbusDeviceConfiguration.binaryOutputLedDisplayBehavior) && this.properties.contains(BPanelbusDeviceConfiguration.binaryInputLedDisplayBehavior)
                    && device.getModel().isSnaponIOModel()) {
                // All four LED behavior properties must be in the list for this request. The
                // values come from the network-wide configuration rather than from the device,
                // each enum ordinal sent as one byte.
                PanelbusWriteOutputHmiConfigModeRequest outputHmiConfigRequest =
                        new PanelbusWriteOutputHmiConfigModeRequest(
                                device.getModel().getOrdinal(),
                                device.getDeviceAddress(),
                                (byte) network.getPanelbusDeviceConfiguration().getAnalogOutputLedDisplayBehavior().getOrdinal(),
                                (byte) network.getPanelbusDeviceConfiguration().getAnalogInputLedDisplayBehavior().getOrdinal(),
                                (byte) network.getPanelbusDeviceConfiguration().getBinaryOutputLedDisplayBehavior().getOrdinal(),
                                (byte) network.getPanelbusDeviceConfiguration().getBinaryInputLedDisplayBehavior().getOrdinal());
                outputHmiConfigModeResponse = (PanelbusWriteOutputHmiConfigModeResponse) network.sendSync(outputHmiConfigRequest);
            }
        }
        // Queued even when no request was sent, so handleResponse and the sync update still follow
        // every send that had a network.
        network.addToResponseHandlerQueue(this);
    }


    /**
     * Handle the responses to this work
     */
    @Override
    public void handleResponse() {
        PanelbusWorkLogger.getPanelbusWorkLogger().fine(STRINGS[9] + workId + STRINGS[10]);
        // The non-short-circuit OR below makes each handler run and report its own failure even
        // after an earlier handler has already asked for a ping.
        boolean requiresPing = false;
        if (this.displayConfigResponse != null) {
            requiresPing = requiresPing | handleDisplayConfigResponse();
        }
        if (this.lostCommConfigResponse != null) {
            requiresPing = requiresPing | handleLostCommConfigResponse();
        }
        if (this.outputHmiConfigModeResponse != null) {
            requiresPing = requiresPing | handleOutputHmiConfigModeResponse();
        }
        // The device is marked in sync only when no handler returned true; otherwise the flag is
        // left untouched here.
        if (!requiresPing) {
            this.device.setDeviceConfigSynch(true);
        }
    }

    /**
     * @see PanelbusWork#cleanup()
     */
    @Override
    public void cleanup() {
        PanelbusWorkLogger.getPanelbusWorkLogger().fine(STRINGS[12] + workId + STRINGS[11]);
        // After this, sendPanelbusRequestAndReceiveResponse returns at once because network is
        // null.
        network = null;
        device = null;
        properties = null;
        displayConfigResponse = null;
        lostCommConfigResponse = null;
        outputHmiConfigModeResponse = null;
    }

    /**
     * Handle the response for a display configuration request
     */
    private boolean handleDisplayConfigResponse() {
        // Returns false only for a successful response with tracing off. Every other path reports
        // through device.pingFail and returns true, which stops handleResponse from marking the
        // device in sync.
        boolean requiresPing = false;
        boolean trace = PanelbusWriteWork.traceEnabled;

        if ((displayConfigResponse != null) && (displayConfigResponse.getSuccessfulResponse())) {
            PanelbusToolkit.trace(STRINGS[1]);
            if (!trace) {
                return requiresPing;
            }
        }

        // An error code of -1 gets only the generic failure message; any other code is appended to
        // the first message.
        if ((displayConfigResponse != null) && (displayConfigResponse.getErrorCode() != -1)) {
            device.pingFail(STRINGS[0] + displayConfigResponse.getErrorCode() + "");
            if (trace) {
                device.pingFail(STRINGS[2]);
            }
        } else {
            device.pingFail(STRINGS[2]);
        }
        requiresPing = true;
        return requiresPing;
    }


    /**
     * Handle the Lost Communication Configuration Response
     */
    private boolean handleLostCommConfigResponse() {
        // Makes the same decision as handleDisplayConfigResponse. Here the messages go through
        // PanelbusToolkit.getText, and the error code follows a space.
        boolean requiresPing = false;
        boolean trace = PanelbusWriteWork.traceEnabled;

        if ((lostCommConfigResponse != null) && (lostCommConfigResponse.getSuccessfulResponse())) {
            PanelbusToolkit.trace(STRINGS[15]);
            if (!trace) {
                return requiresPing;
            }
        }

        if ((lostCommConfigResponse != null) && (lostCommConfigResponse.getErrorCode() != -1)) {
            device.pingFail(PanelbusToolkit.getText(STRINGS[13]) + " " + lostCommConfigResponse.getErrorCode());
            if (trace) {
                device.pingFail(PanelbusToolkit.getText(STRINGS[14]));
            }
        } else {
            device.pingFail(PanelbusToolkit.getText(STRINGS[14]));
        }
        requiresPing = true;
        return requiresPing;
    }

    /**
     * Handle the response for an output HMI config mode request
     */
    private boolean handleOutputHmiConfigModeResponse() {
        // Makes the same decision as the display handler, using the output HMI messages.
        boolean requiresPing = false;
        boolean trace = PanelbusWriteWork.traceEnabled;

        if ((outputHmiConfigModeResponse != null) && (outputHmiConfigModeResponse.getSuccessfulResponse())) {
            PanelbusToolkit.trace(STRINGS[8]);
            if (!trace) {
                return requiresPing;
            }
        }

        if ((outputHmiConfigModeResponse != null) && (outputHmiConfigModeResponse.getErrorCode() != -1)) {
            device.pingFail(STRINGS[7] + outputHmiConfigModeResponse.getErrorCode() + "");

            if (trace) {
                device.pingFail(STRINGS[6]);
            }
        } else {
            device.pingFail(STRINGS[6]);
        }
        requiresPing = true;
        return requiresPing;
    }
}
