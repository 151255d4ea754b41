package com.honeywell.onboardio.platform;

import com.honeywell.onboardio.config.BControlPointTypeSelectionEntry;
import com.honeywell.onboardio.config.BHwIOConfigFileEntry;
import com.honeywell.onboardio.enums.BOnboardIOCharacteristicEnum;
import com.honeywell.onboardio.enums.BOnboardIOControlPointType;
import com.honeywell.onboardio.enums.BOnboardIODeviceModel;
import com.honeywell.onboardio.enums.BOnboardIOHwIOType;
import com.honeywell.onboardio.enums.BOnboardIOLedStatus;

import devices.BOnboardIOHardware;

import java.util.LinkedList;
import java.util.List;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BVector;

/**
 * The controller's onboard IO: reads the terminals, writes the outputs through the
 * {@link WriteThread} and sets the status LED.
 */
public class OnboardIOPlatform
{
    private final Object lock = new Object();
    private WriteThread writeThread;

    /**
     * The lock of the write queue.
     */
    static Object a(OnboardIOPlatform platform)
    {
        return platform.lock;
    }

    /**
     * Starts the write thread.
     */
    public synchronized void init()
    {
        if (writeThread != null)
            return;
        writeThread = new WriteThread(this);
        writeThread.setDaemon(true);
        writeThread.start();
    }

    /**
     * True once the write thread runs and the hardware answers.
     */
    public boolean isInitialized()
    {
        return writeThread != null && BOnboardIOHardware.get() != null;
    }

    private static BOnboardIOHardware hardware() throws Exception
    {
        BOnboardIOHardware hw = BOnboardIOHardware.get();
        if (hw == null)
            throw new Exception("no onboard IO hardware");
        return hw;
    }

    /**
     * Reads the raw value of a terminal.
     */
    public int readValue(BOnboardIOHwIOType ioType, BOnboardIOControlPointType ctrlType, int address) throws Exception
    {
        return hardware().read(ioType.getTag(), address, BOnboardIOControlPointType.counterInput.equals(ctrlType));
    }

    /**
     * Writes a value to an output terminal: queued for the write thread, which writes it.
     */
    public void writeValue(BOnboardIOHwIOType ioType, int address, float value) throws Exception
    {
        if (Thread.currentThread() == writeThread)
        {
            hardware().write(ioType.getTag(), address, value);
            return;
        }
        synchronized (lock)
        {
            WriteThread.getQueue(writeThread).add(new WriteRequest(this, ioType, address, value));
            lock.notifyAll();
        }
    }

    /**
     * Sets the status LED.
     */
    public void setLedStatus(BOnboardIOLedStatus status) throws Exception
    {
        hardware().setLed(status.getTag());
    }

    /**
     * The model of the controller.
     */
    public BOnboardIODeviceModel getModel() throws Exception
    {
        return BOnboardIODeviceModel.make(hardware().getModel());
    }

    /**
     * The terminals of a controller model, one entry per terminal.
     */
    public BHwIOConfigFileEntry[] getHwIOConfigFileEntries(BOnboardIODeviceModel model) throws Exception
    {
        List<BHwIOConfigFileEntry> entries = new LinkedList<>();
        for (String[] t : hardware().getTerminals(model.getTag()))
        {
            BVector selection = new BVector();
            for (int i = 3; i < t.length; i++)
            {
                String[] typeAndChars = t[i].split(":");
                BOnboardIOControlPointType cpt = BOnboardIOControlPointType.make(typeAndChars[0]);
                BVector characteristics = new BVector();
                if (typeAndChars.length > 1)
                    for (String c : typeAndChars[1].split(","))
                        characteristics.add(SlotPath.escape(c), BOnboardIOCharacteristicEnum.make(c));
                selection.add(SlotPath.escape(cpt.getTag()), new BControlPointTypeSelectionEntry(cpt, characteristics));
            }
            entries.add(new BHwIOConfigFileEntry(BOnboardIOHwIOType.make(t[0]), Integer.parseInt(t[1]), t[2], selection));
        }
        return entries.toArray(new BHwIOConfigFileEntry[0]);
    }
}
