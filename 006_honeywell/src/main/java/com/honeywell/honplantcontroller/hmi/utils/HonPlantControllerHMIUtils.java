/*
 * Static helpers that place an HMI network in a station and keep its export table and alarm setup
 * consistent. The network is created under the station's first driver container. Device-ext and
 * event-log descriptors are exported only when absent, and descriptors whose target is gone or
 * repeated are pruned. An alarm console recipient is created once and linked to urgent, high and
 * low alarm classes. All methods share the logger and the STRINGS table of decoded text, and the
 * export helpers do nothing on a null network.
 */
package com.honeywell.honplantcontroller.hmi.utils;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honplantcontroller.hmi.alarm.BHMIAlarmConsoleRecipient;
import com.honeywell.honplantcontroller.hmi.dynamiccommision.HMIUserPointPermissionData;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.export.BHMIPointDescriptor;
import com.honeywell.platHMI.export.BHonHMIDeviceExtDescriptor;
import com.honeywell.platHMI.export.BHonHMIEventLogDescriptor;
import com.honeywell.platHMI.export.BHonHMIFastAccessList;
import com.honeywell.platHMI.export.BHonHMIFastAccessLists;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.device.BHonHMIDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmPriorities;
import javax.baja.alarm.BAlarmRecipient;
import javax.baja.alarm.BAlarmService;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BBacnetCalendarDescriptor;
import javax.baja.bacnet.export.BBacnetScheduleDescriptor;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.control.BControlPoint;
import javax.baja.driver.BDriverContainer;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.util.BFormat;

public class HonPlantControllerHMIUtils {
	public static final Logger LOG = Logger.getLogger(decode(""));
	public static final int HONEYWELL_BACNET_VENDOR_ID = 17;
	public static final String HONEYWELL_BACNET_VENDOR_NAME = decode("");
	public static final String BACNET_SKU_NAME = decode("");
	public static final String HMI_DEVICE_OBJECT_NAME = decode("");
	public static final String HON_DEVICE_EXT_NAME = decode("");
	public static final String DRIVERS = decode("");
	public static List<HMIUserPointPermissionData> delete_descriptor = new ArrayList<HMIUserPointPermissionData>();

