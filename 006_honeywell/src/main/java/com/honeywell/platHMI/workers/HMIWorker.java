/*
 * Runs posted Runnable commands on a named Baja Worker thread fed by a bounded Queue. start() must
 * come before post() or stop(), because the queue and the worker are created only there.
 */
package com.honeywell.platHMI.workers;

import javax.baja.sys.NotRunningException;
import javax.baja.util.IFuture;
import javax.baja.util.Queue;
import javax.baja.util.Worker;

public class HMIWorker
//================
{
  //Constructor
  
  public HMIWorker (String workerName)
  { 
    queueSize = DEFAULT_QUEUE_SIZE;
    name = workerName;
  } // end HMIWorker constructor
  
  public HMIWorker (int queueSize, String workerName)
  {
    this.queueSize = queueSize;
    name = workerName;
  } // end HMIWorker constructor
  
  // Live Methods
  public void start() throws Exception
  {
    queue = new Queue (queueSize);
    worker = new Worker (queue);
    worker.start( name );
  }
  
  public void stop()
  {
    worker.stop();
  }
  
  
  public IFuture post(Runnable cmd)
  {
    // A stopped worker rejects new commands with NotRunningException rather than leaving them
    // waiting in the queue.
    if (!worker.isRunning()) throw new NotRunningException();
    queue.enqueue(cmd);
    return null;
  }
  
  // transient fields
  private Worker worker = null;
  private Queue queue = null;
  
  private int queueSize;
  private String name;
  
  private static final int DEFAULT_QUEUE_SIZE = 100;
 
} // end HMIWorker class
