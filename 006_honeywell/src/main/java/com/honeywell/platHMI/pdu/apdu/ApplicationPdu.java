package com.honeywell.platHMI.pdu.apdu;

import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.exceptions.HMINetworkException;
import com.honeywell.platHMI.processors.ApduProcessor;

/**
 * An application layer message (APDU). Its first octet holds the type in the high nibble:
 * 0 confirmed request, 1 unconfirmed request, 2 simple ack, 3 complex ack, 4 segment ack,
 * 5 error, 6 reject, 7 abort. A queued APDU runs on its worker through its processor.
 */
public abstract class ApplicationPdu implements Runnable
{
  public static final int CONFIRMED_REQUEST = 0;
  public static final int UNCONFIRMED_REQUEST = 1;
  public static final int SIMPLE_ACK = 2;
  public static final int COMPLEX_ACK = 3;
  public static final int SEGMENT_ACK = 4;
  public static final int ERROR = 5;
  public static final int REJECT = 6;
  public static final int ABORT = 7;

  /**
   * @param type the APDU type
   * @param clientAddress the address of the requesting device: the source of a request, the
   *        destination of an answer
   */
  protected ApplicationPdu(int type, BHMIAddress clientAddress, int invokeId)
  {
    this.type = type;
    this.clientAddress = clientAddress;
    this.invokeId = invokeId;
  }

  public int getType() { return type; }
  public int getInvokeId() { return invokeId; }
  public BHMIAddress getClientAddress() { return clientAddress; }

  /** The address the APDU goes to, or came from when received. */
  public BHMIAddress getPeerAddress() { return clientAddress; }

  /** True for a request (confirmed or unconfirmed), which goes to the server side. */
  public boolean isClientPDU() { return type == CONFIRMED_REQUEST || type == UNCONFIRMED_REQUEST; }

  public boolean getDataExpectingReply() { return type == CONFIRMED_REQUEST; }

  public boolean isBroadcast() { return broadcast; }
  public void setBroadcast(boolean broadcast) { this.broadcast = broadcast; }

  public int getSource() { return source; }
  public void setSource(int source) { this.source = source; }

  public ApduProcessor getApduProcessor() { return apduProcessor; }
  public void setApduProcessor(ApduProcessor apduProcessor) { this.apduProcessor = apduProcessor; }

  /** The encoded APDU. */
  public abstract byte[] toEncodedBytes();

  @Override
  public void run()
  {
    if (apduProcessor != null) apduProcessor.process(this);
  }

  /**
   * Reads a received APDU. A request's client address is its source; an answer's client address
   * is its destination (this device), its source is the server that answers.
   */
  public static ApplicationPdu parseEncodedBytes(BHMIAddress src, BHMIAddress dest, byte[] raw, boolean expectingReply, boolean broadcast)
    throws HMINetworkException
  {
    if (raw == null || raw.length < 2) throw new HMINetworkException("apdu too short");
    int type = (raw[0] & 0xff) >> 4;
    ApplicationPdu pdu;
    switch (type)
    {
      case CONFIRMED_REQUEST: pdu = ConfirmedRequestPdu.parse(src, raw); break;
      case UNCONFIRMED_REQUEST: pdu = new UnconfirmedRequestPdu(src, raw[1] & 0xff, tail(raw, 2)); break;
      case SIMPLE_ACK: need(raw, 3); pdu = new SimpleAckPdu(dest, raw[1] & 0xff, raw[2] & 0xff); break;
      case COMPLEX_ACK: need(raw, 3); pdu = new ComplexAckPdu(dest, raw[1] & 0xff, raw[2] & 0xff, tail(raw, 3)); break;
      case ERROR: need(raw, 3); pdu = new ErrorPdu(dest, raw[2] & 0xff, raw[1] & 0xff, tail(raw, 3)); break;
      case REJECT: need(raw, 3); pdu = new RejectPdu(dest, raw[1] & 0xff, raw[2] & 0xff); break;
      case ABORT: need(raw, 3); pdu = new AbortPdu(dest, raw[1] & 0xff, raw[2] & 0xff, (raw[0] & 1) != 0); break;
      default: throw new HMINetworkException("apdu type " + type + " not supported");
    }
    pdu.serverAddress = pdu.isClientPDU() ? dest : src;
    pdu.broadcast = broadcast;
    return pdu;
  }

  /** The device that answers: the destination of a request, the source of an answer. */
  public BHMIAddress getServerAddress() { return serverAddress; }

  static void need(byte[] raw, int length) throws HMINetworkException
  {
    if (raw.length < length) throw new HMINetworkException("apdu too short");
  }

  static byte[] tail(byte[] raw, int from)
  {
    byte[] t = new byte[Math.max(0, raw.length - from)];
    System.arraycopy(raw, from, t, 0, t.length);
    return t;
  }

  @Override
  public String toString() { return getClass().getSimpleName() + " invokeId=" + invokeId + " client=" + clientAddress; }

  private final int type;
  private final BHMIAddress clientAddress;
  private final int invokeId;
  private BHMIAddress serverAddress;
  private boolean broadcast;
  private int source;
  private ApduProcessor apduProcessor;
}
