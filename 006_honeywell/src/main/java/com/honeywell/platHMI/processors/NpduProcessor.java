/*
 * Receives messages from the MSTP link, drops those that fail validation or are network-layer
 * messages, and routes each decoded application PDU to one of two TransportMessageWorker queues.
 * Requests from peers go to the server worker and responses go to the client worker. Outgoing
 * requests are queued on the client worker, and replies to peer requests are queued on the server
 * worker. make must be followed by start before any send, receive or timeout call, because the
 * workers exist only between start and stop. sendConfirmedRequest blocks until a response arrives,
 * then turns its type code into a result or an exception.
 */
package com.honeywell.platHMI.processors;

import com.honeywell.platHMI.comm.BHMIMstpLinkLayer;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.datatypes.BHMIOctetString;
import com.honeywell.platHMI.exceptions.AbortException;
import com.honeywell.platHMI.exceptions.ErrorException;
import com.honeywell.platHMI.exceptions.InvalidApduTypeException;
import com.honeywell.platHMI.exceptions.RejectException;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.pdu.ApplicationMsg;
import com.honeywell.platHMI.pdu.NetworkPdu;
import com.honeywell.platHMI.pdu.apdu.AbortPdu;
import com.honeywell.platHMI.pdu.apdu.ApplicationPdu;
import com.honeywell.platHMI.pdu.apdu.ComplexAckPdu;
import com.honeywell.platHMI.pdu.apdu.ConfirmedRequestPdu;
import com.honeywell.platHMI.pdu.apdu.ErrorPdu;
import com.honeywell.platHMI.pdu.apdu.RejectPdu;
import com.honeywell.platHMI.pdu.apdu.SimpleAckPdu;
import com.honeywell.platHMI.pdu.apdu.UnconfirmedRequestPdu;
import com.honeywell.platHMI.services.HMIAbort;
import com.honeywell.platHMI.services.HMIComplexAck;
import com.honeywell.platHMI.services.HMIConfirmedRequest;
import com.honeywell.platHMI.services.HMIError;
import com.honeywell.platHMI.services.HMIReject;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.honeywell.platHMI.services.HMIUnconfirmedRequest;
import com.honeywell.platHMI.services.response.HMISimpleAck;
import com.honeywell.platHMI.utils.IdManager;
import com.honeywell.platHMI.workers.TransportMessageWorker;

import java.io.ByteArrayInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.BajaException;
import javax.baja.util.Queue;
import javax.baja.util.QueueFullException;

/**
 * This class handles the receiving of all NPDUs from MSTP. It examines whether
 * they are application or network layer messages, and if application messages,
 * hands them off to the proper TransportMessageWorker object.
 */
public class NpduProcessor
{
  /**
   * Capacity of the server worker's Queue when start builds it; set only by make.
   */
  private int                    serverQueueSize;
  /**
   * Capacity of the client worker's Queue, set only by make and read only by start.
   */
  private int                    clientQueueSize;
  /**
   * Carries inbound requests and outbound replies; null before start and after stop.
   */
  private TransportMessageWorker serverWorker;
  /**
   * Carries outbound requests and inbound responses; null before start and after stop.
   */
  private TransportMessageWorker clientWorker;
  private ServerApduProcessor    serverProcessor;
  private ClientApduProcessor    clientProcessor;

  /**
   * Final, so it is assigned once, in the static initializer, and shared by all instances.
   */
  public final static Logger     logger;
  /**
   * Read as a snapshot at the top of start, sendConfirmedRequest and receiveMessage, and read
   * directly in routeApplication; when it is zero, every early return and break guarded by it
   * takes effect.
   */
  public static int              checkFlag;

  /* ------------------------------------------------------------------------
   * Constructor / startup / shutdown
   * ------------------------------------------------------------------------ */

