package com.honeywell.panelbus.learn;

import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.enums.BPanelbusDeviceAddress;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BSnapOnIODeviceAddress;
import com.honeywell.panelbus.messages.PanelbusDevicePingRequest;
import com.honeywell.panelbus.messages.PanelbusDevicePingResponse;
import com.honeywell.panelbus.messages.PanelbusResponse;
import com.honeywell.panelbus.util.PanelbusToolkit;

import java.text.MessageFormat;

import javax.baja.job.BSimpleJob;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusDeviceDiscoveryJob is a job which
 * discovers the Panelbus devices by pinging each model at each device address.
 */
@NiagaraType
public class BPanelbusDeviceDiscoveryJob
	extends BSimpleJob
{
	/** Type instance of this class */
	public static final Type TYPE = Sys.loadType(BPanelbusDeviceDiscoveryJob.class);

	/**
	 * @return The runtime type of this instance
	 */
	public Type getType()
	{
		return TYPE;
	}

	//---------------------------------Member Vars--------------------------------------------
	private BPanelbusNetwork network = null;
	private boolean active = true;

	/**
	 * constructor
	 */
	public BPanelbusDeviceDiscoveryJob()
	{
	}

	/**
	 * @param nw the network whose log also receives the job's messages
	 */
	public BPanelbusDeviceDiscoveryJob(BPanelbusNetwork nw)
	{
		network = nw;
	}

	@Override
	public void run(Context cx)
		throws Exception
	{
		int loopRunAtLeastOnce = BPanelbusPointEntry.singlePassFlag;
		logMessage(PanelbusToolkit.getText(BPanelbusDeviceDiscoveryJob.strings[3]));
		progress(0);

		try
		{

			int[] addresses = BPanelbusDeviceModel.xf821.getRange().getOrdinals();

			double currProgress = 100.0 / addresses.length;


			for (int i = 0; i < addresses.length; i++)
			{
				if (!active && loopRunAtLeastOnce == 0)
				{
					break;
				}

				// Only models with ordinals up to 50 are pinged
				if (addresses[i] <= 50)
				{
					BPanelbusDeviceModel model = BPanelbusDeviceModel.make(addresses[i]);
	
					logMessage(PanelbusToolkit.getText(BPanelbusDeviceDiscoveryJob.strings[2]) + " " + model.getDisplayTag(null));

					// Ping the model at each of the 16 device addresses
					int j = 0;
					do
					{
						if (j >= 16 || !active && loopRunAtLeastOnce == 0)
						{
							break;
						}
						PanelbusDevicePingRequest req = new PanelbusDevicePingRequest(model.getOrdinal(), j);
						PanelbusDevicePingResponse resp = (PanelbusDevicePingResponse) network.sendSync(req, network.getDiscoveryTimeout(), 0);
						if (resp != null && resp.getSuccessfulResponse())
						{
							addDiscoveredDevice(resp.getDeviceType(), resp.getDeviceAddress() + 1, resp.getFirmwareVersion(), resp.getSerialNumber(), resp.isManualOverride());
						}
	
						progress((int) (currProgress * i + (currProgress / 16.0) * j));
						j++;
					}
					while (loopRunAtLeastOnce == 0);
					
				}

				if (loopRunAtLeastOnce != 0)
				{
					break;
				}
			}

		}
		catch (Exception e)
		{
			log().failed(PanelbusToolkit.getText(BPanelbusDeviceDiscoveryJob.strings[4]), e);
			throw e;
		}

		progress(100);
	}

	/**
	 * Adds an entry for a device that answered a ping.
	 * 
	 * @param deviceType the model ordinal reported by the device
	 * @param deviceAddress the device address
	 * @param firmwareVersion the firmware version reported by the device
	 * @param serialNumber the serial number reported by the device
	 * @param isManualOverride whether the device reported manual override
	 */
	void addDiscoveredDevice(int deviceType, int deviceAddress, String firmwareVersion, String serialNumber, boolean isManualOverride)
	{
		int loopRunAtLeastOnce = BPanelbusPointEntry.singlePassFlag;
		BPanelbusDeviceModel model = null;
	
		
	    // In manual override a model that is not already an override variant maps to deviceType + 50
	    
		if (isManualOverride)
		{ 
			if (!BPanelbusDeviceModel.isSnapOnIOOverrideVariant(deviceType))
			{
				model = BPanelbusDeviceModel.make(deviceType + 50);

				if (loopRunAtLeastOnce != 0)
				{
					model = BPanelbusDeviceModel.make(deviceType);
				}

			}
			else
				model = BPanelbusDeviceModel.make(deviceType);
		}
		else
			model = BPanelbusDeviceModel.make(deviceType);

		if (model.isSnaponIOModel())
		{	
			add(SlotPath.escape("" + model.getDisplayModel(null) + (deviceAddress - 1)), new BPanelbusDeviceEntry(model, BSnapOnIODeviceAddress.make(deviceAddress), firmwareVersion, serialNumber, isManualOverride));
		}
		else
		{		
			add(SlotPath.escape("" + model.getDisplayModel(null) + (deviceAddress)), new BPanelbusDeviceEntry(model, BPanelbusDeviceAddress.make(deviceAddress), firmwareVersion, serialNumber, isManualOverride));
		}


		// Log the discovered device
		logMessage(MessageFormat.format(PanelbusToolkit.getText(BPanelbusDeviceDiscoveryJob.strings[1]), new Object[]{ model.getDisplayModel(null), Integer.toString(deviceAddress) }));
		if (PanelbusResponse.debugCount != 0)
		{
			loopRunAtLeastOnce++;
			BPanelbusPointEntry.singlePassFlag = loopRunAtLeastOnce;
		}


	}
	
		
	/**
	 * Logs to the job log and, if a network is set, to the network log.
	 * 
	 * @param msg the message to log
	 */
	private void logMessage(String msg)
	{
		log().message(msg);
		if (network != null)
		{
			int oldLevel = network.getLog().getSeverity();
			network.getLog().setSeverity(1);
			network.getLog().message(PanelbusToolkit.getText(BPanelbusDeviceDiscoveryJob.strings[0]) + " " + msg);
			network.getLog().setSeverity(oldLevel);
		}
	}

	/** 
	 * @see javax.baja.job.BSimpleJob#doCancel(javax.baja.sys.Context)
	 */
	@Override
	public void doCancel(Context cx)
	{
		active = false;
		super.doCancel(cx);
	}

	
	private static final String[] strings =
	{
		// 0:
		decode(""),
		// 1:
		decode(""),
		// 2:
		decode(""),
		// 3:
		decode(""),
		// 4:
		decode("")
	};

	// Decodes an encoded string literal by XOR-ing each char with a repeating five-value key
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for (int index = 0; index < chars.length; index++)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 54;
					break;
				case 1:
					key = 6;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 9;
					break;
				default:
					key = 69;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
