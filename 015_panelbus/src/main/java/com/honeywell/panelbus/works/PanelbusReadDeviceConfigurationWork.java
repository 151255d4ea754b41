/*
 * Reads a Panelbus device's current configuration back from the device, compares it with the
 * values set in the station, and drops from a pending-write list every property that already
 * matches. sendPanelbusRequestAndReceiveResponse picks up to three synchronous reads from the
 * device model and the pending properties, stores each reply in a field, then queues this work for
 * response handling. handleResponse is meant to run after that: it passes each reply it got to a
 * matching process method, marks the device synchronized when nothing differed, and hands whatever
 * is still pending to a new PanelbusWriteDeviceConfigurationWork. The process methods share and
 * shrink the private pendingProperties copy, and cleanup nulls every reference, so nothing else
 * may be called on the work after it.
 */
package com.honeywell.panelbus.works;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.config.BPanelbusDeviceConfiguration;
import com.honeywell.panelbus.enums.BPBSnaponIODeviceLanguageEnum;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.messages.PanelbusReadDisplayConfigRequest;
import com.honeywell.panelbus.messages.PanelbusReadDisplayConfigResponse;
import com.honeywell.panelbus.messages.PanelbusReadLostCommConfigRequest;
import com.honeywell.panelbus.messages.PanelbusReadLostCommConfigResponse;
import com.honeywell.panelbus.messages.PanelbusReadOutputHmiConfigModeRequest;
import com.honeywell.panelbus.messages.PanelbusReadOutputHmiConfigModeResponse;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.honeywell.panelbus.util.PanelbusWorkLogger;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.Property;

public class PanelbusReadDeviceConfigurationWork implements PanelbusWork{
	/**
	 * List of properties to be written.
	 */
	private List<Property> pendingProperties;

	/**
	 * Reference to parent network
	 */
	private BPanelbusNetwork network;

	/**
	 * Reference to device on whose behalf this work is running.
	 */
	private BPanelbusDevice device;
	
	/**
	 * Field that holds the displayConfigResponse received or null
	 */	
	private PanelbusReadDisplayConfigResponse displayConfigResponse;
	
	/**
	 * Field that holds the lostCommConfigResponse received or null
	 */	
	private PanelbusReadLostCommConfigResponse lostCommConfigResponse;
	
	/**
	 * Field that holds the outputHmiConfigModeResponse received or null
	 */	
	private PanelbusReadOutputHmiConfigModeResponse outputHmiConfigModeResponse;

	/**
	 * This variable keeps track of the number of instances created for
	 * this class.
	 */
	private static int instanceCount = 0;

	/**
	 * Stores the instance number
	 */
	private int workNumber;

	/**
	 * Encoded text used by the log and ping-fail messages.
	 */
	private static final String[] STRINGS;

	// Decodes the string table at class load.
	static {
		// Fills the fourteen slots strictly in order, each pass of the decode loop storing one
		// entry and then setting up the next.
		String[] table = new String[14];
		String[] target = table;
		int index = 0;
		String encoded = "";
		// Starting at -1 sends the first pass to the default case, which writes slot 0; case k
		// then writes slot k+1, so case 12 writes slot 13 and breaks out of the loop.
		int nextCase = -1;
		decode: while (true) {
			int currentCase = nextCase;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int position = 0;
			int charCount = length;
			char[] buffer = chars;
			int skipDecode;
			if (length == 1) {
				skipDecode = 0;
			} else {
				skipDecode = 1;
			}
			while (true) {
				if (skipDecode == 0) {
					char[] work = buffer;
					int slot = position;
					while (true) {
						char ch = work[slot];
						int key;
						// The XOR key depends only on the character position modulo 5, so the five
						// keys repeat every five characters; for example, position 7 uses the
						// case-2 key.
						switch (position % 5) {
							case 0:
								key = 108;
								break;
							case 1:
								key = 72;
								break;
							case 2:
								key = 116;
								break;
							case 3:
								key = 104;
								break;
							default:
								key = 9;
								break;
						}
						work[slot] = (char) (ch ^ key);
						position++;
						if (charCount != 0) {
							break;
						}
						work = buffer;
						slot = charCount;
					}
					skipDecode = 1;
					continue;
				}
				if (charCount <= position) {
					// Interning makes equal table entries share one String instance.
					String value = new String(buffer).intern();
					switch (currentCase) {
						case 0:
							target[index] = value;
							target = table;
							index = 2;
							encoded = "";
							nextCase = 1;
							continue decode;
						case 1:
							target[index] = value;
							target = table;
							index = 3;
							encoded = "";
							nextCase = 2;
							continue decode;
						case 2:
							target[index] = value;
							target = table;
							index = 4;
							encoded = "";
							nextCase = 3;
							continue decode;
						case 3:
							target[index] = value;
							target = table;
							index = 5;
							encoded = "";
							nextCase = 4;
							continue decode;
						case 4:
							target[index] = value;
							target = table;
							index = 6;
							encoded = "";
							nextCase = 5;
							continue decode;
						case 5:
							target[index] = value;
							target = table;
							index = 7;
							encoded = "";
							nextCase = 6;
							continue decode;
						case 6:
							target[index] = value;
							target = table;
							index = 8;
							encoded = "";
							nextCase = 7;
							continue decode;
						case 7:
							target[index] = value;
							target = table;
							index = 9;
							encoded = "";
							nextCase = 8;
							continue decode;
						case 8:
							target[index] = value;
							target = table;
							index = 10;
							encoded = "";
							nextCase = 9;
							continue decode;
						case 9:
							target[index] = value;
							target = table;
							index = 11;
							encoded = "";
							nextCase = 10;
							continue decode;
						case 10:
							target[index] = value;
							target = table;
							index = 12;
							encoded = "";
							nextCase = 11;
							continue decode;
						case 11:
							target[index] = value;
							target = table;
							index = 13;
							encoded = "";
							nextCase = 12;
							continue decode;
						case 12:
							target[index] = value;
							break decode;
						default:
							target[index] = value;
							target = table;
							index = 1;
							encoded = "";
							nextCase = 0;
							continue decode;
					}
				}
				skipDecode = 0;
			}
		}
		STRINGS = table;
	}