  /**
   * Creates a processor.
   * 
   * @param serverQueueSize - the size of the server message queue
   * @param clientQueueSize - the size of the client message queue
   */
  public static NpduProcessor make(int serverQueueSize, int clientQueueSize)
  {
    // Only the queue sizes are stored here; the processors and workers are built later by start.
    NpduProcessor result = new NpduProcessor();

    result.serverQueueSize = serverQueueSize;
    result.clientQueueSize = clientQueueSize;

    return result;
  }

  /**
   * Builds both processors, wraps each in a worker with its own bounded Queue, and starts both
   * workers.
   */
  public void start()
  {
    int f = checkFlag;
    {
      this.serverProcessor = new ServerApduProcessor();
      this.clientProcessor = new ClientApduProcessor();

      // The server side pairs ServerApduProcessor with serverQueueSize, and the client side pairs
      // ClientApduProcessor with clientQueueSize.
      this.serverWorker = new TransportMessageWorker(messages[11], serverProcessor, new Queue(serverQueueSize));
      this.clientWorker = new TransportMessageWorker(messages[10], clientProcessor, new Queue(clientQueueSize));

      serverWorker.start();
      this.clientWorker.start();
    }
    // When the snapshot is nonzero, the static counter on HMIServicePrimitive is incremented once
    // for each start.
    if (f != 0)
      HMIServicePrimitive.checkCount++;
  }

  /**
   * Drops all four references after stopping the workers, so any later send, receive or timeout
   * call, or a second stop, throws a NullPointerException.
   */
  public void stop()
  {
    this.serverWorker.stop();
    this.clientWorker.stop();

    this.serverWorker = null;
    this.clientWorker = null;
    this.serverProcessor = null;
    this.clientProcessor = null;
  }

  /* ------------------------------------------------------------------------
   * Send a request
   * ------------------------------------------------------------------------ */

  /**
   * Sends out a request, and waits for a simple ack.
   */
  public HMISimpleAck sendConfirmedRequestSimple(HMIConfirmedRequest req, BHMIAddress target)
    throws BajaException
  {
    // Passes 2, the simple-ack type code, so any other response type ends in an exception instead
    // of a result.
    return (HMISimpleAck) sendConfirmedRequest(req, target, 2);
  }

  /**
   * Sends out a request, and waits for a complex ack.
   */
  public HMIComplexAck sendConfirmedRequestComplex(HMIConfirmedRequest req, BHMIAddress target)
    throws BajaException
  {
    // Passes 3, the complex-ack type code; a simple ack, error, reject or abort reply surfaces as
    // an exception.
    return (HMIComplexAck) sendConfirmedRequest(req, target, 3);
  }

  /**
   * The PDU is queued on the client worker and the method returns at once; no invoke ID is
   * reserved and no reply is awaited.
   */
  public void sendUnconfirmedRequest(HMIUnconfirmedRequest request, BHMIAddress target)
    throws BajaException
  {
    // A null target is rejected before the request is encoded.
    if (target == null)
      throw new BajaException(messages[9]);

    UnconfirmedRequestPdu request_pdu = new UnconfirmedRequestPdu(target, request.getServiceChoice(), request.toEncodedBytes());
    this.clientWorker.queueApplication(request_pdu);
  }

  /* ----------------------------------------- */

