/*
 * Supplies the enhanced wiresheet with onboard IO point creation: it builds a submenu of add-point
 * commands, classifies control points and slot values, and hands out commands that create, copy or
 * edit points. initializeEnhancedWiresheet must run before the menu and command methods, because
 * every command is built with the stored wiresheet and the device lookup reads that wiresheet's
 * current value. Two package-level static accessors let other code in the package reach the
 * wiresheet and resolve the target device. The device comes from the shown point extension or
 * folder, or else from an onboard IO network, which is created and waited on when none is found.
 * Lexicon keys, defaults and property names come from a string table unmasked at class load.
 */
package com.honeywell.onboardio.util.ui;

import com.honeywell.iocreation.point.BReferencePoint;
import com.honeywell.iocreation.ui.BEnhancedWireSheet;
import com.honeywell.iocreation.util.BIIOCreationHelper;
import com.honeywell.iocreation.util.ModuleLex;
import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.BOnboardIONetwork;
import com.honeywell.onboardio.enums.BOnboardIOHwIOType;
import com.honeywell.onboardio.iocreation.BAnalogOutput;
import com.honeywell.onboardio.iocreation.BBinaryInput;
import com.honeywell.onboardio.iocreation.BBinaryOutput;
import com.honeywell.onboardio.iocreation.BUniversalInput;
import com.honeywell.onboardio.point.BOnboardIOPointDeviceExt;
import com.honeywell.onboardio.point.BOnboardIOPointFolder;
import com.honeywell.onboardio.ui.BOnboardIOPointManager;
import com.honeywell.onboardio.util.Helper;
import com.honeywell.onboardio.util.OnboardIOHelper;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSubMenuItem;
import javax.baja.ui.Command;