	/**
	 * Constructor
	 * @param pendingProperties List of properties to be written
	 * @param network the parent network
	 * @param device the device this work runs for
	 */
	public PanelbusReadDeviceConfigurationWork(List<Property> pendingProperties, BPanelbusNetwork network, BPanelbusDevice device){
		// Copying the list lets the process methods remove entries without changing the caller's
		// list; a null argument throws NullPointerException here.
		this.pendingProperties = new ArrayList<Property>(pendingProperties); 
		this.network = network;
		this.device = device;
		// The counter is static, so all works of this class share it and each new work gets the
		// next number (the first gets 1); workNumber only tags the log lines.
		instanceCount++;
		workNumber = instanceCount;

		PanelbusWorkLogger.getPanelbusWorkLogger().fine(STRINGS[6] + workNumber + STRINGS[5]);
		
	}
	
	public void sendPanelbusRequestAndReceiveResponse() {

		// Language is the only display setting checked, so the display read is sent only for
		// display models whose language is pending.
		if (BPanelbusDeviceModel.isSNapOnIODisplayModel(device.getModel())
				&& pendingProperties.contains(BPanelbusDevice.language)) {
			PanelbusReadDisplayConfigRequest request = new PanelbusReadDisplayConfigRequest(
					device.getModel().getOrdinal(), device.getDeviceAddress());
			// If sendSync returns null, the field stays null and handleResponse skips the display
			// check entirely.
			displayConfigResponse = (PanelbusReadDisplayConfigResponse) network
					.sendSync(request);
		}

		// Either timeout being pending is enough, because one lost-comm read returns both values.
		if (BPanelbusDeviceModel.isSnaponioOutputDeviceModel(device.getModel())
				&& (pendingProperties
						.contains(BPanelbusDevice.minTimeInSafetyPosition) || pendingProperties
						.contains(BPanelbusDevice.controllerToIoCommunicationTimeout))) {
			PanelbusReadLostCommConfigRequest request = new PanelbusReadLostCommConfigRequest(
					device.getModel().getOrdinal(), device.getDeviceAddress());
			lostCommConfigResponse = (PanelbusReadLostCommConfigResponse) network
					.sendSync(request);
		}

		// All four LED behaviours must be pending, not just one, before the HMI read is sent; if
		// only some are pending, no read happens and those properties stay in the list for the
		// write work.
		if (BPanelbusDeviceModel.isSnaponioOutputDeviceModel(device.getModel())
				&& (pendingProperties.contains(BPanelbusDeviceConfiguration.analogOutputLedDisplayBehavior)
						&& pendingProperties.contains(BPanelbusDeviceConfiguration.analogInputLedDisplayBehavior)
						&& pendingProperties.contains(BPanelbusDeviceConfiguration.binaryOutputLedDisplayBehavior)
						&& pendingProperties.contains(BPanelbusDeviceConfiguration.binaryInputLedDisplayBehavior))) {
			PanelbusReadOutputHmiConfigModeRequest request = new PanelbusReadOutputHmiConfigModeRequest(
					device.getModel().getOrdinal(), device.getDeviceAddress());
			outputHmiConfigModeResponse = (PanelbusReadOutputHmiConfigModeResponse) network
					.sendSync(request);
		}

		// The work is queued even when no request was sent; handleResponse then sees three null
		// replies and marks the device synchronized.
		network.addToResponseHandlerQueue(this);
	}