	// Text constants kept in scrambled form and decoded when the class is loaded.
	private static final String[] STRINGS = {
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

	// Reverses the rolling XOR applied to the stored text constants.
	private static String decode(String encoded) {
		// The key cycles through five values by character position: positions 0, 5 and 10 share
		// the first key, and position 7 uses key 75 since 7 % 5 = 2. XOR with the same key
		// restores the input, so applying this twice gives back the original. intern makes equal
		// results share one instance.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 50;
				break;
			case 1:
				key = 100;
				break;
			case 2:
				key = 75;
				break;
			case 3:
				key = 109;
				break;
			default:
				key = 8;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Scans the table's export objects in child order and returns the id of the first whose object
	 * ord equals the given ord, or null when none match.
	 */
	public static BBacnetObjectIdentifier findObjectIdForOrd(BHMIExportTable exportTable, BOrd ord) {
		return Stream.of(exportTable.getChildren(BIBacnetExportObject.class)).filter(exportObject -> matchesOrd(ord, exportObject)).map(BIBacnetExportObject::getObjectId).findFirst().orElse(null);
	}

	public static String convertSlotPathToObjectName(SlotPath slotPath) {
		// Removes every occurrence of one table fragment from the slot path text.
		return slotPath.toString().replace(STRINGS[5], "").replace("", "");
	}

	public static void removeInvalidDescriptors(BHMIExportTable exportTable) {
		int loc = HonPlantControllerHMILogger.debugEnabled;
		// The descriptors are collected into a set before any removal, so deleting children from
		// the table cannot disturb the iteration.
		for (BIHonBacnetCustomDescriptor descriptor : Arrays.stream(new BHMIExportTable[] { exportTable }).map(BHMIExportTable::getChildComponents).flatMap(Arrays::stream).filter(BIHonBacnetCustomDescriptor.class::isInstance).map(BIHonBacnetCustomDescriptor.class::cast).collect(Collectors.toSet())) {
			checks: {
				// A point descriptor is dropped when its control point is missing or has no name.
				if (descriptor instanceof BHMIPointDescriptor) {
					BControlPoint point = ((BHMIPointDescriptor) descriptor).getPoint();
					if (point == null || point.getName() == null) {
						exportTable.remove(((BHMIPointDescriptor) descriptor).getName());
					}

					if (loc == 0) {
						break checks;
					}
				}

				if (descriptor instanceof BBacnetScheduleDescriptor) {
					// Expects the exported object to be a weekly schedule; any other type makes
					// the cast throw ClassCastException.
					BWeeklySchedule schedule = (BWeeklySchedule) ((BBacnetScheduleDescriptor) descriptor).getObject();
					if (schedule == null || schedule.getName() == null) {
						exportTable.remove(((BBacnetScheduleDescriptor) descriptor).getName());
					}

					if (loc == 0) {
						break checks;
					}
				}

				if (descriptor instanceof BBacnetCalendarDescriptor) {
					BCalendarSchedule cal = (BCalendarSchedule) ((BBacnetCalendarDescriptor) descriptor).getObject();
					if (cal == null || cal.getName() == null) {
						exportTable.remove(((BBacnetCalendarDescriptor) descriptor).getName());
					}
				}
			}

			if (loc != 0) {
				break;
			}
		}
	}

	/**
	 * Any exception while building, attaching, enabling or pinging is logged as a warning and
	 * turns into a null result, so callers must null-check. With no driver container the network
	 * is still enabled and returned, but not attached.
	 */
	public static BHMINetwork createHMINetwork(BStation station) {
		try {
			BHMINetwork hmiNetwork = new BHMINetwork();
			addHMINetworkToStation(hmiNetwork, station);
			hmiNetwork.setEnabled(true);
			hmiNetwork.doPing();
			return hmiNetwork;
		} catch (Exception e) {
			LOG.log(Level.WARNING, STRINGS[0], e);
			return null;
		}
	}

	/**
	 * Does nothing on a null argument or when the station has no driver container. Only the first
	 * container receives the network, and the Property returned by add is used to set its display
	 * name.
	 */
	public static void addHMINetworkToStation(BHMINetwork hmiNetwork, BStation station) {
		if (null != hmiNetwork && station != null) {
			BDriverContainer[] driverContainers = station.getChildren(BDriverContainer.class);
			if (null != driverContainers && driverContainers.length != 0) {
				String hmiNetworkName = STRINGS[21];
				Property hmiNetworkProperty = driverContainers[0].add(hmiNetworkName, hmiNetwork);
				driverContainers[0].setDisplayName(hmiNetworkProperty, BFormat.make(STRINGS[20]), Context.NULL);
			}
		}
	}

	/**
	 * Looks the descriptor up by object name. When it is absent, a new one is created and the next
	 * free instance number is taken before export. The descriptor is added under the prefix plus
	 * that number only when export returns null. A found object must be a
	 * BHonHMIDeviceExtDescriptor, or the cast throws.
	 */
	public static void exportDeviceExtObject(BHMINetwork bhmiNetwork) {
		if (null == bhmiNetwork) {
			return;
		}

		BHMIExportTable exportTable = bhmiNetwork.getHmiExportTable();
		BIBacnetExportObject extExportObject = exportTable.byObjectName(STRINGS[2]);
		BHonHMIDeviceExtDescriptor descriptor;
		if (null == extExportObject) {
			descriptor = new BHonHMIDeviceExtDescriptor();
			int nextInstance = exportTable.getNextInstance(160);
			if (exportTable.export(descriptor) == null) {
				exportTable.add(STRINGS[1] + nextInstance, descriptor, 4);
			}

			if (HonPlantControllerHMILogger.debugEnabled != 0) {
				descriptor = (BHonHMIDeviceExtDescriptor) extExportObject;
			}
		} else {
			descriptor = (BHonHMIDeviceExtDescriptor) extExportObject;
		}

		initializeDeviceExtObject(descriptor);
	}

	/**
	 * The user count is a long narrowed to int, so a count above Integer.MAX_VALUE would wrap
	 * negative. Both values are logged at FINEST before being written.
	 */
	public static void initializeDeviceExtObject(BHonHMIDeviceExtDescriptor descriptor) {
		long userCount = HonPlantControllerUserUtils.getNiagaraUserCount();
		LOG.finest(STRINGS[7] + userCount);
		int userStatus = HonPlantControllerUserUtils.getUserStatusAsInt(HonPlantControllerUserUtils.getNiagaraUserStatus());
		LOG.finest(STRINGS[6] + userStatus);
		descriptor.setUserNumber((int) userCount);
		descriptor.setUserStatus(userStatus);
	}

	/**
	 * The export object's ord must be non-null, since equals is called on it.
	 */
	private static boolean matchesOrd(BOrd ord, BIBacnetExportObject exportObject) {
		return exportObject.getObjectOrd().equals(ord);
	}

	/**
	 * The event log is identified by a fixed object id, not by name. The method returns quietly
	 * only after a new descriptor is added. The warning is logged both when that id is already
	 * taken and when export returns non-null.
	 */
	public static void exportEventLogObject(BHMINetwork bhmiNetwork) {
		if (null == bhmiNetwork) {
			return;
		}

		BHMIExportTable exportTable = bhmiNetwork.getHmiExportTable();
		BIBacnetExportObject log = exportTable.byObjectId(BHMIObjectIdentifier.make(25, 500));
		if (null == log) {
			BHonHMIEventLogDescriptor logDescriptor = new BHonHMIEventLogDescriptor();
			if (exportTable.export(logDescriptor) == null) {
				exportTable.add(STRINGS[23], logDescriptor, 4);
				return;
			}
		}

		LOG.warning(STRINGS[22]);
	}

	/**
	 * Has no null or empty checks. Without an alarm service or a console recipient, indexing [0]
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static BHMIAlarmConsoleRecipient getHMIAlarmConsoleRecipient(BStation station) {
		return station.getServices().getChildren(BAlarmService.class)[0].getChildren(BHMIAlarmConsoleRecipient.class)[0];
	}

	/**
	 * Returns true only when the facet under the table key is an enum range whose first ordinal is
	 * 0. For example, {0,1,2} gives true and {1,2} gives false. An empty ordinal array throws on
	 * [0], which the outer catch logs as SEVERE and turns into false.
	 */
	public static boolean enumRangeStartingWithZero(BIEnum bie) {
		try {
			BObject enumRange = bie.getEnumFacets().get(STRINGS[4]);
			if (!(enumRange instanceof BEnumRange)) {
				return false;
			} else {
				int[] ordinals = ((BEnumRange) enumRange).getOrdinals();

				try {
					return null != ordinals && ordinals[0] == 0;
				} catch (Exception e) {
					throw e;
				}
			}
		} catch (Exception e) {
			HonPlantControllerHMILogger.checkAndLog(Level.SEVERE, STRINGS[3]);
			return false;
		}
	}

	public static void clearPointErrorsFromHMIErrorErrorView(BHonHMIDevice hmiDevice, String slotPathPrefixString) {
		int loc = HonPlantControllerHMILogger.debugEnabled;
		// The children are copied into an array first, so removing matches does not shift the
		// loop. Matching uses contains, so the prefix may appear anywhere in a child's name.
		BComponent[] children = hmiDevice.getHmiErrorDetails().getChildComponents();
		int size = children.length;

		for (int i = 0; i < size; ++i) {
			BComponent component = children[i];
			if (component.getName().contains(slotPathPrefixString)) {
				hmiDevice.getHmiErrorDetails().remove(component);
			}

			if (loc != 0) {
				return;
			}
		}

	}

	/**
	 * Keeps the first device-ext descriptor and removes the rest; with three descriptors, i is 1
	 * and 2 for the second and third, so those go. When the flag is true, the kept descriptor's
	 * fast-access lists are replaced with a new empty container. The method returns early when
	 * there is no network or no descriptor.
	 */
	public static void cleanUpSetup(boolean loc) {
		int loc2 = HonPlantControllerHMILogger.debugEnabled;
		if (null == BHMINetwork.network()) {
			return;
		}

		BComponent table = BHMINetwork.network().getHmiExportTable();
		BHonHMIDeviceExtDescriptor[] hmiDeviceExtDescriptors = (BHonHMIDeviceExtDescriptor[]) table.getChildren(BHonHMIDeviceExtDescriptor.class);
		if (null == hmiDeviceExtDescriptors || hmiDeviceExtDescriptors.length < 1) {
			return;
		}

		if (hmiDeviceExtDescriptors.length > 1) {
			int i = -1;
			BHonHMIDeviceExtDescriptor[] descriptors = hmiDeviceExtDescriptors;
			int length = hmiDeviceExtDescriptors.length;

			for (int index = 0; index < length; ++index) {
				BHonHMIDeviceExtDescriptor duplicateDesc = descriptors[index];
				++i;
				if (i != 0 || loc2 != 0) {
					table.remove(duplicateDesc);
				}

				if (loc2 != 0) {
					break;
				}
			}
		}

		if (loc) {
			hmiDeviceExtDescriptors[0].setFastAccessLists(new BHonHMIFastAccessLists(BHonHMIFastAccessList.TYPE));
		}

	}

	public static void setupAlarmService(BHonHMIDevice bhonHmiDevice) {
		if (null == bhonHmiDevice) {
			return;
		}

		BAlarmService alarmService = (BAlarmService) Sys.getService(BAlarmService.TYPE);
		BHMIAlarmConsoleRecipient[] alarmRecipients = null;
		if (null != alarmService) {
			alarmRecipients = (BHMIAlarmConsoleRecipient[]) alarmService.getChildren(BHMIAlarmConsoleRecipient.class);
		}

		// A null array here means no alarm service was found.
		if (null == alarmRecipients) {
			return;
		}

		// An existing recipient means setup already ran, so this makes the method run at most once
		// per alarm service.
		if (alarmRecipients.length > 0) {
			return;
		}

		BHMIAlarmConsoleRecipient hmiAlarmConsoleRecipient = new BHMIAlarmConsoleRecipient();
		alarmService.add(STRINGS[18], hmiAlarmConsoleRecipient);
		// Every priority slot of a new class gets the low end of the device's configured range; a
		// range starting at 1 gives priorities (1,1,1,1). An existing class keeps its own
		// priorities.
		int urgentAlarmPriority = bhonHmiDevice.getAlarmPriorityConfiguration().getUrgentAlarmPriority().getLowRange();
		BValue urgentAlarmClass = alarmService.get(STRINGS[13]);
		if (null == urgentAlarmClass) {
			urgentAlarmClass = new BAlarmClass();
			alarmService.add(STRINGS[14], urgentAlarmClass);
			((BAlarmClass) urgentAlarmClass).setPriority(BAlarmPriorities.make(urgentAlarmPriority, urgentAlarmPriority, urgentAlarmPriority, urgentAlarmPriority));
		}

		int highAlarmPriority = bhonHmiDevice.getAlarmPriorityConfiguration().getHighAlarmPriority().getLowRange();
		BValue highAlarmClass = alarmService.get(STRINGS[15]);
		if (null == highAlarmClass) {
			highAlarmClass = new BAlarmClass();
			((BAlarmClass) highAlarmClass).setPriority(BAlarmPriorities.make(highAlarmPriority, highAlarmPriority, highAlarmPriority, highAlarmPriority));
			alarmService.add(STRINGS[10], highAlarmClass);
		}

		int lowAlarmPriority = bhonHmiDevice.getAlarmPriorityConfiguration().getLowAlarmPriority().getLowRange();
		BValue lowAlarmClass = alarmService.get(STRINGS[17]);
		if (null == lowAlarmClass) {
			lowAlarmClass = new BAlarmClass();
			((BAlarmClass) lowAlarmClass).setPriority(BAlarmPriorities.make(lowAlarmPriority, lowAlarmPriority, lowAlarmPriority, lowAlarmPriority));
			alarmService.add(STRINGS[11], lowAlarmClass);
		}

		// The slot found by name may hold something other than an alarm class; in that case no
		// link is made. Each link routes the class's alarm topic into the recipient's routeAlarm.
		if (urgentAlarmClass instanceof BAlarmClass) {
			BLink toAlarm = hmiAlarmConsoleRecipient.makeLink((BAlarmClass) urgentAlarmClass, BAlarmClass.alarm, BAlarmRecipient.routeAlarm, null);
			hmiAlarmConsoleRecipient.add(STRINGS[16], toAlarm);
		}

		if (highAlarmClass instanceof BAlarmClass) {
			BLink toAlarm = hmiAlarmConsoleRecipient.makeLink((BAlarmClass) highAlarmClass, BAlarmClass.alarm, BAlarmRecipient.routeAlarm, null);
			hmiAlarmConsoleRecipient.add(STRINGS[12], toAlarm);
		}

		if (lowAlarmClass instanceof BAlarmClass) {
			BLink toAlarm = hmiAlarmConsoleRecipient.makeLink((BAlarmClass) lowAlarmClass, BAlarmClass.alarm, BAlarmRecipient.routeAlarm, null);
			hmiAlarmConsoleRecipient.add(STRINGS[9], toAlarm);
		}

		// The additional class is linked only if it already exists; it is never created here.
		BValue additionalAlarmClass = alarmService.get(STRINGS[19]);
		if (additionalAlarmClass instanceof BAlarmClass) {
			BLink toAlarm = hmiAlarmConsoleRecipient.makeLink((BAlarmClass) additionalAlarmClass, BAlarmClass.alarm, BAlarmRecipient.routeAlarm, null);
			hmiAlarmConsoleRecipient.add(STRINGS[8], toAlarm);
		}

	}

}
