/*
 * Detects the HMI panel of one BHonHMIDevice from I-Am broadcasts. receiveIAm filters each request
 * by station state, vendor id, device job status and device identity. On the first match it stores
 * the reported instance id on the device, cancels dynamic commissioning, records the HMI's MAC
 * address and schedules a key exchange about one second later. Firmware verification runs on a
 * separate thread, and at most one such thread is alive at a time.
 */
package com.honeywell.honplantcontroller.hmi.comm;

import com.honeywell.honplantcontroller.hmi.dynamiccommision.HMIDynamicCommissionHandler;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.listeners.IAmListener;
import com.honeywell.platHMI.network.device.BHonHMIDevice;
import com.honeywell.platHMI.services.request.IAmRequest;

import java.text.MessageFormat;
import java.util.Timer;

import javax.baja.sys.Sys;

public class HMIIAmListener implements IAmListener
{
    private boolean hmiPresent = false;
    /**
     * Stays null until an I-Am from the HMI is accepted, and is set back to null by
     * resetHmiIsPresent.
     */
    private byte[] hmiMacAddress = null;  
    private final BHonHMIDevice device;
    private Thread verifyThread = null;


    public HMIIAmListener(BHonHMIDevice hmiDevice) {
        this.device = hmiDevice;
    }

    @Override
    public void receiveIAm(IAmRequest request,BHMIAddress address) {

        // Requests are handled only in a started station at steady state; anything earlier is
        // dropped without logging.
        if (Sys.atSteadyState() && Sys.isStationStarted() && Sys.isStation()) {
            String methodName = this.getClass().getSimpleName() + messages[2];
            int vendorId = request.getVendorId();

            if (vendorId !=VENDOR_ID) {
                return;
            }
            if (device == null) {
                HonPlantControllerHMILogger.finest(MessageFormat.format(messages[1], methodName));
                return;
            }
            // While an HMI job is active on the device, I-Am messages are ignored, so identity is
            // not reassigned mid-job.
            if (device.getIsHmiJobActive()) {
                HonPlantControllerHMILogger.finest(MessageFormat.format(messages[3], methodName));
                return;
            }

            if (!device.isHMIDevice(request.getObjectId(), address)) {
                return;
            }
            // Once the instance is set, repeated I-Am broadcasts from the same HMI are ignored, so
            // the key exchange is scheduled only once until the device clears this flag.
            if (device.isHMIInstSet()) {
                return;
            }

            // The device is marked before the rest of the work, so a later I-Am arriving during
            // this handling is rejected by the check above.
            device.setHMIInstSet(true);
            device.setInstanceIdFromHMi(request.getObjectId());

            HMIDynamicCommissionHandler dynamicCommission = HMIDynamicCommissionHandler.getInstance(device);
            if(null != dynamicCommission)
            {
                dynamicCommission.cancelDynamicCommissionTask();
            }
            HonPlantControllerHMILogger.info(MessageFormat.format(messages[0], methodName, address));

            this.hmiPresent = true;            
            byte[] addr = address.getMacAddress().getAddr();
            
            // Copies the bytes rather than keeping the address's array, so the stored MAC does not
            // change if that array is reused.
            this.hmiMacAddress = new byte[addr.length];
            System.arraycopy(addr, 0, this.hmiMacAddress, 0, addr.length);

            startKeyExchangeWithDelay();
        }
    }

    public void threadVerifyFirmware() {
        // A new thread is started only if none exists or the previous one has finished, so
        // repeated calls never run two verifications at once.
        if (verifyThread == null || !verifyThread.isAlive()) {
            verifyThread = new Thread(device::verifyFirmware);
            verifyThread.start();
        }
    }

    private long delayMillis = 1000; // 1 second delay
    /**
     * Each call creates its own Timer and hands it to the task, with a delay of delayMillis (1000
     * ms).
     */
    protected void startKeyExchangeWithDelay() {
      final Timer timer = new Timer();
        timer.schedule(new KeyExchangeTask(this,timer), delayMillis);
    }    
    

    public boolean hmiIsPresent() {
        return this.hmiPresent;
    }

    /**
     * Clears both presence and the stored MAC; the device's instance-set flag is left untouched.
     */
    public void resetHmiIsPresent() {
        this.hmiPresent = false;
        this.hmiMacAddress = null;
    }

    public void setHmiPresent(boolean present) {
        this.hmiPresent = present;
    }

    /**
     * Returns the stored array itself, so callers that modify it change the listener's copy.
     */
    public byte[] getHmiMacAddress() {
        return hmiMacAddress;
    }

    /**
     * Only interrupts the thread; how verification reacts depends on device.verifyFirmware, and
     * the reference is kept so threadVerifyFirmware checks isAlive next time.
     */
    public void stopThreadVerifyFirmware() {
        if (verifyThread != null) {
            verifyThread.interrupt();
        }
    }

    // Gives the key exchange task access to the device
    static BHonHMIDevice getDevice(HMIIAmListener listener) {
        return listener.device;
    }

	/**
	 * Index 0 is logged when an HMI is detected, 1 when the device is null, 2 is the suffix
	 * appended to the method name, and 3 is logged when an HMI job is active.
	 */
	private static final String[] messages = new String[] {
        "", // 0
        "", // 1
        "", // 2
        "" // 3
    };
    /**
     * Only I-Am requests that carry this vendor id are processed.
     */
    private static final int VENDOR_ID = 17;
}
