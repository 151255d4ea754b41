/*
 * Runs a device configuration sync once SyncWaitThread's timer fires. The timer callback starts a
 * new thread and returns at once, freeing the Timer's own thread, and that new thread calls
 * doSyncConfiguration on the device of the wait thread's extension.
 */
package com.honeywell.panelbus.point;

import com.honeywell.panelbus.util.PanelbusToolkit;

import java.text.MessageFormat;
import java.util.TimerTask;

class SyncConfigTask extends TimerTask
{
    @Override
    public void run()
    {
        (new Thread(this::syncDevice)).start();
    }

    private void syncDevice()
    {
        try {
            waitThread.ext.getPanelbusDevice().doSyncConfiguration();
        } catch(Exception exception) {
            PanelbusToolkit.trace(MessageFormat.format(traceFormat, waitThread.threadName, waitThread.ext.getPanelbusDevice().getName(), exception));
        }
    }

    SyncConfigTask(SyncWaitThread waitThread)
    {
        this.waitThread = waitThread;
    }

    final SyncWaitThread waitThread;
    private static final String traceFormat;

    static
    {
        // traceFormat is built by XOR-ing each character with a mask chosen by its position modulo
        // 5 and interning the result.
        char data[] = "".toCharArray();
        int strNum = 0;
        if (data.length > 0)
        do
        {
            char ch = data[strNum];
            byte mask = 53;
            switch(strNum % 5)
            {
            case 0: // '\0'
                mask = 75;
                break;

            case 1: // '\001'
                mask = 100;
                break;

            case 2: // '\002'
                mask = 103;
                break;

            case 3: // '\003'
                mask = 119;
                break;
            }
            ch ^= mask;
            data[strNum] = ch;
            strNum++;
        } while(strNum < data.length);

        String dec = new String(data);
        dec = dec.intern();
        traceFormat = dec;
    }
}
