package com.honeywell.iocreation.util;

import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWorker;
import javax.baja.util.CoalesceQueue;
import javax.baja.util.Worker;

/**
 * Worker class for IO point creation handled in separate thread
 *  
 */
public class BIOCreationThreadWorker extends BWorker {
    /////////////////////////////////////////////////////////////////
    // Property "maxQueueSize"
    /////////////////////////////////////////////////////////////////

    /**
     * Slot for the {@code maxQueueSize} property.
     * @see com.honeywell.iocreation.util.BIOCreationThreadWorker#getMaxQueueSize
     * @see com.honeywell.iocreation.util.BIOCreationThreadWorker#setMaxQueueSize
     */
    public static final Property maxQueueSize = newProperty(0, 100000, null);
    
    /**
     * Get the {@code maxQueueSize} property.
     * @see com.honeywell.iocreation.util.BIOCreationThreadWorker#maxQueueSize
     */
    public int getMaxQueueSize() { return getInt(maxQueueSize); }
    
    /**
     * Set the {@code maxQueueSize} property.
     * @see com.honeywell.iocreation.util.BIOCreationThreadWorker#maxQueueSize
     */
    public void setMaxQueueSize(int v) { setInt(maxQueueSize, v, null); }
    
    
    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    @Override
	public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BIOCreationThreadWorker.class);
    
    
	/**
	 * Queue and worker, created on first call to {@link #getWorker()}
	 */
    private CoalesceQueue queue = null;
    private Worker worker = null;

    /**
     * Creates the {@code Worker} with a {@code CoalesceQueue} of the
     * configured maximum size on first use.
     */
public Worker getWorker(){
    try {
        if (worker == null) {
            queue = new CoalesceQueue(getMaxQueueSize());
            worker = new Worker(queue);
        }
    }
    catch (NotRunningException ex) {
        throw ex;
    }
    return worker;
}
    
    
    
    /**
     * Posts runnable work on the worker queue
     * 
     * @param runnable
     */
    public void postWork(Runnable runnable){
        try {
            if (queue == null || !isRunning()) {
                throw new NotRunningException();
            }
        }
        catch (NotRunningException ex) {
            throw ex;
        }                
        queue.enqueue(runnable);
    }
    /**
     * Gets the current queue size of tasks awaiting
     */
    public int getQueueSize(){
        return queue.size();        
    }
}
