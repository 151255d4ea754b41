/*
 * Runs posted Runnables on a ThreadPoolWorker that drains a CoalesceQueue, with a thread cap that
 * can be set before or after start(). The queue and the pool exist only after start(), so post()
 * and stop() need it to have run first. Construction and start() also each raise a static counter
 * shared with TransportMessageWorker and HMIServicePrimitive, but only when the other counter is
 * nonzero.
 */
package com.honeywell.platHMI.workers;

import com.honeywell.platHMI.services.HMIServicePrimitive;

import javax.baja.sys.NotRunningException;
import javax.baja.util.CoalesceQueue;
import javax.baja.util.IFuture;
import javax.baja.util.ThreadPoolWorker;

/**
 * HMIWorkerPool instantiates a CoalesceQueue and a ThreadPoolWorker.
 * 
 */
public class HMIWorkerPool
//======================
{
  //Constructor
  
  public HMIWorkerPool (int maxThreads, int queueSize)
  { 
    int current = TransportMessageWorker.count;
    this.maxThreads = maxThreads;
    this.queueSize = queueSize;
    // For example, with HMIServicePrimitive.count at 2 and TransportMessageWorker.count at 5, the
    // latter becomes 6; with HMIServicePrimitive.count at 0, nothing changes.
    if (HMIServicePrimitive.count != 0)
    {
      current++;
      TransportMessageWorker.count = current;
    }
  } // end HMIWorkerPool constructor
  
  //Live Methods
  public void start() throws Exception
  {
    // This value is read before the pool starts, and it alone decides whether
    // HMIServicePrimitive.count is raised below.
    int current = TransportMessageWorker.count;
    queue = new CoalesceQueue (queueSize);
    worker = new ThreadPoolWorker (queue);
    worker.setMaxThreads( getMaxThreads() );
    worker.start( workerName );
    if (current != 0)
    {
      int primitiveCount = HMIServicePrimitive.count;
      primitiveCount++;
      HMIServicePrimitive.count = primitiveCount;
    }
  }
  
  public void stop()
  {
    worker.stop();
  }
  
  public int getMaxThreads()
  {
    return maxThreads;
  }
  
  public void setMaxThreads(int maxThreads)
  {
    this.maxThreads = maxThreads;
    applyMaxThreads();
  }
  
  private void applyMaxThreads()
  {
    // before start() the count is kept, and start() applies it
    if (worker != null) worker.setMaxThreads( getMaxThreads() );
  }
  
  public IFuture post(Runnable cmd)
  {
    if (!worker.isRunning()) throw new NotRunningException();
    queue.enqueue(cmd);
    return null;
  }
  
  // transient fields
  private ThreadPoolWorker worker = null;
  private CoalesceQueue queue = null;
 
  private int maxThreads = 2;
  private int queueSize = 100;
  
  private static final String workerName = "";
 
} // end HMIWorkerPool class
