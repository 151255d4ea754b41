/*
 * Exports station schedules and calendars as BACnet objects into the HMI export table, and keeps
 * objects that were already exported in step with their sources. exportSchedulesAndCalenders walks
 * a queried table of schedules, builds one typed descriptor per schedule and passes it to
 * exportHMIObject. exportHMIObject looks the component up by handle ord: a new one gets a fresh
 * instance number and a unique name, while an existing entry has its permissions, precision and
 * state text refreshed from the newly built descriptor. An add or modify entry is queued with the
 * dynamic-commission handler only when an object is created or something actually changed. The
 * static error maps are shared by all callers; each run clears them at the start and groups them
 * into categories at the end.
 */
package com.honeywell.honplantcontroller.hmi.utils;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.export.common.BIHonCommonMultiStateInputDescriptor;
import com.honeywell.honbacnethelper.export.common.BIHonCommonMultiStateOutputDescriptor;
import com.honeywell.honbacnethelper.export.common.BIHonCommonMultiStateValueDescriptor;
import com.honeywell.honplantcontroller.hmi.datatypes.BHonHMIScheduleStateText;
import com.honeywell.honplantcontroller.hmi.datatypes.HonHMIScheduleResult;
import com.honeywell.honplantcontroller.hmi.dynamiccommision.HMIDynamicCommissionHandler;
import com.honeywell.honplantcontroller.hmi.enums.BHMIDynamicDataSyncOperationEnum;
import com.honeywell.honplantcontroller.hmi.enums.BHMIErroViewEnum;
import com.honeywell.honplantcontroller.hmi.limitations.HonHMILimitations;
import com.honeywell.honplantcontroller.hmi.limitations.HonLimitationResult;
import com.honeywell.platHMI.export.BHMICalendarDescriptor;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.export.BHMIPointDescriptor;
import com.honeywell.platHMI.export.BHonHMIAnalogInputDescriptor;
import com.honeywell.platHMI.export.BHonHMIAnalogOutputDescriptor;
import com.honeywell.platHMI.export.BHonHMIAnalogValueDescriptor;
import com.honeywell.platHMI.export.BHonHMIAnalogValuePrioritizedDescriptor;
import com.honeywell.platHMI.export.BHonHMIBooleanScheduleDescriptor;
import com.honeywell.platHMI.export.BHonHMIEnumScheduleDescriptor;
import com.honeywell.platHMI.export.BHonHMIMultiStateValuePrioritizedDescriptor;
import com.honeywell.platHMI.export.BHonHMINumericScheduleDescriptor;
import com.honeywell.platHMI.export.BHonHMIStringScheduleDescriptor;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.device.BHonHMIDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.stream.Stream;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BBacnetBooleanScheduleDescriptor;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.category.BCategoryMask;
import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.schedule.BAbstractSchedule;
import javax.baja.schedule.BBooleanSchedule;
import javax.baja.schedule.BCalendarSchedule;
import javax.baja.schedule.BEnumSchedule;
import javax.baja.schedule.BNumericSchedule;
import javax.baja.schedule.BStringSchedule;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.security.BPermissionsMap;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BIEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.user.BUser;
import javax.baja.util.BFormat;

/**
 * Holds static methods only; no state lives in instances.
 */
public class HonPlantControllerHMIScheduleExportUtils {
	/**
	 * Public constant set once in the static initializer and exposed for other classes.
	 */
	public static final String IRM_PROGRAM;
	/**
	 * Maps an error-category key to that category's per-schedule error map; it is filled only at
	 * the end of exportSchedulesAndCalenders and returned inside its result.
	 */
	private static Map<String, Map<String, List<String>>> categorizedErrors;
	/**
	 * Cleared together with the other error maps at the start of each export run.
	 */
	private static Map<String, List<String>> nameErrors;
	/**
	 * Keyed by schedule slot path text, with a one-element list naming the precision error;
	 * buildJoblogForPrecissionError fills it.
	 */
	private static Map<String, List<String>> precisionErrors;
	/**
	 * Keyed by schedule slot path text; holds enum schedules whose facets lack a usable enum
	 * range.
	 */
	private static Map<String, List<String>> enumRangeErrors;
	/**
	 * Cleared at the start of each run and filed under its own category at the end only when it is
	 * non-empty.
	 */
	private static Map<String, List<String>> additionalErrors; 
	/**
	 * Text constants looked up by position (facet keys, log messages, category keys and the
	 * schedule query ord); every method relies on these indexes, so reordering the array changes
	 * every lookup.
	 */
	private static final String[] STRINGS;

	// Strings are stored XOR-encoded and decoded when the class is loaded.
	static {
		IRM_PROGRAM = decode("");
		STRINGS = new String[] {
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode("")
		};
		// The maps are created once here; export runs clear and refill them rather than replacing
		// them, so a map handed out earlier sees the next run's contents.
		categorizedErrors = new HashMap<>();
		nameErrors = new HashMap<>();
		precisionErrors = new HashMap<>();
		enumRangeErrors = new HashMap<>();
		additionalErrors = new HashMap<>();
	}
	
	/**
	 * Private so the class cannot be instantiated.
	 */
	private HonPlantControllerHMIScheduleExportUtils() {
		
	}

	/**
	 * Reverses the encoding of one constant by XORing each character with a mask picked by its
	 * position.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			// The mask repeats every five characters, so index 7 uses the same mask as index 2
			// because 7 % 5 = 2.
			switch (index % 5) {
				case 0:
					mask = 114;
					break;
				case 1:
					mask = 113;
					break;
				case 2:
					mask = 125;
					break;
				case 3:
					mask = 28;
					break;
				default:
					mask = 77;
					break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		// Interning makes equal decoded constants share a single String instance.
		return new String(chars).intern();
	}
	
	/**
	 * Sets the display precision on a custom descriptor from a numeric schedule's facets,
	 * reporting values outside 0 to 5 and storing a clamped value; any other schedule or
	 * descriptor type is left untouched.
	 */
	private static void updatePointPrecision(BAbstractSchedule schedule, BIBacnetExportObject export) {
			if (export instanceof BIHonBacnetCustomDescriptor) {	
				if (schedule instanceof BNumericSchedule) {
					// When the precision facet is absent the default of -1 is used, so a missing
					// facet is reported as out of range, just like a value that is too large.
					int precision = ((BNumericSchedule)schedule).getNumericFacets().geti(STRINGS[11], -1);
					if (precision < 0 || precision > 5) {
						//report this error in jobLog and console.
						buildJoblogForPrecissionError((BNumericSchedule)schedule);
						// Marks the schedule in the error view with the precision flag; a valid
						// value on a later run clears that flag in the else branch.
						HonPlantControllerHMIPointExportUtils.updatePointErrorDetails(schedule, export, null, true, false, false, BHMIErroViewEnum.precisionValueOutOfRange);
						if (HonPlantControllerHMILogger.debugEnabled != 0)
							HonPlantControllerHMIPointExportUtils.clearOffExistingPointsInError(schedule, BHMIErroViewEnum.precisionValueOutOfRange);
					}else {
							HonPlantControllerHMIPointExportUtils.clearOffExistingPointsInError(schedule, BHMIErroViewEnum.precisionValueOutOfRange);
						}
					// Clamping means the descriptor always gets 0 to 5: -1 becomes 0, 7 becomes 5
					// and 3 stays 3, even after an error was reported.
					precision = precision < 0 ? 0 :(precision >5 ? 5 : precision);
							((BIHonBacnetCustomDescriptor) export).setPointPrecision(precision );
				}
			}
	}
	
	//Records a precision error for the given schedule.
	public static void buildJoblogForPrecissionError(BNumericSchedule sch) {
		// A null schedule is ignored; a second report for the same schedule replaces the first,
		// because entries are keyed by slot path.
		if (null != sch && null != precisionErrors) {
		final String errorType = STRINGS[24];
			recordScheduleError(precisionErrors, sch, errorType);
		}
	}
	
