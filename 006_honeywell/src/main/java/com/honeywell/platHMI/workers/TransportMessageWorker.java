/*
 * Feeds application PDUs to a Worker thread through a shared Queue and tags each PDU with where it
 * came from. The four queue methods differ only in the source code they pass to enqueuePdu.
 * enqueuePdu also attaches the ApduProcessor, and it drops and logs the PDU when the queue is
 * full.
 */
package com.honeywell.platHMI.workers;

import com.honeywell.platHMI.pdu.apdu.ApplicationPdu;
import com.honeywell.platHMI.processors.ApduProcessor;
import com.honeywell.platHMI.processors.NpduProcessor;

import javax.baja.util.Queue;
import javax.baja.util.QueueFullException;
import javax.baja.util.Worker;

//=================
public class TransportMessageWorker
  extends Worker
{
  
  public TransportMessageWorker( String category, ApduProcessor apduProcessor, Queue queue )
  {
    super( queue );
    // The same queue that is handed to Worker is kept here, so enqueuePdu adds to the queue the
    // worker thread drains.
    this.queue = queue;
    name = category;
    this.apduProcessor = apduProcessor;
  }
  
  public String getName()
  {
    return name;
  }
  
  public void start()
  {
    super.start( name );
  }
  
  public void queueApplication( ApplicationPdu apdu )
  {
    enqueuePdu( apdu, APPLICATION );
  }
  
  public void queueNetwork( ApplicationPdu apdu )
  {
    enqueuePdu( apdu, NETWORK );
  }
  
  public void queueSegmentTimeout( ApplicationPdu apdu )
  {
    enqueuePdu( apdu, SEGMENT_TIMEOUT );
  }
  
  public void queueRequestTimeout( ApplicationPdu pdu )
  {
    enqueuePdu( pdu, REQUEST_TIMEOUT );
  }
  
  private void enqueuePdu( ApplicationPdu pdu, int source )
  {
    // Source and processor are set before enqueueing, so they are already on the PDU once another
    // thread can take it.
    pdu.setSource( source );
    pdu.setApduProcessor( apduProcessor );
    try
    {
      queue.enqueue( pdu );
    }
    catch ( QueueFullException e )
    {
      NpduProcessor.logger.severe(messages[0] + getName() + messages[1] + pdu );
    }
  }
  
  ApduProcessor apduProcessor;
  String name;
  Queue queue;
  
  public static int count;
  private static final String[] messages = { "", "" };

  // source codes set on queued PDUs
  private static final int APPLICATION = 0;
  private static final int NETWORK = 1;
  private static final int REQUEST_TIMEOUT = 2;
  private static final int SEGMENT_TIMEOUT = 3;
}