	public void handleResponse() {
		PanelbusWorkLogger.getPanelbusWorkLogger().fine(STRINGS[0] + workNumber + STRINGS[1]);
		
		// The compound |= evaluates its right side every time, so each present reply is processed
		// and prunes its properties even after an earlier one reported a mismatch.
		boolean isDeviceConfigurationUnsynched = false;
		
		if (this.displayConfigResponse != null) {
			isDeviceConfigurationUnsynched |= processDisplayConfigResponse();
		}

		if (this.lostCommConfigResponse != null) {
			isDeviceConfigurationUnsynched |= processLostCommConfigResponse();
		}

		if (this.outputHmiConfigModeResponse != null) {
			isDeviceConfigurationUnsynched |= processOutputHmiConfigResponse();
		}

		// Example: display and lost-comm replies both match, so both methods return false and the
		// device is marked synchronized; one mismatch anywhere leaves it unset here.
		if (!isDeviceConfigurationUnsynched) {
			device.setDeviceConfigSynch(true);
		}

		// Anything left in the list, whether mismatched, unread or failed, is handed to a write
		// work queued on the network's request sender queue.
		if (!pendingProperties.isEmpty()) {
			if (pendingProperties.size() > 0) {
				network.addToRequestSenderQueue(new PanelbusWriteDeviceConfigurationWork(pendingProperties, network, device));
			}
		}
	}	
	
	private boolean processDisplayConfigResponse() {

		boolean isDeviceConfigurationUnsynched = false;

		// The shared flag is read once, so the whole method follows one branch pattern even if
		// another work flips the flag meanwhile.
		boolean traceOn = PanelbusWriteWork.traceEnabled;

		// On a successful reply the language ordinals are compared; with the flag off, equal
		// ordinals (say 2 and 2) remove language from the list and the method returns false.
		if (this.displayConfigResponse != null && this.displayConfigResponse.getSuccessfulResponse()) {
			PanelbusToolkit
					.trace(STRINGS[8]
							+ BPBSnaponIODeviceLanguageEnum.make(this.displayConfigResponse.getLanguage()));
			int value = this.displayConfigResponse.getLanguage();
			if (this.device.getLanguage().getOrdinal() == value) {
				pendingProperties.remove(BPanelbusDevice.language);
			} else {
				isDeviceConfigurationUnsynched = true;				
				// On a mismatch the device is marked unsynchronized at once, and with the flag off
				// language stays pending so the follow-up write sends the station's value.
				device.setDeviceConfigSynch(false);
				if (traceOn) {
					pendingProperties.remove(BPanelbusDevice.language);
				}
			}
			if (!traceOn) {
				return isDeviceConfigurationUnsynched;
			}
		}

		// Reached on a failed reply, or when the flag is on; an error code other than -1 puts the
		// code into the ping-fail text, otherwise the fixed message is used.
		if (this.displayConfigResponse != null && this.displayConfigResponse.getErrorCode() != -1) {
			this.device.pingFail(STRINGS[7] + this.displayConfigResponse.getErrorCode() + "");

			if (traceOn) {
				this.device.pingFail(STRINGS[9]);
			}
		} else {
			this.device
					.pingFail(STRINGS[9]);
		}

		// Every path that reaches here reports unsynchronized, and language is not removed on the
		// failure path, so it is still written later.
		isDeviceConfigurationUnsynched = true;
		return isDeviceConfigurationUnsynched;
	}

	private boolean processLostCommConfigResponse() {

		boolean isDeviceConfigurationUnsynched = false;

		boolean traceOn = PanelbusWriteWork.traceEnabled;

		if (this.lostCommConfigResponse != null && this.lostCommConfigResponse.getSuccessfulResponse()) {
			// Both values are compared in whole seconds and either one differing counts; for
			// example, timeout 30 against 30 but safety time 5 against 10 is a mismatch.
			if (this.lostCommConfigResponse.getControllerCommunicationTiemout() != this.device
					.getControllerToIoCommunicationTimeout().getSeconds()
					|| this.lostCommConfigResponse.getMinTimeInSafetyPosition() != this.device
							.getMinTimeInSafetyPosition().getSeconds()) {
				
				// With the flag off, the mismatch returns before the removal below, so both
				// timeout properties stay pending and are rewritten together.
				isDeviceConfigurationUnsynched = true;
				device.setDeviceConfigSynch(false);
				
				if (!traceOn) {
					return isDeviceConfigurationUnsynched;
				}
			}
			// Reached when both timeouts match, or when the flag is on; both properties are
			// dropped because the device already holds them.
			removeSafetyTimeoutProperties();

			if (!traceOn) {
				return isDeviceConfigurationUnsynched;
			}
		}

		if (this.lostCommConfigResponse != null && this.lostCommConfigResponse.getErrorCode() != -1) {
			// Message text is looked up through PanelbusToolkit.getText, unlike the display and
			// HMI messages, which use the table entries directly.
			this.device.pingFail(PanelbusToolkit.getText(STRINGS[3])
					+ STRINGS[2] + this.lostCommConfigResponse.getErrorCode());

			if (traceOn) {
				this.device.pingFail(PanelbusToolkit.getText(STRINGS[4]));
			}
		} else {
			this.device.pingFail(PanelbusToolkit.getText(STRINGS[4]));
		}

		isDeviceConfigurationUnsynched = true;
		return isDeviceConfigurationUnsynched;
	}

