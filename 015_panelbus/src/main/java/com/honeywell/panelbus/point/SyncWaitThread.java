/*
 * Waits until the device reports no sync in progress, then replaces the extension's sync timer and
 * schedules one SyncConfigTask 200 ms later. It polls isSyncInProgress every 500 ms, and
 * threadName, built from the extension type name, appears in SyncConfigTask's trace messages.
 */
package com.honeywell.panelbus.point;

import java.util.Timer;

class SyncWaitThread extends Thread
{
    private SyncWaitThread(BPanelbusPointDeviceExt ext)
    {
        // threadName is only a field here; the suffix comes from the static block below.
        threadName = BPanelbusPointDeviceExt.TYPE.getTypeName() + threadNameSuffix;
        this.ext = ext;
    }

    SyncWaitThread(BPanelbusPointDeviceExt ext, PointTypeFilter filter)
    {
        this(ext);
    }

    @Override
    public void run()
    {
        while(ext.getPanelbusDevice().isSyncInProgress())
        {
            try
            {
                Thread.sleep(500L);
            }
            catch(InterruptedException e)
            {
                // Thread.interrupted() clears the interrupt status, and the thread then ends
                // without cancelling or scheduling anything.
                Thread.interrupted();
                return;
            }
        }
        // Cancelling the previous timer discards any task it still has waiting, so the newest
        // request replaces an earlier sync that has not yet fired.
        if(BPanelbusPointDeviceExt.getSyncTimer(ext) != null)
            BPanelbusPointDeviceExt.getSyncTimer(ext).cancel();
        BPanelbusPointDeviceExt.setSyncTimer(ext, new Timer());
        SyncConfigTask task = new SyncConfigTask(this);
        BPanelbusPointDeviceExt.getSyncTimer(ext).schedule(task, 200L);
    }

    final String threadName;
    final BPanelbusPointDeviceExt ext;
    private static final String threadNameSuffix;

    static
    {
        // threadNameSuffix is built like the other strings here: each character is XOR-ed with a
        // mask chosen by its position modulo 5, and the result is interned.
        char data[] = "".toCharArray();
        int i = 0;
        if (data.length > 0)
        do
        {
            char ch = data[i];
            byte mask = 77;
            switch(i % 5)
            {
            default:
                break;

            case 0: // '\0'
                mask = 86;
                break;

            case 1: // '\001'
                mask = 25;
                break;

            case 2: // '\002'
                mask = 106;
                break;

            case 3: // '\003'
                mask = 116;
                break;
            }
            ch ^= mask;
            data[i++] = ch;
        } while(i < data.length);

        String decryptedStr = new String(data);
        decryptedStr = decryptedStr.intern();
        threadNameSuffix = decryptedStr;
    }
}
