package com.honeywell.panelbus.comm;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BSnaponIODeviceModeEnum;
import com.honeywell.panelbus.messages.PanelbusDevicePingResponse;
import com.honeywell.panelbus.messages.PanelbusResponse;
import com.honeywell.panelbus.util.PanelbusToolkit;

import java.text.MessageFormat;

import javax.baja.sys.Context;

public class PanelbusDevicePingResponseHandler {

	/**
	 * The <code>BPanelbusDevice</code> instance as specified in the
	 * <code>constuctor</code>.
	 */
	private BPanelbusDevice device;

	public BPanelbusDevice getPanelbusDevice() {
		return device;
	}

	/**
	 * The constructor.
	 * 
	 * @param device
	 *            The <code>BPanelbusDevice</code> instance whose ping
	 *            responses are handled.
	 */
	public PanelbusDevicePingResponseHandler(BPanelbusDevice device) {
		this.device = device;
	}

	/**
	 * Method notifies call back handler of response.
	 * 
	 * @param response the response message
	 */
	public void notify(PanelbusResponse response) {
		try {
			if (response != null && response.getSuccessfulResponse() && response instanceof PanelbusDevicePingResponse) {
				PanelbusDevicePingResponse pingResponse = (PanelbusDevicePingResponse) response;				
				if (matchesDeviceModel(pingResponse)) {
					applyPingResponse(pingResponse);
				} else {
					PanelbusToolkit.error(PanelbusToolkit.getText(strings[1]));
					device.pingFail(PanelbusToolkit.getText(strings[2]));
				}
			}	
			else {
				device.pingFail(PanelbusToolkit.getText(strings[3]));
			}
			if(!device.isLicenseValid()) {
				device.setAsInvalidHITlicense();	
			} else {
				device.removeLicenseIssueFromFaultCause();
			}
		} catch (Exception e) {
			device.pingFail(PanelbusToolkit.getText(strings[0]) +strings[4] + e.getMessage());
			PanelbusToolkit.error(strings[5] + e.getMessage(), e);
		}
	}

	private void applyPingResponse(PanelbusDevicePingResponse response) {
		device.setFirmwareVersion(response.getFirmwareVersion());
		device.setSerialNumber(response.getSerialNumber());
		
		device.setManualOverride(response.isManualOverride());

		if (null != response.getConfigVersion()) {
			device.setRemoteConfigId(response.getConfigVersion());
		}

		device.pingOk();

		if (!isDeviceinOverriddenOrFactoryMode(response)) {
			// Only for first Ping
			if (!device.isFirstPingComplete()) {
				device.setDeviceConfigSynch(false);
				device.syncConfiguration();
				device.setIsFirstPingComplete(true);
			}
			else if (response.isDefaultConfig() || !device.isConfigInSyncWithIoModule(device.getConfigId(), device.getRemoteConfigId())) {
				device.setDeviceConfigSynch(false);
				device.syncConfiguration();
			} 
		}
	}

	private boolean matchesDeviceModel(PanelbusDevicePingResponse response) {
		BPanelbusDeviceModel deviceModel = null;
		if(response.isManualOverride()){
			if (response.getDeviceType() == 0x14 || response.getDeviceType() == 0x1D || response.getDeviceType() == 0x1F || response.getDeviceType() == 0x1A || response.getDeviceType() == 0x16 || response.getDeviceType() == 0x10 || response.getDeviceType() == 0x18) {
				deviceModel = BPanelbusDeviceModel.make(response.getDeviceType());
			} else {
				deviceModel = BPanelbusDeviceModel.make(response.getDeviceType() + 50);
				if(BPanelbusHelper.debugEnabled){
					deviceModel = BPanelbusDeviceModel.make(response.getDeviceType());
				}
			}
		}else{
			deviceModel = BPanelbusDeviceModel.make(response.getDeviceType());
		}
		//Snap-On Logic is ignored		
		if (!device.isSnaponIODevice()) {
			device.setModel(deviceModel);
		}
		return deviceModel.equals(device.getModel());
	}
	
	/**
	 * For a Snap-on device, updates the device modes from the operating mode
	 * reported in the ping response.
	 * @param response the ping response
	 * @return false if the device is not a Snap-on device or reports and has
	 *         normal mode, true otherwise
	 */
	public boolean isDeviceinOverriddenOrFactoryMode(PanelbusDevicePingResponse response){
		boolean isOperatingModeChanged = false;
		//Only for Snap-on Device, else return false from here
		if (!device.isSnaponIODevice()) return false;

		boolean isOutOfBoxMode = response.isOutOfBoxMode();
		boolean isOverridenMode = response.isOverridenMode();
		PanelbusToolkit.trace(MessageFormat.format(strings[7],isOutOfBoxMode));
		PanelbusToolkit.trace(MessageFormat.format(strings[6],device.isOutOfBoxMode()));
		PanelbusToolkit.trace(MessageFormat.format(strings[8],isOverridenMode));
		PanelbusToolkit.trace(MessageFormat.format(strings[9],device.isOverridenMode()));
		
		//Neither out-of-box nor overridden mode is reported	
		isOperatingModeChanged = !isOutOfBoxMode && !isOverridenMode;
		if (isOperatingModeChanged) {
			if (device.isNormalMode()) {
				return false;
			}
			
			//Check for snapOn Fw updates
			((BPanelbusNetwork) device.getNetwork()).addDeviceForFwCheck(device,
					Context.NULL);

		}
				
		applyOperatingModes(isOutOfBoxMode, isOverridenMode);
		return true;
	}
	
	/**
	 * Based on operating mode in Ping; Update deviceModes in panel
	 * @param isOutOfBoxMode
	 * @param isOverridenMode
	 */
	private void applyOperatingModes(boolean isOutOfBoxMode, boolean isOverridenMode) {
		device.setOutOfBoxMode(isOutOfBoxMode);
		device.setOverridenMode(isOverridenMode);
		if(isOutOfBoxMode) {
			device.setDeviceMode(BSnaponIODeviceModeEnum.outOfBox);
		} else if(isOverridenMode) {
			if(device.getDeviceMode().getOrdinal() == 1 ) {
				return;
			}
			device.setDeviceMode(BSnaponIODeviceModeEnum.overridden);
		} else {
			device.setDeviceMode(BSnaponIODeviceModeEnum.normal);
		}
	}

	private static final String[] strings;
	// Decodes the XOR-obfuscated string table.
	static
	{    
	  final String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
	  strings = new String[encoded.length];
	  for (int i = 0; i < encoded.length; i++)
	  {
	    final char[] chars = encoded[i].toCharArray();
	    for (int j = 0; j < chars.length; j++)
	    {
	      int key;
	      switch (j % 5)
	      {
	      case 0:
	        key = 66;
	        break;
	      case 1:
	        key = 64;
	        break;
	      case 2:
	        key = 34;
	        break;
	      case 3:
	        key = 113;
	        break;
	      default:
	        key = 110;
	        break;
	      } 
	      chars[j] = (char)(chars[j] ^ key);
	    }
	    strings[i] = new String(chars).intern();
	  }
	}

}
