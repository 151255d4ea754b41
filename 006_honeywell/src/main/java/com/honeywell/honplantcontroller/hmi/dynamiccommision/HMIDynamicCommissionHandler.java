/*
 * Runs a repeating, timer-driven cycle that gathers point permission changes for one HMI device,
 * sends them to the HMI in acknowledged chunks and records the outcome on the device. One shared
 * instance owns one Timer: dynamicCommissioningTask schedules a run, and runCommissionCycle checks
 * the device, rebuilds the add, modify and delete groups, queues deletions for removed objects,
 * runs the export job and calls sendModificationsToHMI. Other threads report progress through the
 * volatile chunk and sync-status fields, which the wait methods poll between sleeps. A result of 0
 * writes a new controller UUID and reschedules, -1 reschedules without a new UUID, and -2 or any
 * exception marks the cycle failed, replaces the UUID and stops the timer.
 */
package com.honeywell.honplantcontroller.hmi.dynamiccommision;

import com.honeywell.honplantcontroller.hmi.enums.BHMIDynamicCommissionStatusEnum;
import com.honeywell.honplantcontroller.hmi.enums.BHMIDynamicDataSyncOperationEnum;
import com.honeywell.honplantcontroller.hmi.job.BCommissionHMIJob;
import com.honeywell.honplantcontroller.hmi.messages.HMIDynamicDataSyncMessage;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerUserUtils;
import com.honeywell.platHMI.network.device.BHonHMIDevice;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.logging.Level;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.sys.BajaException;
import javax.baja.util.BUuid;

/**
 * @description This class is responsible for processing Dynamic
 * commissioning cycle for a HMI Controller
 */

public class HMIDynamicCommissionHandler {
	
	/**
	 * The single shared handler; it is created by getInstance and cleared by
	 * resetDynamicCommissionHandlerInstance.
	 */
	private static HMIDynamicCommissionHandler instance;
    /**
     * Replaced by a new Timer on each scheduling, because a cancelled Timer cannot accept new
     * tasks.
     */
    private Timer timer;
    private BHonHMIDevice device;
    /**
     * Holds the non-empty operation groups for the current cycle; sendModificationsToHMI sends
     * this set.
     */
    private Set<HMIDynamicDataSyncModifications> modifications = null;
    /**
     * The three groups stay null until resetModifications creates them, so entries queued before
     * the first cycle, or after clearSyncState, are not recorded.
     */
    private HMIDynamicDataSyncModifications addOperations = null;
    private HMIDynamicDataSyncModifications deleteOperations = null;
    private HMIDynamicDataSyncModifications modifyOperations = null;
    private static final String className;
    
    /** Sync status reported by the HMI */
    private volatile int syncStatusFromHMI = 0;
    
    /** Set once the HMI has processed the last data chunk */
    private volatile boolean dataChunkProcessed = false;
    
    /** Set once a sync status has been received from the HMI */
    private volatile boolean syncDone = false;
    
    /**
     * These count the entries queued per operation in this cycle and are the input to
     * calculateProcessingTime.
     */
    private int addCount = 0;
    private int modifyCount = 0;
    private int deleteCount = 0;
    
    /**
     * Time in seconds that waitForSyncCompletion allows the HMI for processing, set from the
     * counts and clamped to the device's minimum and maximum.
     */
    private int processingTimeout = 0;

    /** Log messages and timer labels, stored encoded */
    private static final String[] MESSAGES;