	//Exports the given schedule to the HMIExportTable
	public static void exportSchedule(BAbstractSchedule sched, BIBacnetExportObject descriptor, BHMIExportTable table) {
		// The throwaway map passed here drops any name-mismatch errors found on the
		// existing-object path; callers who need them use the four-argument overload.
		exportSchedule(sched, descriptor, table, new HashMap<>());
	}
	
	// Overloaded version of exportSchedule that accepts error map to track errors during export
	public static void exportSchedule(BAbstractSchedule sched, BIBacnetExportObject descriptor, BHMIExportTable table,Map<String, List<String>> errors) { 
		// 17 is the BACnet schedule object type; the prefix followed by the instance number
		// becomes the table slot name of a newly added descriptor.
		exportHMIObject(sched, descriptor, table, 17, STRINGS[38], errors);
	}
	
	
	//Exports the given calendar to the HMIExportTable
	public static void exportCalendar(BAbstractSchedule sched, BIBacnetExportObject descriptor, BHMIExportTable table) {
		// Same as the schedule path: mismatch errors collected here are discarded.
		exportCalendar(sched, descriptor, table, new HashMap<>());  // Call the overloaded method with error map
	}

	public static void exportCalendar(BAbstractSchedule sched, BIBacnetExportObject descriptor, BHMIExportTable table,  Map<String, List<String>> errors)  {
		// 6 is the BACnet calendar object type, so calendars take their instance numbers from a
		// sequence separate from schedules.
		exportHMIObject(sched, descriptor, table, 6, STRINGS[37], errors);
	}
	
	//Converts slot path to object name
	public static String convertSlotPathToObjectName(SlotPath slotPath) {
		// Removes every occurrence of a fixed prefix from the slot path text, giving a shorter
		// name for use as an object name.
		String objectName = slotPath.toString();
		objectName = objectName.replace(STRINGS[16], "");
		objectName = objectName.replace("", "");
		return objectName;
	}
	
	/**
	 * Returns false when no HMI device exists or when exportNewObject rejects the component; the
	 * existing-object path always returns true.
	 */
	public static boolean exportHMIObject(BComponent hmiObject, BIBacnetExportObject descriptor, BHMIExportTable table,
			int objectType, String hashKeyPrefix, Map<String, List<String>> errors) { 
		final BHonHMIDevice device = getHMIDevice();
		if (device == null) {
			HonPlantControllerHMILogger.checkAndLog(Level.SEVERE, STRINGS[13]);
			return false;
		}
		
		// Matching on the handle ord means a component keeps its BACnet object across runs, so a
		// second run refreshes it instead of adding a duplicate.
		BBacnetObjectIdentifier exportedId = findObjectIdForOrd(table, hmiObject.getHandleOrd());
		if (exportedId != null) {
			return exportExistingObject(exportedId, device, hmiObject, descriptor, table, errors); 
		}
		return exportNewObject(device, hmiObject, descriptor, table, objectType, hashKeyPrefix);
	}

	/**
	 * Creates a table entry: validates a control point, allocates an instance, picks a free object
	 * name, sets permissions and status flags, then exports the descriptor, adds it as a table
	 * child and queues a dynamic-sync add.
	 */
	private static boolean exportNewObject(BHonHMIDevice device, BComponent control, BIBacnetExportObject descriptor,
			BHMIExportTable table, int objectType, String hashKeyPrefix) {
		BFormat format = null;
		
		// Only control points paired with point descriptors are type-checked; schedules and
		// calendars skip this check.
		if(control instanceof BControlPoint && descriptor instanceof BHMIPointDescriptor) {
			boolean isPointAllowed = ((BHMIPointDescriptor)descriptor).isPointTypeLegal((BControlPoint) control);
			if(!isPointAllowed) {
				// A rejected point is queued for clearing during commissioning and flagged as an
				// invalid source, and the table is left unchanged.
				device.getPointsToBeClearedDuringCommission().add(control);
				HonPlantControllerHMIPointExportUtils.updatePointErrorDetails(control, descriptor, null, false, false, false, BHMIErroViewEnum.invalidSourcePoint);
				return false;
			}else {
				HonPlantControllerHMIPointExportUtils.clearOffExistingPointsInError(control, BHMIErroViewEnum.invalidSourcePoint);
			}
		}
		
		//first add it to the HMI Export Table
		int objectInstance = table.getNextInstance(objectType);
		// The instance number comes from the table's per-type counter, so the object identifier is
		// fixed before the name is chosen.
		descriptor.setObjectId(BBacnetObjectIdentifier.make(objectType, objectInstance));  

		//Try to use the ord for control point
		descriptor.setObjectOrd(control.getHandleOrd(), Context.NULL);
		//If the name does already exist, we use the slot path.
		objectNaming: {
			// Naming falls back in order: the device's format for this component kind, then the
			// unescaped component name, then the unescaped slot path, shortened when it starts
			// with a fixed prefix. For example, if the formatted name is taken and the component
			// is named Zone$201, the object is named Zone 1 if that is free.
			if ((control instanceof BControlPoint) || (control instanceof BWeeklySchedule) || (control instanceof BCalendarSchedule)) {
				if (control instanceof BControlPoint) {
					format = device.getPointName();
				} else if (control instanceof BWeeklySchedule) {
					format = device.getScheduleName();
				} else {
					format = device.getCalendarName();
				}
				String nameFormat = format.format(control);
				if (table.byObjectName(nameFormat) != null) {
					nameFormat = SlotPath.unescape(control.getName());
					if (table.byObjectName(nameFormat) != null) {
						nameFormat = SlotPath.unescape(control.getSlotPath().toString());
						if (nameFormat.startsWith(STRINGS[21])) {
							nameFormat = convertSlotPathToObjectName(control.getSlotPath());
						}
					}
				}
				descriptor.setObjectName(nameFormat);
				if (HonPlantControllerHMILogger.debugEnabled == 0) {
					break objectNaming;
				}
			}
			// Components of other kinds use their unescaped name when it is free and otherwise the
			// shortened slot path.
			if (table.byObjectName(control.getName()) == null) {
				descriptor.setObjectName(SlotPath.unescape(control.getName()));	
				if(HonPlantControllerHMILogger.debugEnabled != 0) {
					descriptor.setObjectName(SlotPath.unescape(convertSlotPathToObjectName(control.getSlotPath())));	
				}
			} else {
				descriptor.setObjectName(SlotPath.unescape(convertSlotPathToObjectName(control.getSlotPath())));	
			}
		}
		
		// Set user permission vector in descriptor of the API
		HonPlantControllerUserUtils.updateUserPermissionInDescriptor(descriptor, control);
		
		// Permissions are written before export, so the descriptor is exported together with its
		// permission vector.
		if (control instanceof BControlPoint && descriptor instanceof BHMIPointDescriptor) {
			boolean isPointOverridden = ((BControlPoint) control).getStatus().isOverridden();
			if(isPointOverridden) {
				// BACnet status flags are in-alarm, fault, overridden and out-of-service, so only
				// the overridden bit is set here.
				BBacnetBitString statusBits = BBacnetBitString.make(new boolean[] { false, false, true, false });
				 ((BHMIPointDescriptor) descriptor).setHMIStatusFlags(statusBits);
			}
		}
		HonPlantControllerHMILogger.fine(STRINGS[23] + descriptor.getObjectName() +""+ descriptor.getObjectId());
		// The descriptor is exported before it is added as a child; its slot name is the hash-key
		// prefix plus the instance, so instance 12 gets the prefix followed by 12.
		table.export(descriptor);
		table.add(hashKeyPrefix + objectInstance, (BComponent) descriptor);
		// The handler is fetched for the given device and records which objects the HMI must add
		// or modify.
		HMIDynamicCommissionHandler dynamicCommissionHandler = HMIDynamicCommissionHandler.getInstance(device);
		// Descriptors carrying one reserved name, or an instance number of -1, are exported but
		// never queued for dynamic sync.
		if(!descriptor.getObjectName().equalsIgnoreCase(STRINGS[22]) && descriptor.getObjectId().getInstanceNumber() != -1)
			dynamicCommissionHandler.addEntryToDynamicDataSync(BHMIDynamicDataSyncOperationEnum.add,HonPlantControllerUserUtils.getUserPermissionForDescriptorForCurrentHMIUser(descriptor), descriptor.getObjectId());
		return true;
	}

