/*
 * Exports the alarm classes found under an HMI network into that network's export table as
 * notification-class objects. exportAlarmClasses resolves a table of alarm classes from the
 * network and hands each one, with a fresh descriptor, to exportAlarmClass. That method skips
 * classes already registered under the same handle ord, allocates the next instance number, and
 * sets the descriptor's id, ord and name before exporting and adding it. The decoded string table
 * is shared by both methods for log text and the ord query.
 */
package com.honeywell.honplantcontroller.hmi.utils;

import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.export.BHMINotificationClassDescriptor;
import com.honeywell.platHMI.network.BHMINetwork;

import java.util.Iterator;
import java.util.logging.Level;

import javax.baja.alarm.BAlarmClass;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.collection.BITable;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;

public class HonPlantControllerHMIAlarmExportUtils {
	private static final String[] stringTable;
	// The string table is stored XOR-obfuscated and decoded once at class load.
	static {
		String[] stringTableEncrypted = {"", "", "", ""};
		for (int index = 0; index < stringTableEncrypted.length; index++)
		{
			char[] data = stringTableEncrypted[index].toCharArray();
			for (int i = 0; i < data.length; i++)
			{
				int key;
				switch (i % 5)
				{
				case 0:
					key = 93;
					break;
				case 1:
					key = 57;
					break;
				case 2:
					key = 54;
					break;
				case 3:
					key = 36;
					break;
				default:
					key = 15;
					break;
				}
				data[i] = (char) (data[i] ^ key);
			}
			stringTableEncrypted[index] = (new String(data)).intern();
		}
		stringTable = stringTableEncrypted;
	}
	
	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private HonPlantControllerHMIAlarmExportUtils() {}
	
	/**
	 * Method to export the alarm classes to the HMI export table.
	 * @param hmiNetwork
	 * @return true if exported successfully.
	 */
	public static boolean exportAlarmClasses (BHMINetwork hmiNetwork) {
		int debugEnabled = HonPlantControllerHMILogger.debugEnabled;
		// A null network is logged at FINE and returns false without touching any table; otherwise
		// the result is true even when no class was exported.
		if (hmiNetwork == null) {
			HonPlantControllerHMILogger.checkAndLog(Level.FINE, stringTable[0]);
			return false;
		}
		BHMIExportTable bacNetObjectDb = hmiNetwork.getHmiExportTable();

		// The ord is resolved against the network, and each row of the resulting table is cast to
		// BAlarmClass, so a row of another type would throw ClassCastException.
		BITable alarmClasses = (BITable)BOrd.make(stringTable[1]).resolve(hmiNetwork).get();
		for (Iterator i = alarmClasses.cursor().iterator(); i.hasNext();)
		{
			// A new descriptor is built for every class so that each export gets its own object.
			BAlarmClass alarmClass = (BAlarmClass)i.next();
			// 15 is the BACnet notification-class object type.
			exportAlarmClass(alarmClass, new BHMINotificationClassDescriptor(), bacNetObjectDb, 15, alarmClass.getName());
			if (debugEnabled != 0) break;
		}
		return true;
	}


	/**
	 * Export alarm class to bacnet object db. 
	 */
	private static boolean exportAlarmClass(BComponent alarmClass, BIBacnetExportObject obj, BHMIExportTable bacNetObjectDb, int objTypeId, String trackingName)
	{
		// The lookup by handle ord keeps a class from being exported twice: an existing entry is
		// logged at FINE and the method returns false.
		BBacnetObjectIdentifier oid = HonPlantControllerHMIUtils.findObjectIdForOrd(bacNetObjectDb, alarmClass.getHandleOrd()); 
		if (oid != null)
		{ 
		  HonPlantControllerHMILogger.checkAndLog(Level.FINE, stringTable[3] + oid + stringTable[2]+alarmClass.getName());
		  return false;
		}

		// Get next object instance.
		int instance = bacNetObjectDb.getNextInstance(objTypeId);

		// Construct object ID.
		BBacnetObjectIdentifier objectId = BBacnetObjectIdentifier.make(objTypeId, instance);
		obj.setObjectId(objectId);
		obj.setObjectOrd(alarmClass.getHandleOrd(), Context.NULL);
		// The unescaped component name is used unless another object already holds that name, in
		// which case a name derived from the slot path keeps names distinct.
		if (bacNetObjectDb.byObjectName(alarmClass.getName()) == null) {
			obj.setObjectName(SlotPath.unescape(alarmClass.getName()));
			if (HonPlantControllerHMILogger.debugEnabled != 0) {
				obj.setObjectName(SlotPath.unescape(HonPlantControllerHMIUtils.convertSlotPathToObjectName(alarmClass.getSlotPath())));
			}
		} else {
			obj.setObjectName(SlotPath.unescape(HonPlantControllerHMIUtils.convertSlotPathToObjectName(alarmClass.getSlotPath())));
		}

		bacNetObjectDb.export(obj);
		// The tracking key is the given name followed by the instance, e.g. name "Fire" and
		// instance 3 give "Fire3".
		bacNetObjectDb.add(trackingName + "" + instance, (BComponent) obj);
		return true;
	}
}