@NiagaraType
public class BOnboardIOEnhancedWiresheetHelper extends BComponent implements BIIOCreationHelper {
	/**
	 * Set by initializeEnhancedWiresheet and shared by every command this helper builds; it stays
	 * null until then, so commands built earlier would receive a null wiresheet.
	 */
	private BEnhancedWireSheet enhancedWireSheet;
	/**
	 * Shared static flag. When it is nonzero, each menu build bumps the point manager's instance
	 * count, the device wait loop stops after one poll, and an interrupted wait renews the network
	 * lease.
	 */
	public static int retryEnabled;

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BOnboardIOEnhancedWiresheetHelper.class);

	@Override
	public BComponent getOnboardIOEnhancedWiresheetHelper() {
		return this;
	}

	// Return helper type
	@Override
	public String getIoCreationHelperType() {
		return BEnhancedWireSheet.ONBOARD_IO_HELPER;
	}

	/**
	 * Method used to give object reference of currently opened wiresheet
	 */
	@Override
	public void initializeEnhancedWiresheet(final BEnhancedWireSheet enhancedWS) {
		this.enhancedWireSheet = enhancedWS;
	}

	/**
	 * Method which adds a sub menu with the point creation items to the given
	 * menu.
	 */
	@Override
	public void updateSubMenuItemsForGivenMenu(final BMenu menu) {

		BMenu onboardIOMenu;

		// The submenu title comes from ModuleLex using two table entries, and the submenu is
		// attached to the caller's menu before its items are added.
		onboardIOMenu = new BMenu(ModuleLex.get(strings[2], strings[0]));
		menu.add(null, new BSubMenuItem(onboardIOMenu));

		// Add point menu
		onboardIOMenu.add(null, new AddPointCommand(this, enhancedWireSheet, ModuleLex.get(strings[3], strings[8]), BOnboardIOHwIOType.binaryOutput));
		onboardIOMenu.add(null, new AddPointCommand(this, enhancedWireSheet, ModuleLex.get(strings[6], strings[4]), BOnboardIOHwIOType.analogOutput));
		onboardIOMenu.add(null, new AddPointCommand(this, enhancedWireSheet, ModuleLex.get(strings[5], strings[1]), BOnboardIOHwIOType.binaryInput));
		onboardIOMenu.add(null, new AddPointCommand(this, enhancedWireSheet, ModuleLex.get(strings[7], strings[9]), BOnboardIOHwIOType.universalInput));

		// Each menu build counts once in the point manager's static instanceCount, but only while
		// retryEnabled is nonzero.
		if (retryEnabled != 0) {
			BOnboardIOPointManager.instanceCount++;
		}
	}

	// Checks whether slot is onboard I/O point
	@Override
	public boolean isOnboardIOPoint(BControlPoint slot) {
		return OnboardIOHelper.isOnboardIOPoint(slot);
	}

	/**
	 * Checks whether a reference point is needed: the point is an onboard I/O
	 * point and the wiresheet shows an onboard IO point extension or folder.
	 */
	@Override
	public boolean isReferencePointNeed(BControlPoint slot) {
		{
			// Both conditions must hold. An onboard IO point shown on a wiresheet of some other
			// component returns false, as does any point when the sheet shows neither an onboard
			// IO point extension nor a folder.
			if (OnboardIOHelper.isOnboardIOPoint(slot) && (enhancedWireSheet.getCurrentValue() instanceof BOnboardIOPointDeviceExt
					|| enhancedWireSheet.getCurrentValue() instanceof BOnboardIOPointFolder))
				return true;
		}

		return false;
	}

	@Override
	public boolean isValidInstance(BValue slot) {
		{
			// Only the four onboard IO creation types are valid; any other value, including null,
			// fails every instanceof test and returns false.
			if (slot instanceof BBinaryOutput || slot instanceof BAnalogOutput || slot instanceof BBinaryInput || slot instanceof BUniversalInput)
				return true;
		}
		return false;

	}

	@Override
	public Command getNewNetworkPointCommand(BValue slot) {
		Command newNetworkPointCommand = null;
		{
			// Each branch passes the slot's name and the value of one property, named by a table
			// entry, along with the matching hardware IO type. An unsupported slot leaves the
			// result null, so callers get null for it.
			if (slot instanceof BBinaryOutput) {
				newNetworkPointCommand = new AddPointCommand(this, enhancedWireSheet, ModuleLex.get(strings[15], strings[19]), BOnboardIOHwIOType.binaryOutput, ((BComponent) slot).getName(),
						((BComponent) slot).get(strings[20]));
			} else if (slot instanceof BAnalogOutput) {
				newNetworkPointCommand = new AddPointCommand(this, enhancedWireSheet, ModuleLex.get(strings[10], strings[17]), BOnboardIOHwIOType.analogOutput, ((BComponent) slot).getName(),
						((BComponent) slot).get(strings[11]));

			} else if (slot instanceof BBinaryInput) {
				newNetworkPointCommand = new AddPointCommand(this, enhancedWireSheet, ModuleLex.get(strings[12], strings[18]), BOnboardIOHwIOType.binaryInput, ((BComponent) slot).getName(),
						((BComponent) slot).get(strings[13]));

			} else if (slot instanceof BUniversalInput) {
				newNetworkPointCommand = new AddPointCommand(this, enhancedWireSheet, ModuleLex.get(strings[21], strings[16]), BOnboardIOHwIOType.universalInput, ((BComponent) slot).getName(),
						((BComponent) slot).get(strings[14]));
			}
		}
		return newNetworkPointCommand;
	}

	/**
	 * Returns command object to add new onboard IO points for the given
	 * reference points.
	 * 
	 * @param controlPointList reference points
	 * @return command.
	 */
	@Override
	public Command getNewNetworkPointCommandWithRefPointList(final ArrayList<BReferencePoint> controlPointList) {

		// The whole list goes to a single command bound to this helper and the current wiresheet.
		final CopyRefPointsCommand refPointCommand = new CopyRefPointsCommand(this, enhancedWireSheet, controlPointList);
		return refPointCommand;
	}

	/**
	 * Returns command object for the given edited control points.
	 * 
	 * @param controlPointList edited control points
	 */
	@Override
	public Command getEditedNetworkPointCommand(final ArrayList<BControlPoint> controlPointList) {

		final AddPointsCommand addPointsCommand = new AddPointsCommand(this, enhancedWireSheet, controlPointList);
		return addPointsCommand;
	}

	@Override
	public boolean isBooleanWritable(BControlPoint slot) {
		return Helper.isBooleanWritable(slot);
	}

	@Override
	public boolean isBooleanPoint(BControlPoint slot) {
		return Helper.isBooleanPoint(slot);
	}

	@Override
	public boolean isNumericWritable(BControlPoint slot) {
		return Helper.isNumericWritable(slot);
	}

	@Override
	public boolean isNumericPoint(BControlPoint slot) {
		return Helper.isNumericPoint(slot);
	}

	/**
	 * Resolution order: the device of a shown point extension or folder, then the first onboard IO
	 * device of a found network, and finally a new device added to that network. When no network
	 * exists, a new one is added and polled, and that path can return null.
	 */
	private BOnboardIODevice findOrCreateDevice() {
		{
			BOnboardIODevice device = null;
			// The casts assume that getDevice on the shown extension or folder returns an onboard
			// IO device.
			if (enhancedWireSheet.getCurrentValue() instanceof BOnboardIOPointDeviceExt)
				device = (BOnboardIODevice) ((BOnboardIOPointDeviceExt) enhancedWireSheet.getCurrentValue()).getDevice();
			else if (enhancedWireSheet.getCurrentValue() instanceof BOnboardIOPointFolder)
				device = (BOnboardIODevice) ((BOnboardIOPointFolder) enhancedWireSheet.getCurrentValue()).getDevice();
			if (device != null)
				return device;

			// No device came from the sheet, so a network is looked up from the sheet's current
			// component, and one is added via OnboardIOHelper when none is found.
			BOnboardIONetwork nw = OnboardIOHelper.findNetwork((BComponent) enhancedWireSheet.getCurrentValue());
			if (nw == null) {
				nw = OnboardIOHelper.addNewNetwork((BComponent) enhancedWireSheet.getCurrentValue());
				nw.lease();
				try {
					// A faulted new network skips polling and falls through to the device lookup
					// below, which adds a device when the network has none.
					if (nw.getStatus().isFault() == false) {
						// Wait for the new network to discover its device
						for (int count = 0; count < 15; ++count) {
							Thread.sleep(1000);
							nw.loadSlots();
							BDevice[] devices = nw.getDevices();
							if (devices != null && devices.length > 0)
								return (BOnboardIODevice) devices[0];
							if (retryEnabled != 0)
								break;
						}
						return null;
					}
				} catch (InterruptedException e) {
					// An interrupted wait leaves the loop and continues to the device lookup
					// below; the lease is renewed only when retryEnabled is nonzero.
					if (retryEnabled != 0)
						nw.lease(10);
				}
			} else {
				// An existing network is leased for 10 before its devices are read.
				nw.lease(10);
			}

			BDevice[] devices = nw.getDevices();
			// The first device is reused only if it is an onboard IO device. Otherwise, including
			// when the list is empty, a new device is added to the network.
			if (devices.length > 0 && devices[0] instanceof BOnboardIODevice)
				return (BOnboardIODevice) devices[0];
			else
				return OnboardIOHelper.addNewDevice(nw);
		}

	}

	/**
	 * Package-level accessors that let code in this package, given a helper, reach its private
	 * wiresheet and device lookup.
	 */
	static BEnhancedWireSheet getEnhancedWireSheet(BOnboardIOEnhancedWiresheetHelper helper) {
		return helper.enhancedWireSheet;
	}

	static BOnboardIODevice resolveDevice(BOnboardIOEnhancedWiresheetHelper helper) {
		return helper.findOrCreateDevice();
	}

	/**
	 * Text entries used above, addressed by position and filled once in the static block below.
	 */
	private final static String[] strings;

	static {
		// Entries are stored masked and unmasked once at class load
		String[] masked = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		strings = new String[masked.length];
		// Each entry is unmasked on its own, so positions in the stored and unmasked arrays match
		// one to one.
		for (int index = 0; index < masked.length; index++) {
			strings[index] = unmask(masked[index]);
		}
	}

	// XOR each character with a key repeating every five positions
	private static String unmask(String masked) {
		// Works on a char copy, and XOR keeps the length unchanged; applying the same key twice
		// restores a character.
		char[] chars = masked.toCharArray();
		for (int position = 0; position < chars.length; position++) {
			int key;
			// The key cycles every five positions: position 7 uses 7 % 5 = 2, the third case, the
			// same key as position 2.
			switch (position % 5) {
			case 0:
				key = 105;
				break;
			case 1:
				key = 79;
				break;
			case 2:
				key = 95;
				break;
			case 3:
				key = 96;
				break;
			default:
				key = 81;
				break;
			}
			chars[position] = (char) (chars[position] ^ key);
		}
		// Interning makes equal results share one instance.
		return new String(chars).intern();
	}
}
