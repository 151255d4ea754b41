/*
 * Sends Panelbus request messages. writeMessage writes a trace line when the network log has
 * tracing on, then primes the receiver with the outgoing message. It then builds the start bytes,
 * the message body and the end bytes into one buffer and passes it, with the message's device type
 * and address, to the helper given at construction. Any exception in these steps goes to the
 * comm's failed-transmit handling and is not thrown.
 */
package com.honeywell.panelbus.comm;

import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.messages.PanelbusMessage;
import com.honeywell.panelbus.messages.PanelbusMessageConst;
import com.tridium.basicdriver.comm.CommTransmitter;
import com.tridium.basicdriver.message.Message;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * PanelbusCommTransmitter is the message transmitter for Panelbus
 */
public class PanelbusCommTransmitter extends CommTransmitter implements PanelbusMessageConst
{
     /**
     * Construct.
     */
  public PanelbusCommTransmitter(BPanelbusHelper helper)
  {
    this.helper = helper;
  }

 ////////////////////////////////////////////////////////////////
// Transmitter support
//      
// 
////////////////////////////////////////////////////////////////


  /**
   * Write the message.
   */
  public synchronized void writeMessage(Message message)
  {
    // The method is synchronized, so two callers cannot interleave receiver priming and sending on
    // the same transmitter.
    try
    {
    	// The network is checked for null before the cast, and the cast assumes it is a
    	// BPanelbusNetwork.
    	if ( getComm().getNetwork() != null && ( (BPanelbusNetwork) getComm().getNetwork() ).getLog().isTraceOn() )
    	{
    		( (BPanelbusNetwork) getComm().getNetwork() ).getLog().trace( strings[1] + getComm().getNetwork().getName() + strings[0] + message.toDebugString() );
    	}
    	// The receiver is primed before anything is sent, so its state already refers to this
    	// message when sendRequest runs.
    	getComm().getCommReceiver().initReceiveState( message );
	    ByteArrayOutputStream outstream = new ByteArrayOutputStream();
	    writeBytesStart( outstream );
	    message.write( outstream );
	    writeBytesEnd( outstream );			     
	    // A message that is not a PanelbusMessage throws ClassCastException here, which the catch
	    // turns into a failed transmit. The byte casts keep only the low 8 bits of type and
	    // address.
	    helper.sendRequest((byte)(( PanelbusMessage )message).getDeviceType(),(byte)(( PanelbusMessage )message).getAddress(),outstream.toByteArray());
    }       
    catch(Exception e)
    {
      getComm().handleFailedTransmit( message, e );
    }
  }
  

  /**
   * Write any bytes required by the transport before the message
   * is written.
   */
  public void writeBytesStart(OutputStream out) throws Exception
  {
  }
  
  /**
   * Write any bytes required by the transport after the message
   * is written.
   */
  public void writeBytesEnd(OutputStream out) throws Exception
  {
  }
  


////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

 /**
 * helper
 */
  private BPanelbusHelper helper;
  
  /**
   * This table is filled once by the static block below. writeMessage places entries 1 and 0
   * around the network name in its trace line.
   */
  private static final String[] strings;
  // Decodes the XOR-obfuscated string table.
  static
  {    
    final String[] encoded = { "", "" };
    strings = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++)
    {
      final char[] chars = encoded[i].toCharArray();
      for (int j = 0; j < chars.length; j++)
      {
        int key;
        switch (j % 5)
        {
        case 0:
          key = 98;
          break;
        case 1:
          key = 15;
          break;
        case 2:
          key = 43;
          break;
        case 3:
          key = 6;
          break;
        default:
          key = 18;
          break;
        } 
        chars[j] = (char)(chars[j] ^ key);
      }
      strings[i] = new String(chars).intern();
    }
  }


}
