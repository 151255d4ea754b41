/*
 * Runs a background loop that takes queued write requests in FIFO order and passes each one to the
 * platform's writeValue. The loop checks the queue only while it holds the lock object returned by
 * OnboardIOPlatform.a(platform). When the queue is empty, the thread waits on that same object for
 * up to 100 ms, so either a notify or the timeout wakes it to check again. Any Exception thrown by
 * a write is logged and the loop starts over, so a failed write does not stop the thread.
 */
package com.honeywell.onboardio.platform;

import com.honeywell.onboardio.util.DriverLog;

import java.util.LinkedList;

/**
 * Background thread that takes queued write requests and writes them to the platform.
 */
class WriteThread extends Thread
{
    final OnboardIOPlatform platform;
    /**
     * Entry 0 is the prefix for error log lines and entry 1 is the backlog warning. Both are
     * decoded once when the class loads.
     */
    private static final String[] strings;
    static {
        // the strings are stored XOR-encoded
        String[] theStrings = { "", "" };
        for(int index = 0; index < theStrings.length; index++)
        {
            char[] data = theStrings[index].toCharArray();
            for(int pos = 0; pos < data.length; pos++)
            {
                int key;
                // The key depends on the position modulo 5, so the same five key values repeat
                // every five characters.
                switch(pos % 5)
                {
                    case 0: key = 124; break;
                    case 1: key = 104; break;
                    case 2: key = 95; break;
                    case 3: key = 57; break;
                    default: key = 8; break;
                }
                data[pos] = (char)(data[pos] ^ key);
            }
            // Interning makes every decoded string share one canonical instance.
            theStrings[index] = new String(data).intern();
        }
        strings = theStrings;
    }

    public WriteThread(OnboardIOPlatform platform)
    {
        super();
        _queue = new LinkedList();
        this.platform = platform;
    }

    public void run()
    {
        do
        {
            try
            {
                do
                {
                    WriteRequest writerequest = null;
                    LinkedList linkedlist = WriteThread.getQueue(this);
                    // Size check, removal and wait all happen under one lock, so the queue state
                    // cannot change between the empty test and removeFirst.
                    synchronized(OnboardIOPlatform.a(platform))
                    {
                        // The check runs on every pass, so the warning repeats for each request
                        // taken while more than 10 are pending.
                        if(linkedlist.size() > 10)
                        {
                            DriverLog.warning(strings[1]);
                        }
                        if(!linkedlist.isEmpty())
                        {
                            writerequest = (WriteRequest)linkedlist.removeFirst();
                        } else
                        {
                            // wait releases the lock while it blocks. After it returns,
                            // writerequest is still null and the outer loop checks the queue
                            // again.
                            OnboardIOPlatform.a(platform).wait(100L);
                        }
                    }
                    // The write runs after the synchronized block ends, so the lock is not held
                    // during the platform call.
                    if(writerequest != null)
                    {
                        try
                        {
                            platform.writeValue(WriteRequest.getIoType(writerequest), WriteRequest.getIndex(writerequest), WriteRequest.getValue(writerequest));
                        } catch(Exception _ex)
                        {
                            // Rethrowing sends the failure to the outer catch, which logs it and
                            // restarts the loop. The request that failed is not queued again.
                            throw _ex;
                        }
                    }
                } while(true);
            }
            catch(Exception ex)
            {
                // If the exception has no message, the text "null" is appended to the prefix.
                DriverLog.error(strings[0] + ex.getMessage());
            }
        } while(true);
    }

    static LinkedList getQueue(WriteThread writethread)
    {
        return writethread._queue;
    }

    /**
     * A raw LinkedList created in the constructor. Requests come off its head.
     */
    private LinkedList _queue;
}
