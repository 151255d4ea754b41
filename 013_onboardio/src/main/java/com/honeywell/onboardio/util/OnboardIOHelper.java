/*
 * Static helpers for onboard IO points, devices and networks. They cover type checks and cloning
 * across the four point classes, an address check against a device's hardware IO config entries,
 * and creation of a new network or device followed by a lookup of the added child. Finding free
 * addresses, networks and devices is delegated directly to OnboardIOLookup.
 */
package com.honeywell.onboardio.util;

import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.BOnboardIONetwork;
import com.honeywell.onboardio.config.BHwIOConfigFileEntry;
import com.honeywell.onboardio.enums.BOnboardIODeviceModel;
import com.honeywell.onboardio.enums.BOnboardIOHwIOType;
import com.honeywell.onboardio.point.BOnboardIOBooleanPoint;
import com.honeywell.onboardio.point.BOnboardIOBooleanWritable;
import com.honeywell.onboardio.point.BOnboardIONumericPoint;
import com.honeywell.onboardio.point.BOnboardIONumericWritable;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDriverContainer;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;

public class OnboardIOHelper {
	
	public static boolean isOnboardIOPoint(BControlPoint cp)
	{
		// Only these four concrete types count as onboard IO points. Any other control point,
		// including null, gives false.
		if(cp instanceof BOnboardIOBooleanPoint || cp instanceof BOnboardIOBooleanWritable || cp instanceof BOnboardIONumericPoint || cp instanceof BOnboardIONumericWritable)
			return true;
		else
			return false;
	}
	
	public static boolean isAddressValid(BOnboardIODevice device, BOnboardIOHwIOType hwIOType, int ioNumber)
	{
		// An address is valid only if the device has a config entry under the identifier built
		// from the IO type and number. Nothing else about the entry is checked.
		String configName = BHwIOConfigFileEntry.makeIdentifier(hwIOType, ioNumber);
		BHwIOConfigFileEntry entry = device.getHwIOConfigFileEntry(BString.make(configName));

		if(entry == null)
			return false;

		return true;
	}
	
	public static int findNextFreeAddress(BOnboardIODevice device, BOnboardIOHwIOType hwIOType)
	{
		return OnboardIOLookup.findNextFreeAddress(device, hwIOType);
	}
	public static BOnboardIONetwork findNetwork(BComponent point)
	{
		return OnboardIOLookup.findNetwork(point);
	}
	public static BOnboardIODevice findDevice (String deviceName, BComponent point)
	{
		return OnboardIOLookup.findDevice(deviceName, point);
	}

	public static BOnboardIONetwork addNewNetwork(BComponent point)
	{
		BDriverContainer driverContainer = Helper.findDriverContainer(point);
		BOnboardIONetwork network = new BOnboardIONetwork();
		// Adding with a null name lets the container choose the slot name. The value returned is
		// whatever findNetwork then resolves for the point.
		driverContainer.add(null, network);
		BOnboardIONetwork newNetwork = findNetwork(point);

		return newNetwork;
	}

	public static BOnboardIODevice addNewDevice(BOnboardIONetwork network)
	{
		boolean echoToConsoleOriginalSetting = DriverLog.echoToConsole;

		BOnboardIODevice newDevice = new BOnboardIODevice();
		newDevice.setModel(BOnboardIODeviceModel.claxehseries26);
		// The slot name is the model's display tag passed through SlotPath.escape, so characters
		// that are illegal in a slot name are escaped. The device is then looked up by that same
		// name under the network.
		String escapedName = SlotPath.escape(newDevice.getModel().getDisplayTag(null));

		network.add(escapedName, newDevice);
		newDevice = findDevice(escapedName, network);
		if (BOnboardIODevice.c != 0)
		{
			DriverLog.echoToConsole = !echoToConsoleOriginalSetting;
		}
		return newDevice;
	}

	public static BControlPoint createClone(BControlPoint original) {
		BControlPoint clonedPoint = null;
		// Each branch creates a fresh instance of the same concrete type and calls copyFrom with
		// the original. An original of any other type, or null, returns null.
		if (original instanceof BOnboardIOBooleanPoint)
		{
			clonedPoint = new BOnboardIOBooleanPoint();
			clonedPoint.copyFrom(original);
		}
		else if (original instanceof BOnboardIOBooleanWritable)
		{
			clonedPoint = new BOnboardIOBooleanWritable();
			clonedPoint.copyFrom(original);
		}
		else if (original instanceof BOnboardIONumericPoint)
		{
			clonedPoint = new BOnboardIONumericPoint();
			clonedPoint.copyFrom(original);
		}
		else if (original instanceof BOnboardIONumericWritable)
		{
			clonedPoint = new BOnboardIONumericWritable();
			clonedPoint.copyFrom(original);
		}
		return clonedPoint;
	}
}