  /**
   * Response pdu types: 2 simple ack, 3 complex ack, 5 error, 6 reject, 7 abort.
   */
  private HMIServicePrimitive sendConfirmedRequest(HMIConfirmedRequest request, BHMIAddress target, int expected_response_type)
    throws BajaException
  {
    int f = checkFlag;
    if (target == null)
      throw new BajaException(messages[2]);
    // A target still holding the default MAC address is refused before an invoke ID is reserved.
    if (target.getMacAddress().equals(BHMIOctetString.DEFAULT))
      throw new BajaException(messages[5]);

    HMIServicePrimitive result = null;
    // The ID is reserved per target; the finally block releases it on every exit after this point,
    // including exceptions thrown while waiting or parsing.
    int node_id = IdManager.getInvokeId(target);

    try
    {
      BHMINetwork.network();
      // The local device object's protocol revision is written into the request PDU.
      int protocol_version = BHMINetwork.hmi().getDeviceObject().getProtocolRevision().getInt();

      //establish the pdu and set the necessary properties

      ConfirmedRequestPdu request_pdu = new ConfirmedRequestPdu(
        BHMINetwork.network().getLocalAddress(), target, node_id,
        request.getServiceChoice(), request.toEncodedBytes(), protocol_version);
      request_pdu.setMaxAPDULengthAccepted(BHMINetwork.network().getMaxApduLengthAccepted());
      // The request declares that segmented responses are not accepted.
      request_pdu.setSegmentedResponseAccepted(false);

      //send it off to be transmitted, then wait for the response

      this.clientWorker.queueApplication(request_pdu);
      // Blocks the calling thread until the PDU yields a response; the switch below dispatches on
      // its type code.
      ApplicationPdu response_pdu = request_pdu.waitForConfirmation();

      //parse the response pdu

      switch (response_pdu.getType())
      {
        // Simple ack, accepted only when the caller expected type 2; parseAck gets null as the ack
        // body.
        case 2:

          {
            if (expected_response_type == 2)
            {
              result = request.parseAck(((SimpleAckPdu) response_pdu).getServiceAckChoice(), null);
            }
            else
              throw new InvalidApduTypeException(messages[6], expected_response_type, 2);
          }

          // When the snapshot is zero, the simple-ack case ends here with result set.
          if (f == 0)
            break;
          // falls through

        case 3:

          {
            if (expected_response_type == 3)
            {
              // Complex ack: parseAck receives both the service ack choice and the encoded ack
              // body.
              result = request.parseAck(((ComplexAckPdu) response_pdu).getServiceAckChoice(), ((ComplexAckPdu) response_pdu).getServiceAck());
            }
            else
              throw new InvalidApduTypeException(messages[8], expected_response_type, 3);
          }

          if (f != 0)
            throw new BajaException(messages[3] + response_pdu.getType());
          break;

        // Abort, reject and error replies never produce a result; each is logged at FINE and
        // turned into a typed exception carrying the peer's reason.
        case 7:

          {
            if (logger.isLoggable(Level.FINE))
              logger.fine(messages[1] + response_pdu);
            throw new AbortException(((AbortPdu) response_pdu).getAbortReason());
          }

        case 6:

          {
            if (logger.isLoggable(Level.FINE))
              logger.fine(messages[4] + response_pdu);
            throw new RejectException(((RejectPdu) response_pdu).getRejectReason());
          }

        // The request parses the error itself, so the exception carries the service-specific error
        // and its parameters.
        case 5:

          {
            HMIError error = request.parseError(((ErrorPdu) response_pdu).getErrorChoice(), ((ErrorPdu) response_pdu).getError());
            if (logger.isLoggable(Level.FINE))
              logger.fine(messages[7] + error);
            throw new ErrorException(error.getError(), error.getErrorParameters());
          }

        default:

          // Any other type code, for example 4, is reported with the number appended to the
          // message.
          throw new BajaException(messages[3] + response_pdu.getType());
      }
    }
    finally
    {
      try
      {
        // Failures while releasing the ID are swallowed, so they cannot replace the result or the
        // exception already leaving the method.
        IdManager.releaseId(target, node_id);
      }
      catch (Exception ignore) {}
    }
    // With a zero snapshot this is reached only after a matching ack, so result is whatever
    // parseAck returned.
    return result;
  }

  /* ------------------------------------------------------------------------
   * Send a response
   * ------------------------------------------------------------------------ */