	/**
	 * Refreshes the stored descriptor found by identifier, using the newly built descriptor only
	 * as a source of values; it never replaces the table entry.
	 */
	private static boolean exportExistingObject(BBacnetObjectIdentifier exportedId, BHonHMIDevice device,
			BComponent control, BIBacnetExportObject descriptor, BHMIExportTable table, Map<String, List<String>> errors) { 
		HonPlantControllerHMILogger.checkAndLog(Level.FINE, STRINGS[5] + exportedId + STRINGS[6] + control.getName());

		// The stored descriptor, not the new one, receives every update below.
		BIBacnetExportObject exportedDescriptor = table.byObjectId(TypeConversionUtils.convertBacnetObjectIdentifier(exportedId));
		
		
		// The cast means a child under this name that is not a component throws; an absent child
		// yields null and skips the copy.
		BComponent childComponent = (BComponent)(control.get(STRINGS[10]));
		
		//Copy the child value into the exported descriptor when it is present
		if(null != childComponent && null != childComponent.get(STRINGS[7])) {
			((BComplex) exportedDescriptor).set(STRINGS[8], childComponent.get(STRINGS[9]));
		}
		
		//Set user permission to BO descriptor for authorization
		boolean isPermissionChanged = false;
		// Resolves the current HMI user to a station user, or to null when no user of that name
		// exists.
		BUser hmiUser = HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser()).isPresent() ? HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser()).get() : null;
		String newUserPermission = HonPlantControllerUserUtils.getUserPermissionForUser(hmiUser, control);
		String previousUserPermission = HonPlantControllerUserUtils.getUserPermissionForDescriptorForCurrentHMIUser(exportedDescriptor);
		// The permission string is compared before the descriptor is updated, so a change can
		// still be detected and sent as a modify entry.
		if(!newUserPermission.equals(previousUserPermission)) {
			isPermissionChanged = true;
		}
				
		HonPlantControllerUserUtils.updateUserPermissionInDescriptor(exportedDescriptor, control); 
		// The category mask is rebuilt on every refresh, whether or not the permissions changed.
		setCategoryMaskFromPermissions(exportedDescriptor);
		if(isPermissionChanged) {
			modifyDynamicDataSync(device, exportedDescriptor);
		}
		
		// With debug logging off, at most one schedule sync runs, chosen by the first type both
		// descriptors share; numeric precision is checked last.
		scheduleSync: {
			//BHMIPointDescriptor has no facets, so for enum schedules the state text of the source and the descriptor are compared.
			if (exportedDescriptor instanceof BHonHMIEnumScheduleDescriptor && descriptor instanceof BHonHMIEnumScheduleDescriptor) {
				// Enum schedule state text is compared against the source schedule's enum range,
				// not against the new descriptor.
				syncEnumSchedule(device, control, descriptor, exportedDescriptor);
				if (HonPlantControllerHMILogger.debugEnabled == 0) {
					break scheduleSync;
				}
			}
			
			if (exportedDescriptor instanceof BHonHMIBooleanScheduleDescriptor && descriptor instanceof BHonHMIBooleanScheduleDescriptor) {
				syncBooleanSchedule(device, descriptor, exportedDescriptor);
				if (HonPlantControllerHMILogger.debugEnabled == 0) {
					break scheduleSync;
				}
			}
			
			//Override precision value
			if (exportedDescriptor instanceof BHonHMINumericScheduleDescriptor && descriptor instanceof BHonHMINumericScheduleDescriptor) {
				// Copies the newly computed precision and queues a modify only when it differs.
				syncNumericSchedulePrecision(device, descriptor, exportedDescriptor);
			}
		}
		// The point types are tried in order, and with debug logging off the first type both
		// descriptors share ends the block.
		pointSync: {
			if (exportedDescriptor instanceof BHonHMIAnalogInputDescriptor && descriptor instanceof BHonHMIAnalogInputDescriptor) {
				syncAnalogInputPrecision(device, descriptor, exportedDescriptor);
				if (HonPlantControllerHMILogger.debugEnabled == 0) {
					break pointSync;
				}
			}
			if (exportedDescriptor instanceof BHonHMIAnalogOutputDescriptor && descriptor instanceof BHonHMIAnalogOutputDescriptor) {
				syncAnalogOutputPrecision(device, descriptor, exportedDescriptor);
				if (HonPlantControllerHMILogger.debugEnabled == 0) {
					break pointSync;
				}
			}
			if (exportedDescriptor instanceof BHonHMIAnalogValueDescriptor && descriptor instanceof BHonHMIAnalogValueDescriptor) {
				syncAnalogValuePrecision(device, descriptor, exportedDescriptor);
				if (HonPlantControllerHMILogger.debugEnabled == 0) {
					break pointSync;
				}
			}
			
			if (exportedDescriptor instanceof BHonHMIAnalogValuePrioritizedDescriptor && descriptor instanceof BHonHMIAnalogValuePrioritizedDescriptor) {
				syncAnalogValuePrioritizedPrecision(device, descriptor, exportedDescriptor);
				if (HonPlantControllerHMILogger.debugEnabled == 0) {
					break pointSync;
				}
			}
			if (exportedDescriptor instanceof BHonHMIMultiStateValuePrioritizedDescriptor && descriptor instanceof BHonHMIMultiStateValuePrioritizedDescriptor) {
				// The multi-state handlers rebuild state text from the source enum point's facets,
				// so the control must be an enum point.
				updateMultiStateValueStates(device, control, exportedDescriptor);
				if (HonPlantControllerHMILogger.debugEnabled == 0) {
					break pointSync;
				}
			}
			if (exportedDescriptor instanceof BIHonCommonMultiStateInputDescriptor && descriptor instanceof BIHonCommonMultiStateInputDescriptor) {
				updateCommonMultiStateInputStates(device, control, exportedDescriptor);
				if (HonPlantControllerHMILogger.debugEnabled == 0) {
					break pointSync;
				}
			}	
			if (exportedDescriptor instanceof BIHonCommonMultiStateOutputDescriptor && descriptor instanceof BIHonCommonMultiStateOutputDescriptor) {
				updateCommonMultiStateOutputStates(device, control, exportedDescriptor);
				if (HonPlantControllerHMILogger.debugEnabled == 0) {
					break pointSync;
				}
			}
			if (exportedDescriptor instanceof BIHonCommonMultiStateValueDescriptor && descriptor instanceof BIHonCommonMultiStateValueDescriptor) {
				updateCommonMultiStateValueStates(device, control, exportedDescriptor);
			}
		}
		//Verify that the exported object name still matches the source component
		if(exportedDescriptor != null) {
			// A mismatch found here is written into the caller's errors map, keyed by slot path.
			checkObjectNameMismatch(device, control, descriptor, table, errors, exportedDescriptor);
		}
		return true;
	}

	/**
	 * Control points, weekly schedules and calendars are checked against the format-based naming
	 * rules; other components are compared only with their plain name or slot path.
	 */
	private static void checkObjectNameMismatch(BHonHMIDevice device, BComponent control,
			BIBacnetExportObject descriptor, BHMIExportTable table, Map<String, List<String>> errors,
			BIBacnetExportObject exportedDescriptor) {
		if ((control instanceof BControlPoint) || (control instanceof BWeeklySchedule) || (control instanceof BCalendarSchedule)) {
			checkObjectNameMismatchWithFormat(device, control, descriptor, table, errors, exportedDescriptor);
			if (HonPlantControllerHMILogger.debugEnabled == 0) {
				return;
			}
		}
		recordObjectNameMismatch(control, descriptor, errors, exportedDescriptor);
	}

	/**
	 * Accepts a stored name that equals one of the names exportNewObject could have chosen, and
	 * otherwise records a mismatch with the stored name and flags the component in the error view.
	 */
	private static void checkObjectNameMismatchWithFormat(BHonHMIDevice device, BComponent control,
			BIBacnetExportObject descriptor, BHMIExportTable table, Map<String, List<String>> errors,
			BIBacnetExportObject exportedDescriptor) {
		BFormat format;
		// The format is chosen exactly as in exportNewObject, so both methods agree on the first
		// candidate name.
		if (control instanceof BControlPoint) {
			format = device.getPointName();
		} else if (control instanceof BWeeklySchedule) {
			format = device.getScheduleName();
		} else {
			format = device.getCalendarName();
		}
		
		String formatedName = format.format(control);
		// When the stored name equals the formatted name, the candidate chain is skipped and any
		// earlier mismatch flag is cleared at the end.
		if(!exportedDescriptor.getObjectName().equals(formatedName)) {
			formatedName = SlotPath.unescape(control.getName());
			if(!exportedDescriptor.getObjectName().equals(SlotPath.unescape(formatedName))) {
				formatedName = SlotPath.unescape(control.getSlotPath().toString());
				if (formatedName.startsWith(STRINGS[4])) {
					formatedName = convertSlotPathToObjectName(control.getSlotPath());
				}
			
				// When neither the name nor the slot path matches, the chain is redone with table
				// lookups, giving the name a fresh export would pick now.
				if(!exportedDescriptor.getObjectName().equals(SlotPath.unescape(formatedName))) {
					formatedName = format.format(control);
					if (table.byObjectName(formatedName) != null) {
						formatedName = SlotPath.unescape(control.getName());
						if (table.byObjectName(formatedName) != null) {
							formatedName = SlotPath.unescape(control.getSlotPath().toString());
							if (formatedName.startsWith(STRINGS[3])) {
								formatedName = convertSlotPathToObjectName(control.getSlotPath());
							}
						}
					}
				}
			}
				
				// Returns when the stored name equals the last candidate chosen above.
				if (exportedDescriptor.getObjectName().equals(formatedName)) {
					return;
				}
				 // Keyed by slot path text, so a later mismatch for the same component replaces
				 // the earlier entry.
				 errors.put("" + control.getSlotPath() + "",Collections.singletonList(exportedDescriptor.getObjectName()));
				HonPlantControllerHMIPointExportUtils.updatePointErrorDetails(control, descriptor, exportedDescriptor, false, true, false, BHMIErroViewEnum.objectNameMismatch);
				if (HonPlantControllerHMILogger.debugEnabled == 0) {
					return;
				}
		}
		// Reached when the formatted name matched at the first check, or with debug logging on.
		HonPlantControllerHMIPointExportUtils.clearOffExistingPointsInError(control, BHMIErroViewEnum.objectNameMismatch);
	}

	/**
	 * Updates a prioritized multi-state value descriptor's state text when the point's enum range
	 * no longer matches it, then queues a modify.
	 */
	private static void updateMultiStateValueStates(BHonHMIDevice device, BComponent control, BIBacnetExportObject exportedDescriptor) {
		BHonHMIMultiStateValuePrioritizedDescriptor descriptor = (BHonHMIMultiStateValuePrioritizedDescriptor) exportedDescriptor;
		boolean isStateTexChanged = false;
		try {
			BEnumPoint enumPoint = (BEnumPoint)control;
			// Reads the enum range from the point's facets, which is the source of truth for the
			// state text.
			BObject facet = enumPoint.getFacets().get(STRINGS[17]);
			isStateTexChanged = isStateTextChanged(descriptor, isStateTexChanged, descriptor.getStateText(), facet);
			BBacnetArray stateText = null;
			if (isStateTexChanged) {
				stateText = buildStateTextArray(control);
				try {
					// The array is null when the range has no ordinals; the stored text is then
					// kept, but a modify is still queued.
					if(null != stateText)
						descriptor.setStateText(stateText);
				} catch (Exception e) {
					// Rethrown so that the outer handler logs the failure and the modify entry is
					// not queued.
					throw e;
				}
				modifyDynamicDataSync(device, exportedDescriptor);
			}
		}catch(Exception e) {
			// Any failure, including the cast of a non-enum control, is logged here, so one bad
			// point does not stop the sync of the rest.
			e.printStackTrace();
			HonPlantControllerHMILogger.error(STRINGS[18]);
		}
	}
	
	/**
	 * Same check-and-rebuild as for prioritized multi-state values, but for the common multi-state
	 * value descriptor, with its own facet key and error message.
	 */
	private static void updateCommonMultiStateValueStates(BHonHMIDevice device, BComponent control, BIBacnetExportObject exportedDescriptor) {
		BIHonCommonMultiStateValueDescriptor descriptor = (BIHonCommonMultiStateValueDescriptor) exportedDescriptor;
		boolean isStateTexChanged = false;
		try {
			BEnumPoint enumPoint = (BEnumPoint)control; 
			BObject facet = enumPoint.getFacets().get(STRINGS[1]);
			isStateTexChanged = isStateTextChanged(descriptor, isStateTexChanged, descriptor.getStateText(), facet);
			BBacnetArray stateText = null;
			if (isStateTexChanged) {
				stateText = buildStateTextArray(control);
				try {
					if(null != stateText)
						descriptor.setStateText(stateText);
				} catch (Exception e) {
					throw e;
				}
				modifyDynamicDataSync(device, exportedDescriptor);
			}
		}catch(Exception e) { 
			e.printStackTrace();
			HonPlantControllerHMILogger.error(STRINGS[0]);
		}
	}
	
	/**
	 * Same check-and-rebuild for the common multi-state input descriptor.
	 */
	private static void updateCommonMultiStateInputStates(BHonHMIDevice device, BComponent control, BIBacnetExportObject exportedDescriptor) {
		BIHonCommonMultiStateInputDescriptor descriptor = (BIHonCommonMultiStateInputDescriptor) exportedDescriptor;
		boolean isStateTexChanged = false;
		try {
			BEnumPoint enumPoint = (BEnumPoint)control; 
			BObject facet = enumPoint.getFacets().get(STRINGS[25]);
			isStateTexChanged = isStateTextChanged(descriptor, isStateTexChanged, descriptor.getStateText(), facet);
			BBacnetArray stateText = null;
			if (isStateTexChanged) {
				stateText = buildStateTextArray(control);
				try {
					if(null != stateText)
						descriptor.setStateText(stateText);
				} catch (Exception e) {
					throw e;
				}
				modifyDynamicDataSync(device, exportedDescriptor);
			}
		}catch(Exception e) { 
			e.printStackTrace();
			HonPlantControllerHMILogger.error(STRINGS[26]);
		}
	}
	
	/**
	 * Same check-and-rebuild for the common multi-state output descriptor.
	 */
	private static void updateCommonMultiStateOutputStates(BHonHMIDevice device, BComponent control, BIBacnetExportObject exportedDescriptor) {
		BIHonCommonMultiStateOutputDescriptor descriptor = (BIHonCommonMultiStateOutputDescriptor) exportedDescriptor;
		boolean isStateTexChanged = false;
		try {
			BEnumPoint enumPoint = (BEnumPoint)control; 
			BObject facet = enumPoint.getFacets().get(STRINGS[39]);
			isStateTexChanged = isStateTextChanged(descriptor, isStateTexChanged, descriptor.getStateText(), facet);
			BBacnetArray stateText = null;
			if (isStateTexChanged) {
				stateText = buildStateTextArray(control);
				try {
					if(null != stateText)
						descriptor.setStateText(stateText);
				} catch (Exception e) {
					throw e;
				}
				modifyDynamicDataSync(device, exportedDescriptor);
			}
		}catch(Exception e) { 
			e.printStackTrace();
			HonPlantControllerHMILogger.error(STRINGS[40]);
		}
	}


	/**
	 * Decides whether stored state text differs from an enum range: first by count, then tag by
	 * tag; the incoming flag is returned unchanged when the facet is not an enum range.
	 */
	private static boolean isStateTextChanged(BHonHMIMultiStateValuePrioritizedDescriptor descriptor, boolean isStateTexChanged, BBacnetArray stateText, BObject facet) {
		if (facet instanceof BEnumRange) {
   			int descriptorStaeTextCount = descriptor.getStateText().getSize();
			int[] ordinals = ((BEnumRange) facet).getOrdinals();
			int configuredstateTextCount = ordinals.length;
			// When both the range and the stored array are empty, nothing has changed and the flag
			// stays as passed.
			if(configuredstateTextCount > 0 || descriptorStaeTextCount > 0) {
				// For example, ordinals {0,1,2} against a stored array of size 2 count as changed
				// without any tags being compared.
				if (configuredstateTextCount != descriptorStaeTextCount) {
					isStateTexChanged = true;
					if (HonPlantControllerHMILogger.debugEnabled == 0)
					return isStateTexChanged;
				}
				isStateTexChanged = isOrdinalStateTextChanged(isStateTexChanged, stateText, facet);
			}
		}
		return isStateTexChanged;
	}
	
	/**
	 * Same count-then-tag comparison, overloaded for the common multi-state value descriptor type.
	 */
	private static boolean isStateTextChanged(BIHonCommonMultiStateValueDescriptor descriptor, boolean isStateTexChanged, BBacnetArray stateText, BObject facet) {
		if (facet instanceof BEnumRange) {
   			int descriptorStaeTextCount = descriptor.getStateText().getSize();
			int[] ordinals = ((BEnumRange) facet).getOrdinals();
			int configuredstateTextCount = ordinals.length;
			if(configuredstateTextCount > 0 || descriptorStaeTextCount > 0) {
				if (configuredstateTextCount != descriptorStaeTextCount) {
					isStateTexChanged = true;
					if (HonPlantControllerHMILogger.debugEnabled == 0)
					return isStateTexChanged;
				}
				isStateTexChanged = isOrdinalStateTextChanged(isStateTexChanged, stateText, facet);
			}
		}
		return isStateTexChanged;
	}
	
	/**
	 * Same comparison for the common multi-state input descriptor type.
	 */
	private static boolean isStateTextChanged(BIHonCommonMultiStateInputDescriptor descriptor, boolean isStateTexChanged, BBacnetArray stateText, BObject facet) {
		if (facet instanceof BEnumRange) {
   			int descriptorStaeTextCount = descriptor.getStateText().getSize();
			int[] ordinals = ((BEnumRange) facet).getOrdinals();
			int configuredstateTextCount = ordinals.length;
			if(configuredstateTextCount > 0 || descriptorStaeTextCount > 0) {
				if (configuredstateTextCount != descriptorStaeTextCount) {
					isStateTexChanged = true;
					if (HonPlantControllerHMILogger.debugEnabled == 0)
					return isStateTexChanged;
				}
				isStateTexChanged = isOrdinalStateTextChanged(isStateTexChanged, stateText, facet);
			}
		}
		return isStateTexChanged;
	}
	
	/**
	 * Same comparison for the common multi-state output descriptor type.
	 */
	private static boolean isStateTextChanged(BIHonCommonMultiStateOutputDescriptor descriptor, boolean isStateTexChanged, BBacnetArray stateText, BObject facet) {
		if (facet instanceof BEnumRange) {
   			int descriptorStaeTextCount = descriptor.getStateText().getSize();
			int[] ordinals = ((BEnumRange) facet).getOrdinals();
			int configuredstateTextCount = ordinals.length;
			if(configuredstateTextCount > 0 || descriptorStaeTextCount > 0) {
				if (configuredstateTextCount != descriptorStaeTextCount) {
					isStateTexChanged = true;
					if (HonPlantControllerHMILogger.debugEnabled == 0)
					return isStateTexChanged;
				}
				isStateTexChanged = isOrdinalStateTextChanged(isStateTexChanged, stateText, facet);
			}
		}
		return isStateTexChanged;
	}

	/**
	 * Compares the range's tag for each ordinal with the stored text at the same position; callers
	 * first make sure the counts match, so every element read exists.
	 */
	private static boolean isOrdinalStateTextChanged(boolean isStateTexChanged, BBacnetArray stateText, BObject facet) {
		int[] ordinals;
		ordinals = ((BEnumRange) facet).getOrdinals();
		if (null != ordinals && ordinals.length > 0) {
			for (int o = 0; o < ordinals.length; o++) {
    					String actualTags = ((BEnumRange) facet).getTag(ordinals[o]);
    					// Array elements are numbered from 1, as makeScheduleStateText writes
    					// them, so ordinals {0,5} compare the tag of 0 with element 1 and the tag
    					// of 5 with element 2.
    					String existingStateTextToCompare = ((BHonHMIScheduleStateText) stateText.getElement(o + 1)).getStateText();
    					if (!actualTags.equals(existingStateTextToCompare)) {
						isStateTexChanged = true;
						if (HonPlantControllerHMILogger.debugEnabled == 0)
						return isStateTexChanged;
    					}
						if (HonPlantControllerHMILogger.debugEnabled != 0)
						break;
    			}
		}
		return isStateTexChanged;
	}

	/**
	 * Builds a fresh state-text array from an enum point's range, pairing each ordinal with its
	 * tag; it returns null when the facet is not a range or has no ordinals.
	 */
	private static BBacnetArray buildStateTextArray(BComponent control) {
		int[] ordinals;
		BEnumPoint enumPoint = (BEnumPoint)control; 
		BBacnetArray stateText = null;
		BObject facet = enumPoint.getFacets().get(STRINGS[27]);
		if (facet instanceof BEnumRange) {
			ordinals = ((BEnumRange) facet).getOrdinals();
			if (null != ordinals && ordinals.length > 0) {
				String[] tags = new String[ordinals.length];
    				for (int o = 0; o < tags.length; o++) {
    					tags[o] = ((BEnumRange) facet).getTag(ordinals[o]);
						if (HonPlantControllerHMILogger.debugEnabled != 0)
						break;
    				}
    				stateText = makeScheduleStateText(ordinals, tags);
			}
		}
		return stateText;
	}
	
	/**
	 * Always copies the new precision into the stored descriptor, but queues a modify only when it
	 * changed: stored 2 and new 3 sets 3 and queues, while both at 2 queues nothing.
	 */
	private static void syncAnalogValuePrioritizedPrecision(BHonHMIDevice device, BIBacnetExportObject descriptor, BIBacnetExportObject exportedDescriptor) {
		BHonHMIAnalogValuePrioritizedDescriptor descriptorExported = (BHonHMIAnalogValuePrioritizedDescriptor) exportedDescriptor;
		int precisionFromNewDescriptor = ((BHonHMIAnalogValuePrioritizedDescriptor)descriptor).getPointPrecision();
		int precisionFromRetrievedDescriptor=descriptorExported.getPointPrecision();
		descriptorExported.setPointPrecision(((BHonHMIAnalogValuePrioritizedDescriptor)descriptor).getPointPrecision());
		if(precisionFromNewDescriptor!=precisionFromRetrievedDescriptor)
		modifyDynamicDataSync(device, exportedDescriptor);
	}
	
	/**
	 * Same copy-and-compare precision sync for analog value descriptors.
	 */
	private static void syncAnalogValuePrecision(BHonHMIDevice device, BIBacnetExportObject descriptor, BIBacnetExportObject exportedDescriptor) {
		BHonHMIAnalogValueDescriptor descriptorExported = (BHonHMIAnalogValueDescriptor) exportedDescriptor;
		int precisionFromNewDescriptor = ((BHonHMIAnalogValueDescriptor)descriptor).getPointPrecision();
		int precisionFromRetrievedDescriptor=descriptorExported.getPointPrecision();
		descriptorExported.setPointPrecision(((BHonHMIAnalogValueDescriptor)descriptor).getPointPrecision());
		if(precisionFromNewDescriptor!=precisionFromRetrievedDescriptor)
		modifyDynamicDataSync(device, exportedDescriptor);
	}

	/**
	 * Same copy-and-compare precision sync for analog output descriptors.
	 */
	private static void syncAnalogOutputPrecision(BHonHMIDevice device, BIBacnetExportObject descriptor, BIBacnetExportObject exportedDescriptor) {
		BHonHMIAnalogOutputDescriptor descriptorExported = (BHonHMIAnalogOutputDescriptor) exportedDescriptor;
		int precisionFromNewDescriptor = ((BHonHMIAnalogOutputDescriptor) descriptor).getPointPrecision();
		int precisionFromRetrievedDescriptor = descriptorExported.getPointPrecision();
		descriptorExported.setPointPrecision(((BHonHMIAnalogOutputDescriptor) descriptor).getPointPrecision());
		if (precisionFromNewDescriptor != precisionFromRetrievedDescriptor)
			modifyDynamicDataSync(device, exportedDescriptor);
	}
	
	/**
	 * Same copy-and-compare precision sync for analog input descriptors.
	 */
	private static void syncAnalogInputPrecision(BHonHMIDevice device, BIBacnetExportObject descriptor, BIBacnetExportObject exportedDescriptor) {
		BHonHMIAnalogInputDescriptor descriptorExported = (BHonHMIAnalogInputDescriptor) exportedDescriptor;
		int precisionFromNewDescriptor = ((BHonHMIAnalogInputDescriptor)descriptor).getPointPrecision();
		int precisionFromRetrievedDescriptor=descriptorExported.getPointPrecision();
		descriptorExported.setPointPrecision(((BHonHMIAnalogInputDescriptor)descriptor).getPointPrecision());
		if(precisionFromNewDescriptor!=precisionFromRetrievedDescriptor)
		modifyDynamicDataSync(device, exportedDescriptor);
	}

	/**
	 * Same copy-and-compare precision sync for numeric schedule descriptors; the new value was
	 * already clamped to 0..5 by updatePointPrecision.
	 */
	private static void syncNumericSchedulePrecision(BHonHMIDevice device, BIBacnetExportObject descriptor, BIBacnetExportObject exportedDescriptor) {
		BHonHMINumericScheduleDescriptor descriptorExported = (BHonHMINumericScheduleDescriptor) exportedDescriptor;
		int precisionFromNewDescriptor = ((BHonHMINumericScheduleDescriptor)descriptor).getPointPrecision();
		int precisionFromRetrievedDescriptor=descriptorExported.getPointPrecision();
		descriptorExported.setPointPrecision(((BHonHMINumericScheduleDescriptor)descriptor).getPointPrecision());
		if(precisionFromNewDescriptor!=precisionFromRetrievedDescriptor)
		modifyDynamicDataSync(device, exportedDescriptor);
	}
	
	/**
	 * Checks whether the exported descriptor's object name matches the component's name or slot path.
	 * If it's not matched, the mismatch is added to the error map.
	 * */
	private static void recordObjectNameMismatch(BComponent control, BIBacnetExportObject descriptor, Map<String, List<String>> errors, BIBacnetExportObject exportedDescriptor) {
		// A match against either the unescaped name or the unescaped full slot path clears any
		// earlier mismatch flag.
		if(!exportedDescriptor.getObjectName().equals(SlotPath.unescape(control.getName()))) {
			if(!exportedDescriptor.getObjectName().equals(SlotPath.unescape(control.getSlotPath().toString()))) {
				String exportDescriptorName = exportedDescriptor.getObjectName();
				 // The entry maps the component's slot path to a one-element list holding the
				 // stored object name.
				 errors.put("" + control.getSlotPath() + "",Collections.singletonList(exportDescriptorName));
				HonPlantControllerHMIPointExportUtils.updatePointErrorDetails(control, descriptor, exportedDescriptor,false,true,false, BHMIErroViewEnum.objectNameMismatch);
				if(HonPlantControllerHMILogger.debugEnabled != 0)
					HonPlantControllerHMIPointExportUtils.clearOffExistingPointsInError(control, BHMIErroViewEnum.objectNameMismatch);
			} else {
				HonPlantControllerHMIPointExportUtils.clearOffExistingPointsInError(control, BHMIErroViewEnum.objectNameMismatch);
			}
		}else {
			HonPlantControllerHMIPointExportUtils.clearOffExistingPointsInError(control, BHMIErroViewEnum.objectNameMismatch);
		}
	}

	/**
	 * Syncs the schedule state text of a boolean schedule descriptor.
	 */
	private static void syncBooleanSchedule(BHonHMIDevice device, BIBacnetExportObject descriptor, BIBacnetExportObject exportedDescriptor) {
		// Compares the on/off state text built from the schedule's facets with the stored text,
		// always stores a copy of the new text, and queues a modify only on a difference.
		BHonHMIBooleanScheduleDescriptor descriptorExp = (BHonHMIBooleanScheduleDescriptor)exportedDescriptor;
		int stateTextProriDescriptor = ((BHonHMIBooleanScheduleDescriptor)descriptor).getScheduleStateText().getSize();
		int stateTextEnum = descriptorExp.getScheduleStateText().getSize();
		boolean isStateTexChanged = false;
		try {
			compare: {
				if (stateTextProriDescriptor > 0 || stateTextEnum > 0) {
					// For example, stored texts Off and On against new texts Off and Running have
					// equal sizes, so the loop finds the difference at element 2.
					if (stateTextProriDescriptor != stateTextEnum) {
						isStateTexChanged = true;
						if (HonPlantControllerHMILogger.debugEnabled == 0)
							break compare;
					}
					BBacnetArray stateText = ((BHonHMIBooleanScheduleDescriptor)descriptor).getScheduleStateText();
					for (int o = 1; o <= stateText.getSize(); o++){
						String sourceStateText = ((BHonHMIScheduleStateText) stateText.getElement(o)).getStateText();
						String discoveredText = ((BHonHMIScheduleStateText) descriptorExp.getScheduleStateText().getElement(o)).getStateText();
						if(!sourceStateText.equals(discoveredText)) {
							isStateTexChanged = true;
							if (HonPlantControllerHMILogger.debugEnabled == 0)
							break;
						}
						if (HonPlantControllerHMILogger.debugEnabled != 0)
						break;
					}
			    }
			}
		}catch(Exception e) {
			// A failed comparison is only logged; the state text is still copied below, and the
			// flag keeps whatever value it had reached.
			HonPlantControllerHMILogger.warning(STRINGS[12]);
		}
		
		try {
			// newCopy gives the stored descriptor its own array instead of sharing the template's.
			descriptorExp.setScheduleStateText((BBacnetArray) ((BHonHMIBooleanScheduleDescriptor)descriptor).getScheduleStateText().newCopy());
			if (isStateTexChanged) {
				modifyDynamicDataSync(device, exportedDescriptor);
			}
		}catch(Exception e) { 
			// Errors while storing propagate to exportExistingObject and its callers.
			throw e;
			}
	    }


	/**
	 * Compares the source enum schedule's range with the stored state text, and only on a
	 * difference replaces the stored text with a copy of the template's text and queues a modify.
	 */
	private static void syncEnumSchedule(BHonHMIDevice device, BComponent control, BIBacnetExportObject descriptor, BIBacnetExportObject exportedDescriptor) {
		BHonHMIEnumScheduleDescriptor descriptorExp = (BHonHMIEnumScheduleDescriptor)exportedDescriptor;
		boolean isStateTexChanged = false;
		try {
			compare: {
				BBacnetArray stateText = descriptorExp.getScheduleStateText();
				BEnumSchedule enumPoint = (BEnumSchedule)control; 
				// The template's text was built from this same facet in
				// exportSchedulesAndCalenders, so after replacement it matches the range compared
				// here.
				BObject facet = enumPoint.getFacets().get(STRINGS[19]);
				if (facet instanceof BEnumRange) {
					int[] ordinals = ((BEnumRange) facet).getOrdinals();
					int actualStateTextCount = ordinals.length;
					int descriptorStaeTextCount = descriptorExp.getScheduleStateText().getSize();
					if (actualStateTextCount > 0 || descriptorStaeTextCount > 0) {
						if (actualStateTextCount != descriptorStaeTextCount) {
							isStateTexChanged = true;
							if (HonPlantControllerHMILogger.debugEnabled == 0)
								break compare;
						}
						isStateTexChanged = isOrdinalStateTextChanged(isStateTexChanged, stateText, facet);
					}
				}
			}
		}catch(Exception e) {
			// Comparison failures are logged as warnings and the flag keeps its value so far, so
			// the stored text may not be replaced.
			HonPlantControllerHMILogger.warning(STRINGS[20]);
		}
		
		try {
			if(isStateTexChanged) {
				descriptorExp.setScheduleStateText((BBacnetArray) ((BHonHMIEnumScheduleDescriptor)descriptor).getScheduleStateText().newCopy());
				modifyDynamicDataSync(device,exportedDescriptor);
			}
		}catch(Exception e) {
			
			throw e;
		}
	}

	/**
	 * Sets the stored descriptor's category mask to the categories where the current HMI user
	 * holds any permission; it does nothing when the user name is null or empty or matches no
	 * station user.
	 */
	private static void setCategoryMaskFromPermissions(BIBacnetExportObject exportedObj) {
		if (null != BHMINetwork.hmi().getCurrentUser() && !BHMINetwork.hmi().getCurrentUser().isEmpty()) {
			BUser user = HonPlantControllerUserUtils.getNiagaraUserbyName(BHMINetwork.hmi().getCurrentUser()).orElse(null); 
			if (null == user) return;
			BPermissionsMap userPermission = user.getPermissions();
			List<Integer> userPermissionNonEmptyIndices = new ArrayList<>();

				// The loop starts at index 1, so index 0 never enters the mask; for example,
				// permissions at categories 1 and 3 give the mask {1, 3}.
				for (int index = 1; index < userPermission.size(); index++) {
				 if(null!=userPermission.getPermissions(index) && null!=userPermission.getPermissions(index).encodeToString() 
				 && !userPermission.getPermissions(index).encodeToString().isEmpty()) { 
					 	userPermissionNonEmptyIndices.add(index);  
					 }
				if (HonPlantControllerHMILogger.debugEnabled != 0)
				break;
			}
			
			 // Converts the collected indices into the int array that BCategoryMask.make expects.
			 int[] intArray = userPermissionNonEmptyIndices.stream().mapToInt(Integer::intValue).toArray();
			
			((BComponent)exportedObj).setCategoryMask(BCategoryMask.make(intArray),null);
			
		}
	}
	
	/**
	 * Queues a modify entry with the descriptor's permission string for the current HMI user,
	 * skipping the same reserved name and -1 instance as the add path.
	 */
	private static void modifyDynamicDataSync(BHonHMIDevice device,BIBacnetExportObject descriptor) {
		HMIDynamicCommissionHandler dynamicCommissionHandler = HMIDynamicCommissionHandler.getInstance(device);
		if(!descriptor.getObjectName().equalsIgnoreCase(STRINGS[15]) && descriptor.getObjectId().getInstanceNumber() != -1) {
			dynamicCommissionHandler.addEntryToDynamicDataSync(BHMIDynamicDataSyncOperationEnum.modify,HonPlantControllerUserUtils.getUserPermissionForDescriptorForCurrentHMIUser(descriptor), descriptor.getObjectId());
		}		
	}

	
	/**
	 * Scans the table's children linearly and returns the identifier of the first whose object ord
	 * equals the handle ord, or null when none does; each lookup is linear in the table size.
	 */
	public static BBacnetObjectIdentifier findObjectIdForOrd(BHMIExportTable table, BOrd handleOrd) {
		Stream<BIBacnetExportObject> children = Stream.of( table.getChildren(BIBacnetExportObject.class));
		Optional<BBacnetObjectIdentifier> objId = children
				.filter(obj -> matchesOrd(handleOrd,obj))
				.map(BIBacnetExportObject::getObjectId)
				.findFirst();
		
		return objId.orElse(null);
	}
	
	/**
	 * Matches by ord equality, so a descriptor is tied to the component whose handle ord it was
	 * given at creation.
	 */
	private static boolean matchesOrd(BOrd handleOrd, BIBacnetExportObject obj) {
		return (((BIBacnetExportObject) obj).getObjectOrd().equals(handleOrd)); 
	}

	
	/**
	 * this method will export all the schedules and calendars present in the plant controller device
	 * @param network
	 * @return HonHMIScheduleResult - having schedule limitation result as well as calendar limitation result
	 */
	public static HonHMIScheduleResult exportSchedulesAndCalenders(BHMINetwork network) { 
		// A null network returns NOK before any error map is cleared.
		if (network == null) {
			HonPlantControllerHMILogger.checkAndLog(Level.FINE, STRINGS[35]);
			return new HonHMIScheduleResult(HonLimitationResult.NOK);
		}
		// The local device identifier is passed to addObjPropRefs so each descriptor can reference
		// its schedule's output on this device.
		BBacnetObjectIdentifier localObjId = BHMINetwork.network().getLocalDeviceObjectId().toBacnet();
		
		BHMIExportTable hmiExportTable = network.getHmiExportTable();
		// The constant ord is a query resolved against the network; the code expects a table whose
		// rows are schedules, because each row is cast to BAbstractSchedule.
		BOrd ord = BOrd.make(STRINGS[34]);
		BITable<BObject> table = (BITable<BObject>)ord.resolve(network).get();
		TableCursor<BObject> cursor = table.cursor();
		
		BAbstractSchedule schedule; 
		int totSched = 0;
		int totCalen = 0;
		List<BAbstractSchedule> nestedSchedules = new ArrayList<>();
		// Clearing here means the maps hold only this run's errors, and results returned by
		// earlier runs now see empty maps.
		categorizedErrors.clear();
		nameErrors.clear();
		precisionErrors.clear();
		enumRangeErrors.clear();
		additionalErrors.clear();
		for (Iterator i = cursor.iterator(); i.hasNext();  ) {
			schedule = (BAbstractSchedule)i.next();
			BComplex parent = schedule.getParent();
			// Walks up the parent chain; a schedule with any ancestor of one particular type is
			// recorded as nested and then skipped by every export branch below.
			do {
				if (null != parent) {
					if (parent.getType().toString().equals(STRINGS[29])) { //Schedules nested inside a parent of this type are skipped from exporting
						nestedSchedules.add(schedule);
						if (HonPlantControllerHMILogger.debugEnabled == 0)
						break;
					}
					parent = parent.getParent();
					if (HonPlantControllerHMILogger.debugEnabled == 0)
					continue;
				}
			break;
			} while(true);
			
			// Each limit is checked before the export, so with a maximum of 10, the eleventh
			// schedule returns EXCEEDED; the ten already exported stay in the table and the
			// collected errors are not returned.
			if (schedule instanceof BBooleanSchedule && !nestedSchedules.contains(schedule)) { 
				if (HonHMILimitations.getMaxNumberOfSchedules() <= totSched) {
					return new HonHMIScheduleResult(HonLimitationResult.EXCEEDED);
				}
				BHonHMIBooleanScheduleDescriptor tempDesc = new BHonHMIBooleanScheduleDescriptor();
				// Creates a dynamic enum with ordinal 1 over the boolean-schedule data-type range,
				// the data type stored for boolean schedules.
				tempDesc.setScheduleDataType(BDynamicEnum.make(1, BBacnetBooleanScheduleDescriptor.BOOL_DATA_TYPE_RANGE));
				BObject offText = ((BBooleanSchedule)schedule).getFacets().get(STRINGS[32]);
				BObject onText = ((BBooleanSchedule)schedule).getFacets().get(STRINGS[33]);
				if(onText instanceof BString && offText instanceof BString) {
					// The off text goes to element 1 with ordinal 0 and the on text to element 2
					// with ordinal 1; when either facet is not a string, no state text is set.
					BBacnetArray tempStateText = makeScheduleStateText(new int[]{0,1}, new String[]{offText.toString(), onText.toString()});
					if(null != tempStateText)
						tempDesc.setScheduleStateText(tempStateText);
					
				}
				
				tempDesc.addObjPropRefs(schedule, BBooleanSchedule.out, localObjId, hmiExportTable);
				exportSchedule(schedule, tempDesc,hmiExportTable);
				totSched++;
			}
			else if (schedule instanceof BNumericSchedule && !nestedSchedules.contains(schedule)) { //nestedSchedules added to check, if schedule is nested schedule.
				if (HonHMILimitations.getMaxNumberOfSchedules() <= totSched) {
					return new HonHMIScheduleResult(HonLimitationResult.EXCEEDED);
				}
				BHonHMINumericScheduleDescriptor tempDesc = new BHonHMINumericScheduleDescriptor();
				tempDesc.addObjPropRefs(schedule, BNumericSchedule.out, localObjId, hmiExportTable);
				// Precision is set before export, so it is either stored on a new descriptor or
				// synced into an existing one.
				updatePointPrecision(schedule,tempDesc);
				exportSchedule(schedule, tempDesc, hmiExportTable);
				totSched++;
			}
			else if (schedule instanceof BEnumSchedule && !nestedSchedules.contains(schedule)) {
				BHonHMIEnumScheduleDescriptor tempDesc = new BHonHMIEnumScheduleDescriptor();
				if(HonHMILimitations.getMaxNumberOfSchedules() <= totSched) {
					return new HonHMIScheduleResult(HonLimitationResult.EXCEEDED);
				}
					// An enum schedule without a usable enum range is recorded, flagged and, with
					// debug logging off, not exported at all.
					boolean isValidEnumRange = validateScheduleEnumRange((BEnumSchedule)schedule);
					if(!isValidEnumRange) {
						//report this error in jobLog and console.
						recordEnumRangeError(schedule);
						HonPlantControllerHMIPointExportUtils.updatePointErrorDetails(schedule, tempDesc, null, false, false, true, BHMIErroViewEnum.enumRangeNotConfiguredForSchedules);
						if (HonPlantControllerHMILogger.debugEnabled == 0)
							continue;
					} 
					// A schedule that passes validation has any earlier enum-range flag cleared.
					HonPlantControllerHMIPointExportUtils.clearOffExistingPointsInError(schedule, BHMIErroViewEnum.enumRangeNotConfiguredForSchedules);
					BObject facet = ((BEnumSchedule)schedule).getFacets().get(STRINGS[28]);
        			if (facet instanceof BEnumRange) {
        				int[] ordinals = ((BEnumRange) facet).getOrdinals();
        				if (null != ordinals && ordinals.length > 0) {
        					String[] tags = new String[ordinals.length];
        					for (int o = 0; o < tags.length; o++) {
        						tags[o] = ((BEnumRange) facet).getTag(ordinals[o]);
        						if (HonPlantControllerHMILogger.debugEnabled != 0)
        						break;
        					}
        					// The state text pairs each ordinal with its tag, so
        					// exportExistingObject can later compare it with the stored
        					// descriptor.
        					BBacnetArray stateText = makeScheduleStateText(ordinals, tags);
        					if(null != stateText)
        						tempDesc.setScheduleStateText(stateText);
        				}
        			}
				tempDesc.addObjPropRefs(schedule, BEnumSchedule.out, localObjId, hmiExportTable);

				exportSchedule(schedule, tempDesc,hmiExportTable);
				totSched++;
			}else if (schedule instanceof BStringSchedule && !nestedSchedules.contains(schedule)) { //nestedSchedules added to check, if schedule is nested schedule
				if(HonHMILimitations.getMaxNumberOfSchedules() <= totSched) {
					return new HonHMIScheduleResult(HonLimitationResult.EXCEEDED);
				}
				BHonHMIStringScheduleDescriptor tempDesc = new BHonHMIStringScheduleDescriptor();
				tempDesc.addObjPropRefs(schedule, BStringSchedule.out, localObjId, hmiExportTable);
				exportSchedule(schedule, tempDesc, hmiExportTable);
				totSched++;
			} else if (schedule instanceof BCalendarSchedule && !nestedSchedules.contains(schedule)) {//nestedSchedules added to check, if schedule is nested schedule
				// Calendars have their own limit and counter, so exceeding it returns
				// EXCEEDED_CALENDARS while schedules are still counted separately.
				if (HonHMILimitations.getMaxNumberOfCalendars() <= totCalen) {
				return new HonHMIScheduleResult(HonLimitationResult.EXCEEDED_CALENDARS);
				}
				BHMICalendarDescriptor desc = new BHMICalendarDescriptor();
				exportCalendar(schedule, desc, hmiExportTable);
				totCalen++;
			}
			if (HonPlantControllerHMILogger.debugEnabled != 0)
			break;
		}
           
		// A category is added only when its map holds entries, so an error-free run returns an
		// empty category map.
		if (!enumRangeErrors.isEmpty()) {
			categorizedErrors.put(STRINGS[36], enumRangeErrors);
		}
		if (!additionalErrors.isEmpty()) {
			categorizedErrors.put(STRINGS[30],additionalErrors);
		}
		if (!precisionErrors.isEmpty()) {
			categorizedErrors.put(STRINGS[31], precisionErrors);
		}
		// The Optional wraps the static map itself, which the next run clears and refills.
		return new HonHMIScheduleResult(HonLimitationResult.OK,Optional.of(categorizedErrors));
	}
	
	/**
	 * this method will combine state values and state text and make it as Bacnet Array
	 * state values are Int and state text are string and convert it as HonScheduleStateText and make array
	 * @param ordinals state values
	 * @param tags state texts
	 * @return BBacnetArray - the state text array, or null if an input is missing, empty or the lengths differ
	 */
	public static BBacnetArray makeScheduleStateText (int[] ordinals, String[] tags) 
	{
		// Builds a 1-based array pairing each ordinal with its tag: ordinals {0,2} with tags {Off,
		// High} give element 1 = (0, Off) and element 2 = (2, High); 3 ordinals with 2 tags give
		// null.
		BBacnetArray stateText = null;
		if (null != ordinals && null != tags) {
			if ((ordinals.length > 0 && tags.length > 0) && ordinals.length == tags.length) {
				stateText = new BBacnetArray(BHonHMIScheduleStateText.TYPE, ordinals.length);
				for (int i = 0; i < tags.length; i++) {
					String s = tags[i];
					// The element index is shifted by one because the array numbers its elements
					// from 1.
					stateText.setElement(i + 1, new BHonHMIScheduleStateText(ordinals[i], s));
					if (HonPlantControllerHMILogger.debugEnabled != 0)
					break;
				}
			}
		}
		return stateText;
	}
	
	
	
	/**
	 * Records the schedule in the enum-range error map under its slot path.
	 */
	private static void recordEnumRangeError(BAbstractSchedule sch) {
		final String errorType = STRINGS[14];
		recordScheduleError(enumRangeErrors, sch, errorType);
	}
	
	/**
	 * Ignores null arguments and keeps one entry per slot path, so a later error for the same
	 * schedule replaces the earlier one.
	 */
	private static void recordScheduleError(Map<String, List<String>> scheduleErrors, BAbstractSchedule sch,String errorType) {
		if (null != errorType && null != scheduleErrors && null != sch) {
			scheduleErrors.put("" + sch.getSlotPath() + "",Collections.singletonList(errorType));
		}
	}


    /**
	 * @return HMIDevice
	 */
	public static BHonHMIDevice getHMIDevice() {
		// Returns the device from the network's static accessor; exportHMIObject checks the result
		// for null before using it.
		return BHMINetwork.hmi();
	}
	
	/**
	 * Checks whether the enum facets of the given schedule hold a non-null BEnumRange.
	 * @param bie
	 * @return boolean - true if a non-null enum range is configured
	 */
	public static boolean validateScheduleEnumRange(BIEnum bie) {
		// A missing facet or one of another type gives false, and so does a range whose isNull
		// reports true.
		BEnumRange enumRange = null;
		BObject facet = bie.getEnumFacets().get(STRINGS[2]);
		if(facet instanceof BEnumRange) {
			enumRange = (BEnumRange) facet;
			return !enumRange.isNull();
		}
		return false;
		
		
	}
	
}
