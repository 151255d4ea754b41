package cl.hvac.status;

import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BWorker;
import javax.baja.util.CoalesceQueue;
import javax.baja.util.Worker;

/**
 * Worker slot used by BEventState and BReliability to run their execute action off the caller's
 * thread through a CoalesceQueue.
 */
public class BMyWorker extends BWorker {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    //////////////////////////////////////////////////////////////////
    // Properties
    //////////////////////////////////////////////////////////////////
    /**
     * Slot for the *maxQueueSize* property.
     *
     * @see cl.hvac.status.BMyWorker#getMaxQueueSize
     * @see cl.hvac.status.BMyWorker#setMaxQueueSize
     */

    public static final Property maxQueueSize = newProperty(0, 100, null);

    /**
     * Get the *maxQueueSize* property.
     *
     * @see cl.hvac.status.BMyWorker#maxQueueSize
     */
    public int getMaxQueueSize() {
        return getInt(maxQueueSize);
    }

    /**
     * Set the *maxQueueSize* property.
     *
     * @see cl.hvac.status.BMyWorker#maxQueueSize
     */
    public void setMaxQueueSize(int v) {
        setInt(maxQueueSize, v, null);
    }

    //////////////////////////////////////////////////////////////////
    // Type
    //////////////////////////////////////////////////////////////////

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BMyWorker.class);

    /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    private CoalesceQueue _queue = null;
    private Worker _worker = null;

    /**
     * Called by the framework to get the Worker. The queue and the Worker
     * are created on the first call.
     */
    @Override
    public Worker getWorker() {
        // The queue and the Worker are created together on the first call, using the maxQueueSize
        // in effect then. Later changes to maxQueueSize do not resize the existing queue.
        if (_worker == null) {
            // Make a new work queue and a new Worker
            _queue = new CoalesceQueue(getMaxQueueSize());
            _worker = new Worker(_queue);
        }

        return _worker;
    }

    /**
     * Post a Runnable of work to this worker's queue, throwing a NotRunningException if not running
     */
    public void postWork(Runnable r) {
        // Work is refused until getWorker has created the queue, and whenever this component is
        // not running.
        if (_queue != null && isRunning()) {
            _queue.enqueue(r);
        }
        else {
            throw new NotRunningException();
        }
    }

    /**
     * Return the current queue size.
     */
    public int getQueueSize() {
        // Precondition: getWorker must already have been called, because _queue stays null until
        // then.
        return _queue.size();
    }
}