  public void sendConfirmedResponse(BHMIAddress target, int node_id, HMISimpleAck ack)
  {
    // Replies to peer requests go through the server worker; node_id is passed unchanged into the
    // response PDU.
    SimpleAckPdu response_pdu = new SimpleAckPdu(target, node_id, ack.getServiceChoice());
    this.serverWorker.queueApplication(response_pdu);
  }

  public void sendConfirmedResponse(BHMIAddress target, int node_id, HMIComplexAck ack)
  {
    ComplexAckPdu response_pdu = new ComplexAckPdu(target, node_id, ack.getServiceChoice(), ack.toEncodedBytes());
    this.serverWorker.queueApplication(response_pdu);
  }

  public void sendConfirmedResponse(BHMIAddress target, int node_id, HMIError error)
  {
    // ErrorPdu takes the service choice before node_id, unlike the other response constructors, so
    // keep that argument order when editing.
    ErrorPdu response_pdu = new ErrorPdu(target, error.getServiceChoice(), node_id, error.toEncodedBytes());
    this.serverWorker.queueApplication(response_pdu);
  }

  public void sendConfirmedResponse(BHMIAddress target, int node_id, HMIAbort abort)
  {
    // Only the service choice is sent; unlike the complex-ack and error replies, no encoded body
    // is attached.
    AbortPdu response_pdu = new AbortPdu(target, node_id, abort.getServiceChoice(), true);
    this.serverWorker.queueApplication(response_pdu);
  }

  public void sendConfirmedResponse(BHMIAddress target, int node_id, HMIReject reject)
  {
    RejectPdu response_pdu = new RejectPdu(target, node_id, reject.getServiceChoice());
    this.serverWorker.queueApplication(response_pdu);
  }

  /* ------------------------------------------------------------------------
   * Receive a message from the network (probably from MSTP)
   * ------------------------------------------------------------------------ */

  /**
   * Receives an incoming message. It first parses the pdu from the passed in
   * msg bytes, and then routes it to the correct work queue.
   * 
   * @param link_header
   * @param mac_addr
   * @param msg_buffer
   * @param mstp_link
   */
  public void receiveMessage(byte[] link_header, byte[] mac_addr, ByteArrayInputStream msg_buffer, BHMIMstpLinkLayer mstp_link)
  {
    int f = checkFlag;
    try
    {
      //parse the bytes into the appropriate npdu object ..... network or application

      NetworkPdu pdu = NetworkPdu.parseNetworkBytes(link_header, mac_addr, 1, msg_buffer, false);

      if (pdu == null)
        return;

      if (logger.isLoggable(Level.FINE))
        logger.fine(pdu.toString());

      {
        // Messages whose source matches this device's own MAC are logged and, when the snapshot is
        // zero, dropped.
        if (!validateNpdu(pdu))
        {
          logger.severe(messages[12] + pdu + "\n");
          if (f == 0)
            return;
        }

        // Network-layer messages are not routed here; they are logged as severe and, when the
        // snapshot is zero, dropped.
        if (pdu.isNetworkLayerMsg())
        {
          logger.severe(messages[14] + pdu + "\n");
          if (f == 0)
            return;
        }

        logger.finest(messages[13] + pdu);

        // The cast depends on the return above: any NetworkPdu that is not a network-layer message
        // is treated as an ApplicationMsg.
        ApplicationMsg amsg = (ApplicationMsg) pdu;

        // A message with a destination network is routed only when DNET is 65535; any other DNET
        // is logged as a warning and dropped. Messages without a DNET go straight to local
        // routing.
        if (amsg.isDNET())
        {
          if (amsg.getDNET() == 65535)  //global broadcast network
          {
            routeApplication(amsg);
            if (f == 0)
              return;
          }
          logger.warning(messages[15] + pdu.getDNET() + "");
          if (f == 0)
            return;
        }

        routeApplication(amsg);
      }
    }
    catch (QueueFullException e)
    {
      // QueueFullException is caught first, so a full worker queue is logged apart from parse and
      // routing failures; no exception reaches the link-layer caller.
      logger.log(Level.SEVERE, messages[17], e);
    }
    catch (Exception e)
    {
      logger.log(Level.SEVERE, messages[16], e);
    }
  }