	/**
	 * Removes the safety position and communication timeout properties from the pending list.
	 */
	private void removeSafetyTimeoutProperties() {
		if (pendingProperties.contains(BPanelbusDevice.minTimeInSafetyPosition)) {
			pendingProperties.remove(BPanelbusDevice.minTimeInSafetyPosition);
		}

		if (pendingProperties.contains(BPanelbusDevice.controllerToIoCommunicationTimeout)) {
			pendingProperties.remove(BPanelbusDevice.controllerToIoCommunicationTimeout);
		}
	}

	private boolean processOutputHmiConfigResponse() {

		boolean isDeviceConfigurationUnsynched = false;

		boolean traceOn = PanelbusWriteWork.traceEnabled;

		if (this.outputHmiConfigModeResponse != null
				&& this.outputHmiConfigModeResponse.getSuccessfulResponse()) {
			// For analog Output
			int analogOutputLedDisplayBehaviorValue = this.outputHmiConfigModeResponse
					.getanalogOutputLedDisplayBehavior();

			int analogInputLedDisplayBehaviorValue = this.outputHmiConfigModeResponse
					.getanalogInputLedDisplayBehavior();

			int binaryOutputLedDisplayBehaviorValue = this.outputHmiConfigModeResponse
					.getbinaryOutputLedDisplayBehavior();

			int binaryInputLedDisplayBehaviorValue = this.outputHmiConfigModeResponse
					.getbinaryInputLedDisplayBehavior();

			// The four device values are checked against the network-wide device configuration,
			// not per-device properties, and all four ordinals must match for the reply to count
			// as in sync.
			if (!((network.getPanelbusDeviceConfiguration().getAnalogOutputLedDisplayBehavior()
					.getOrdinal() == analogOutputLedDisplayBehaviorValue)
					&& (network.getPanelbusDeviceConfiguration().getAnalogInputLedDisplayBehavior()
							.getOrdinal() == analogInputLedDisplayBehaviorValue)
					&& (network.getPanelbusDeviceConfiguration().getBinaryOutputLedDisplayBehavior()
							.getOrdinal() == binaryOutputLedDisplayBehaviorValue)
					&& (network.getPanelbusDeviceConfiguration().getBinaryInputLedDisplayBehavior()
							.getOrdinal() == binaryInputLedDisplayBehaviorValue))) {
				
				isDeviceConfigurationUnsynched = true;
				device.setDeviceConfigSynch(false);
				
				if (!traceOn) {
					return isDeviceConfigurationUnsynched;
				}
			}

			// The four properties are dropped together, just as the read required all four to be
			// pending.
			pendingProperties.remove(BPanelbusDeviceConfiguration.analogOutputLedDisplayBehavior);
			pendingProperties.remove(BPanelbusDeviceConfiguration.analogInputLedDisplayBehavior);
			pendingProperties.remove(BPanelbusDeviceConfiguration.binaryOutputLedDisplayBehavior);
			pendingProperties.remove(BPanelbusDeviceConfiguration.binaryInputLedDisplayBehavior);

			if (!traceOn) {
				return isDeviceConfigurationUnsynched;
			}
		}

		// Same failure reporting as the display check: an error code other than -1 is added to the
		// message, and the method always ends by returning true.
		if (this.outputHmiConfigModeResponse != null && this.outputHmiConfigModeResponse.getErrorCode() != -1) {
			this.device.pingFail(STRINGS[11] + this.outputHmiConfigModeResponse.getErrorCode() + "");

			if (traceOn) {
				this.device.pingFail(STRINGS[10]);
			}
		} else {
			this.device.pingFail(STRINGS[10]);
		}

		isDeviceConfigurationUnsynched = true;
		return isDeviceConfigurationUnsynched;
	}

	public void cleanup() {
		// After this, handleResponse or sendPanelbusRequestAndReceiveResponse would throw
		// NullPointerException, since network, device and the list are all nulled.
		PanelbusWorkLogger.getPanelbusWorkLogger().fine(STRINGS[13] + workNumber + STRINGS[12]);
		this.network = null;
		this.displayConfigResponse = null;
		this.lostCommConfigResponse = null;
		this.device = null;
		this.pendingProperties = null;
		this.outputHmiConfigModeResponse = null;
	}
}