    static {
        // Each entry is decoded once at class load, and the code refers to them only by array
        // index.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", ""
        };
        MESSAGES = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            MESSAGES[index] = decode(encoded[index]);
        }
        // className is assigned in the same static block so it is set before any instance logs
        // with it.
        className = HMIDynamicCommissionHandler.class.getSimpleName();
    }

    /**
     * XORs every character with a repeating five-value key.
     */
    private static String decode(String value) {
        // Each character is XORed with the key picked by its position modulo 5, so the key repeats
        // every five characters.
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
            case 0:
                key = 12;
                break;
            case 1:
                key = 7;
                break;
            case 2:
                key = 20;
                break;
            case 3:
                key = 53;
                break;
            default:
                key = 5;
                break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
	
	/**
	 * The Timer made here is cancelled and replaced the first time dynamicCommissioningTask runs.
	 */
	private HMIDynamicCommissionHandler(BHonHMIDevice device) {
    	
        this.device = device;
        this.modifications = new HashSet<>();
        this.timer = new Timer(MESSAGES[10]);
    }


    /**
     * Synchronized so concurrent first calls create only one handler; once it exists, the device
     * argument is ignored.
     */
    public static synchronized HMIDynamicCommissionHandler getInstance(BHonHMIDevice device) {
    	
    	if (instance == null) {
    		instance = new HMIDynamicCommissionHandler(device);
        }
		
		return instance;
    }
    
    /**
     * Only the static reference is cleared, so the next getInstance builds a fresh handler; the
     * previous instance and its timer are left as they are.
     */
    public static synchronized void resetDynamicCommissionHandlerInstance() {
    	instance = null;
    }

    /**
     * Cancels any pending task and schedules the next dynamic commissioning cycle after the device's
     * dynamic commissioning frequency (in seconds).
     */
    public void dynamicCommissioningTask() {
    	
    	// The old timer is cancelled first so at most one scheduled cycle is pending from this
    	// handler.
    	cancelDynamicCommissionTask();
    	
    	timer = new Timer(MESSAGES[5]);
        // The frequency is in seconds and the delay in milliseconds, so a frequency of 60 gives a
        // delay of 60000 ms. The task runs once, and each cycle reschedules itself on success.
        timer.schedule(new DynamicCommissionTask(this), device.getDynamicCommissioningFrequency()*1000);
    }

    /**
     * Runs one dynamic commissioning cycle; called from the timer task.
     */
    private void runCommissionCycle() {

        try {

        	// Both checks cancel the timer themselves when they fail, so returning here ends the
        	// repeating cycle.
        	if(!isCommissioningEnabled()) {
        		return;
        	}
        	
        	if(!isDeviceValid()) {
        		return;
        	}
        	
			HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(MESSAGES[20], className));
			
			// The groups must exist before collectRemovedObjects and the export run, because the
			// add methods skip null groups.
			resetModifications();
			
			int resp = -1;

			BCommissionHMIJob commissionJob = new BCommissionHMIJob(device);
			// Removed objects are queued as deletions before the export, so one cycle's batch
			// carries both.
			collectRemovedObjects();

			// Scan all objects present in hierarchy, build xml and encode - this will take loong time
			exportJobData(commissionJob);

			// Do the sync operations with HMI, this will also take loong time
			resp = sendModificationsToHMI();

			// sendModificationsToHMI returns -1 only when nothing was queued, 0 when the HMI
			// reported completion, and -2 on any chunk or status failure.
			switch (resp) {
			case 0:
				// On success a new UUID is written to the HMI before the status is set and the
				// groups are cleared.
				writeControllerUuid();
				updateCommissionStatus();
				clearSyncState();
				HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(MESSAGES[17], className));
				// interestingly, set again timer for next commissioning cycle...
				dynamicCommissioningTask();
				break;
			case -1:
				// Do not reset controller UUID or ask re-commissioning
				HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(MESSAGES[15], className));
				updateCommissionStatus();
				// interestingly, set again timer for next commissioning cycle...
				dynamicCommissioningTask();
				break;
			// A failed sync gets a new controller UUID and the timer is not restarted.
			case -2:
				HonPlantControllerHMILogger.log(Level.SEVERE, MessageFormat.format(MESSAGES[14], className));
				
				device.setLastCommissionStatus(BHMIDynamicCommissionStatusEnum.failed);
				
				BUuid uuid = BUuid.make();
				device.setControllerUuid(uuid);
				
				cancelDynamicCommissionTask();
				break;
			default:
				break;
			}

		} catch (Exception e) {
			HonPlantControllerHMILogger.log(Level.SEVERE, MessageFormat.format(MESSAGES[21], className, e));
			HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(MESSAGES[16], className, device.getLastCommissionStatus()));
			
			// For any exception, mark the cycle as failed and replace the controller UUID
			this.device.setLastCommissionStatus(BHMIDynamicCommissionStatusEnum.failed);
			
			BUuid uuid = BUuid.make();
			
			HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(MESSAGES[19], className, device.getControllerUuid(), uuid));
			
			this.device.setControllerUuid(uuid);
			
			HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(MESSAGES[18], className));
			cancelDynamicCommissionTask();
		}
	}
    
    /**
     * New group objects are made each cycle, so entries from an earlier cycle never carry over.
     */
    private void resetModifications() {
    	
    	this.modifications = new HashSet<>();
		this.addOperations = new HMIDynamicDataSyncModifications();
		this.deleteOperations = new HMIDynamicDataSyncModifications();
		this.modifyOperations = new HMIDynamicDataSyncModifications();
		
		addCount = 0;
		modifyCount = 0;
		deleteCount = 0;
		processingTimeout = 0;
    }
    
    private boolean isCommissioningEnabled() {
    	
    	// When dynamic commissioning is turned off, the timer is cancelled as well, so the cycle
    	// stays stopped until rescheduled.
    	if(!device.getEnableDynamicCommissioning()) {
			HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(MESSAGES[0], className));
			cancelDynamicCommissionTask();
			return false;
		}
    	
    	return true;
    }
    
    private boolean isDeviceValid() {
    	
    	// A ping failure is only logged; whether the cycle goes on depends on the device status
    	// read afterwards.
    	try {
    		device.doPing();
		} catch(Exception e) {
			HonPlantControllerHMILogger.log(Level.SEVERE, MessageFormat.format(MESSAGES[12], className));
		}
    	
    	HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(MESSAGES[11], className, device.getStatus()));
    	
		if(!device.getStatus().isValid()) {
			HonPlantControllerHMILogger.log(Level.SEVERE, MessageFormat.format(MESSAGES[13], className));
			cancelDynamicCommissionTask();
			return false;
		}
		
		return true;
    }
    
    private void exportJobData(BCommissionHMIJob commissionJob) throws Exception {
    	
		HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(MESSAGES[23], className));
		// The export runs with a null argument; entries queued while it runs go into this cycle's
		// groups.
		commissionJob.exportDataToExportTable(null);
    }
    
    private int sendModificationsToHMI() throws BajaException {
    	
    	int resp = -1;
    	
    	// An empty set means nothing changed, so no message is sent and the -1 path reschedules
    	// without a new UUID.
    	if (this.modifications == null || this.modifications.isEmpty()) {
			return resp;
		}
    	
    	HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(MESSAGES[22], className, this.modifications.size()));

		// The timeout is computed from the counts before sending, while they still reflect every
		// entry queued this cycle.
		calculateProcessingTime();
		// Split up the total modifications in chunks and queue them to be sent to HMI, only when HMI acknowledges, queue the next batch of messages
		HMIDynamicDataSyncMessage dataChunkMessage = new HMIDynamicDataSyncMessage(new ArrayList<>(this.modifications));
		dataChunkMessage.encodeOperationAndPermissionsData();

		while (!dataChunkMessage.isAllMessagesSent()) {
			// Write it to HMI; its acknowledgement sets the flag again
			this.dataChunkProcessed = false;
			this.device.getHMICommhandler().sendPeriodicDynamicDataSyncRequest(dataChunkMessage.getNextMessageChunk());
			if (!this.dataChunkProcessed) {
				// Just wait for HMI to process the last data chunk
				waitForChunkProcessed();
			}
			// Still false after up to about ten seconds of polling means this chunk was never
			// acknowledged, so the remaining chunks are not sent.
			if (!this.dataChunkProcessed) {
				// No Data received from HMI, consider sync failed
				resp = handleSyncFailure();
				return resp;
			}
		}

		// All data chunks are transmitted, now wait till HMI finishes processing
		waitForSyncStatus();
		if (this.syncDone) {
			waitForSyncCompletion();
		}

		resp = finishSync();
		return resp;
    }
    
    public void calculateProcessingTime() {
    	
    	int sum = (addCount + modifyCount + deleteCount);
		// Allows 60 seconds per 500 entries plus one. For example, 1200 entries give 1200 / 500 *
		// 60 = 144, so 145 seconds, and 0 entries give 1 second before the minimum is applied.
		processingTimeout = (int) ((double) sum / 500 * 60) + 1;
		// Never below the device's minimum timeout for a commissioning cycle
		processingTimeout = Math.max(processingTimeout, device.getMinimumTimeoutForCommissioningCycle());
    }
    
    private void collectRemovedObjects() {
    	
    	if(device == null) {
			return;
		}
		
		List<BIBacnetExportObject> removedObjects = null;
		
		// The list is copied and cleared under the shared lock, so removals added by another
		// thread are neither lost between the copy and the clear nor sent twice.
		synchronized(BHonHMIDevice.getDynamiccommobject()) {
			removedObjects = new ArrayList<>(device.getRemovedObjectsList());
			device.getRemovedObjectsList().clear();
		}
		
		for(BIBacnetExportObject obj : removedObjects) {
			// Each removed object becomes a delete entry carrying the current HMI user's
			// permission for it.
			addEntryToDynamicDataSync(BHMIDynamicDataSyncOperationEnum.delete, HonPlantControllerUserUtils.getUserPermissionForDescriptorForCurrentHMIUser(obj), obj.getObjectId());
		}
    }
    
    private int finishSync() {
    	
		int resp;
		
		// Success needs both a received status and the value 2, which the completion wait also
		// polls for. Any other status, or a timeout, counts as failure.
		if (this.syncDone && this.syncStatusFromHMI == 2) {
			resp = 0;
		} else {
			HonPlantControllerHMILogger.log(Level.WARNING, MessageFormat.format(MESSAGES[9], className));
			device.setLastCommissionStatus(BHMIDynamicCommissionStatusEnum.failed);
			cancelDynamicCommissionTask();
			resp = -2;
		}
		
		return resp;
    }
    
    private int handleSyncFailure() {
    	
		HonPlantControllerHMILogger.log(Level.WARNING, MessageFormat.format(MESSAGES[3], className));
		// The timer is cancelled here, so the -2 path in runCommissionCycle does not reschedule.
		device.setLastCommissionStatus(BHMIDynamicCommissionStatusEnum.failed);
		cancelDynamicCommissionTask();
		return -2;
	}
    
    private void clearSyncState() {
    	
    	// The groups become null, so addEntryToDynamicDataSync records nothing until the next
    	// resetModifications.
    	this.addOperations = null;
		this.deleteOperations = null;
		this.modifyOperations = null;
		
		this.syncStatusFromHMI = 0;
		this.dataChunkProcessed = false;
		this.syncDone = false;
		
		if (this.modifications != null) {
			this.modifications.clear();
		}
	}
    
    private void updateCommissionStatus() {
    	
    	// Any child component under the HMI error details turns an otherwise successful cycle into
    	// successWithErrors.
    	if(device.getHmiErrorDetails() != null && device.getHmiErrorDetails().getChildComponents().length > 0) {
    		device.setLastCommissionStatus(BHMIDynamicCommissionStatusEnum.successWithErrors);
    	} else {
    		device.setLastCommissionStatus(BHMIDynamicCommissionStatusEnum.success);
    	}
    }
    
    private void writeControllerUuid() throws BajaException {
		
    	HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(MESSAGES[6], className));

		// The new UUID is stored on the device before being written; if the write throws, the
		// device keeps it and the exception path replaces it.
		BUuid uuid = BUuid.make();
		device.setControllerUuid(uuid);

		this.device.getHMICommhandler().writeGuidToHMI(uuid.toString());
    }

    /**
     * Cancelling the active timer/task to run dynamic commissioning.
     */
    public void cancelDynamicCommissionTask() {

        // Cancelling a Timer stops its pending tasks, and a task already running finishes its
        // current run.
        if (timer != null) {
            timer.cancel();
        }
    }

    /* Queues a point permission change for the next dynamic commissioning cycle.
     * The type of change is given as Add, Delete or Modify.
     */
    public void addEntryToDynamicDataSync(BHMIDynamicDataSyncOperationEnum operation, String value, BBacnetObjectIdentifier objIden) {

        HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(MESSAGES[7], className, operation, value, objIden.getInstanceNumber()));

        HMIUserPointPermissionData prop = new HMIUserPointPermissionData();
        prop.setObjId(objIden);
        prop.setUserPermission(value);

        // All three methods are called, but each acts only for its own operation, so one entry
        // goes into exactly one group.
        addAddOperation(operation, prop);
        addModifyOperation(operation, prop);
        addDeleteOperation(operation, prop);

        // A group is added to the set only once it has at least one entry; the same group object
        // is offered on every later call.
        if (modifications != null) {

            if (this.deleteOperations != null && deleteOperations.getPermissions() != null && !deleteOperations.getPermissions().isEmpty()) this.modifications.add(deleteOperations);
            if (this.addOperations != null && addOperations.getPermissions() != null && !addOperations.getPermissions().isEmpty()) this.modifications.add(addOperations);
            if (this.modifyOperations != null && modifyOperations.getPermissions() != null && !modifyOperations.getPermissions().isEmpty()) this.modifications.add(modifyOperations);
        }
    }

    private void addDeleteOperation(BHMIDynamicDataSyncOperationEnum operation,
            HMIUserPointPermissionData prop) {

        // Nothing is recorded when the delete group is null, which happens before the first cycle
        // and after clearSyncState.
        if (operation.equals(BHMIDynamicDataSyncOperationEnum.delete) && prop != null && deleteOperations != null) {

            if (deleteOperations.getPermissions() == null) {
                deleteOperations.setPermissions(new ArrayList<HMIUserPointPermissionData>());
            }

            deleteOperations.getPermissions().add(prop);
            deleteOperations.setOperation(BHMIDynamicDataSyncOperationEnum.delete);
            // The count feeds calculateProcessingTime; the modify and add methods below keep their
            // counts the same way.
            deleteCount++;
        }
    }

    private void addModifyOperation(BHMIDynamicDataSyncOperationEnum operation,
            HMIUserPointPermissionData prop) {

        if (operation.equals(BHMIDynamicDataSyncOperationEnum.modify) && prop != null && modifyOperations != null) {

            if (modifyOperations.getPermissions() == null) {
                modifyOperations.setPermissions(new ArrayList<HMIUserPointPermissionData>());
            }

            modifyOperations.getPermissions().add(prop);
            modifyOperations.setOperation(BHMIDynamicDataSyncOperationEnum.modify);
            modifyCount++;
        }
    }

    private void addAddOperation(BHMIDynamicDataSyncOperationEnum operation,
            HMIUserPointPermissionData prop) {

        if (operation.equals(BHMIDynamicDataSyncOperationEnum.add) && prop != null && addOperations != null) {

            if (addOperations.getPermissions() == null) {
                addOperations.setPermissions(new ArrayList<HMIUserPointPermissionData>());
            }

            addOperations.getPermissions().add(prop);
            addOperations.setOperation(BHMIDynamicDataSyncOperationEnum.add);
            addCount++;
        }
    }

    private void waitForChunkProcessed() {

        // Polls up to 10 times, one second apart, so it waits about ten seconds at most for the
        // acknowledgement flag.
        int retryCount = 10;

        while (retryCount > 0) {

            try {
                retryCount--;
                HonPlantControllerHMILogger.log(Level.FINEST, MessageFormat.format(MESSAGES[4], className,
                        isDynamicCommissionDataChunkProcessed()));
                
                if (isDynamicCommissionDataChunkProcessed()) {
					this.dataChunkProcessed = true;
					break;
				}

                // The flag is set by another thread through
                // setDynamicCommissionDataChunkProcessed; this loop only reads it.
                Thread.sleep(1000);

            } catch (InterruptedException e) {
                // keep polling
            }
        }
    }

	private void waitForSyncStatus() throws BajaException {
		// Asks the HMI for its sync status up to 10 times, one second apart, and stops early once
		// another thread sets a non-zero status.
		int retryCount = 10;
		while (this.syncStatusFromHMI == 0 && retryCount > 0) {
			try {
				Thread.sleep(1000);
				// The count drops only after a full sleep, so an interrupted sleep does not use up
				// a retry.
				retryCount--;
				this.device.getHMICommhandler().readDynamicCommissioningSyncStatus();
			} catch (InterruptedException e) {
				HonPlantControllerHMILogger.log(Level.SEVERE,
						MessageFormat.format(MESSAGES[2],
						className, e.getLocalizedMessage()));
			}
		}

		// After a timeout this marks the cycle failed and cancels the timer, and finishSync then
		// returns -2 because syncDone stays false.
		if (this.syncStatusFromHMI == 0) {
			HonPlantControllerHMILogger.log(Level.SEVERE,
					MessageFormat.format(MESSAGES[1], className));
			
			this.device.setLastCommissionStatus(BHMIDynamicCommissionStatusEnum.failed);
			BUuid uuid = BUuid.make();
			this.device.setControllerUuid(uuid);
			cancelDynamicCommissionTask();
			return;
		}

		this.syncDone = true;
	}

	private void waitForSyncCompletion() throws BajaException {
		// The timeout is clamped to the device maximum here, after calculateProcessingTime clamped
		// it to the minimum.
		processingTimeout = Math.min(processingTimeout, device.getMaximumTimeoutForCommissioningCycle());

		// Each retry waits 5 seconds, so a 145-second timeout gives 29 checks; a timeout under 5
		// gives 0, and the do-while still waits once.
		int retryCount = processingTimeout / 5;

		// Always waits at least once before checking the status
		do {
			try {
				Thread.sleep(5000);
				retryCount--;
			} catch (InterruptedException e) {
				HonPlantControllerHMILogger.log(Level.SEVERE,
						MessageFormat.format(MESSAGES[8],
						className, e.getLocalizedMessage()));
			}
		} while (this.syncStatusFromHMI != 2 && retryCount > 0);
	}

    /**
     * Flag indicating the HMI has processed the last data chunk sent by the controller.
     *
     * @return boolean
     */
    public boolean isDynamicCommissionDataChunkProcessed() {
        return dataChunkProcessed;
    }

    /**
     * Other threads call this to report an acknowledged chunk; the field is volatile so the
     * polling loop sees the change.
     */
    public void setDynamicCommissionDataChunkProcessed(boolean dataChunkProcessed) {
        this.dataChunkProcessed = dataChunkProcessed;
    }

    /**
     * This returns the live set, not a copy, so changes through it affect what the next send
     * contains.
     */
    public Set<HMIDynamicDataSyncModifications> getModificationsList() {
    	
        return modifications;
    }

    public void setModificationsList(Set<HMIDynamicDataSyncModifications> modifications) {
    	
        this.modifications = modifications;
    }

    public HMIDynamicDataSyncModifications getAddOperations() {
    	
        return addOperations;
    }

    public void setAddOperations(HMIDynamicDataSyncModifications addOperations) {
    	
        this.addOperations = addOperations;
    }

    public HMIDynamicDataSyncModifications getDeleteOperations() {
    	
        return deleteOperations;
    }

    public void setDeleteOperations(HMIDynamicDataSyncModifications deleteOperations) {
    	
        this.deleteOperations = deleteOperations;
    }

    public HMIDynamicDataSyncModifications getModifyOperations() {
    	
        return modifyOperations;
    }

    public void setModifyOperations(HMIDynamicDataSyncModifications modifyOperations) {
    	
        this.modifyOperations = modifyOperations;
    }

    public int getDynamicCommissionSyncStatusReceivedFromHMI() {
    	
    	return syncStatusFromHMI;
	}
	
	/**
	 * Other threads call this to report the HMI's sync status; the wait loops and finishSync read
	 * it.
	 */
	public void setDynamicCommissionSyncStatusReceivedFromHMI(int syncStatusFromHMI) {
		
		this.syncStatusFromHMI = syncStatusFromHMI;
	}

    /** Entry point for the timer task. */
    static void runDynamicCommissionCycle(HMIDynamicCommissionHandler handler) {
        // A package-private static entry so a class in the same package can run the private cycle.
        handler.runCommissionCycle();
    }

}