  /* ------------------------------------------------------------------------
   * Route a received application message
   * ------------------------------------------------------------------------ */

  /**
   * Decodes an application npdu into a apdu, and then places it into either the
   * client or server worker task queue for further processing.
   * 
   * @param msg - the application npdu
   */
  private void routeApplication(ApplicationMsg msg)
    throws Exception
  {
    //parse out the application pdu info

    ApplicationPdu pdu = ApplicationPdu.parseEncodedBytes(
      msg.getSrcAddress(), msg.getDestAddress(), msg.getRawAPDU(), msg.getDataExpectingReply(), msg.isBroadcast());

    // A client PDU is a peer's request, so the server worker handles it; anything else answers one
    // of this device's pending requests.
    if (pdu.isClientPDU())  //is it a client request?
    {
      serverWorker.queueNetwork(pdu);
      // When the flag is zero, a request is queued on the server worker only.
      if (checkFlag == 0)
        return;
    }

    //it's a server response
    clientWorker.queueNetwork(pdu);
  }

  /* ------------------------------------------------------------------------
   * Validation
   * ------------------------------------------------------------------------ */

  public boolean validateNpdu(NetworkPdu pdu)
  {
    //sanity check that the incoming message didn't come from ourselves

    BHMIAddress src = pdu.getSrcAddress();
    // The device MAC is read from the MSTP link layer on every call, so a changed address is used
    // at once.
    int instanceAddr = BHMINetwork.network().getHmiMstpLinkLayer().getDeviceMACAddress();

    // The int is narrowed to one byte, so only its low 8 bits take part in the comparison: an
    // address of 130 becomes the byte 0x82 (-126 as a Java byte).
    if (src.equals(1, new byte[]{(byte) instanceAddr}))
    {
      logger.severe(messages[0]);
      return false;
    }

    return true;
  }

  /* ------------------------------------------------------------------------
   * Timeouts
   * ------------------------------------------------------------------------ */

  public void serverRequestTimeout(ApplicationPdu request_pdu)
  {
    // Timeouts are passed to the worker's queue instead of being handled on the calling thread.
    this.serverWorker.queueRequestTimeout(request_pdu);
  }

  public void clientRequestTimeout(ApplicationPdu request_pdu)
  {
    this.clientWorker.queueRequestTimeout(request_pdu);
  }

  /* ------------------------------------------------------------------------
   * Encoded strings
   * ------------------------------------------------------------------------ */

  private final static String[] messages = new String[18];

  /**
   * Static initializers run in source order, so the messages array already exists here; this block
   * also assigns the final logger used by every method.
   */
  static
  {
    String[] codes = {
      "", "", "", "", "", "",
      "", "", "", "", "", "",
      "", "", "", "", "", ""
    };

    // codes and messages both hold 18 entries, so each index is written exactly once.
    for (int i = 0; i < codes.length; i++)
      messages[i] = decode(codes[i]);

    logger = Logger.getLogger(decode(""));
  }

  /**
   * Decodes a string by XOR-ing each character with a rotating five-value key.
   */
  private static String decode(String code)
  {
    // Works on a copy of the characters and XORs each with a key chosen by its position mod 5: at
    // position 7, 7 % 5 is 2, so the key is 43. Because XOR undoes itself, applying this method
    // twice returns the input.
    char decode[] = code.toCharArray();

    for (int call = 0; call < decode.length; call++)
    {
      int key = switch (call % 5)
      {
        case 0 -> 44;
        case 1 -> 112;
        case 2 -> 43;
        case 3 -> 66;
        default -> 36;
      };
      decode[call] = (char) (decode[call] ^ key);
    }

    // intern returns the pooled instance, so equal results share one String object.
    return new String(decode).intern();
  }
}
