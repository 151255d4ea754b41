package com.honeywell.platHMI.comm;

import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.comm.Comm;
import com.tridium.basicdriver.comm.CommReceiver;
import com.tridium.basicdriver.comm.CommTransactionManager;
import com.tridium.basicdriver.comm.CommTransmitter;
import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.util.Lexicon;

/**
 * HMIComm The core class for communications.
 *
 */
public class HMIComm extends Comm
{
  /////////////////////////////////////////////////////////////////
  // Class members
  /////////////////////////////////////////////////////////////////
  private static final Lexicon lexicon = Lexicon.make(HMIComm.class);

  private Thread workerThread;

   private long idleSince = 0;
  /**
   * Constructor with a receiver
   */
  public HMIComm(BBasicNetwork network, CommReceiver receiver)
  {
    super(network, receiver);
  }

  /**
   * Constructor with a receiver and transmitter
   */
  public HMIComm(BBasicNetwork network, CommReceiver receiver, CommTransmitter transmitter)
  {
    super(network, receiver, transmitter);
  }

  /**
   * Constructor with a receiver, transmitter and transaction manager
   */
  public HMIComm(BBasicNetwork network, CommReceiver receiver, CommTransmitter transmitter, CommTransactionManager manager)
  {
    super(network,receiver,transmitter, manager);
  }

  protected boolean started() throws Exception
  {
    return true;
  }

  protected void stopped() throws Exception
  {
    if (getCommReceiver() == null)
    {
      return;
    }
    getCommReceiver().setAlive(false);
    if (workerThread != null)
    {
      workerThread.interrupt();
    }
  }

  /**
   * Passes non-null received messages on to the base class.
   * @param msg the received message
   */
  @Override
  public void receive(ReceivedMessage msg)
  {
    if (msg == null) return;

    super.receive(msg);
  }

}
