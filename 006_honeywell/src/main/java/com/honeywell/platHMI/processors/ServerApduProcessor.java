/*
 * Handles each queued APDU on the server side. An APDU with source 1 is decoded and passed to the
 * network's server layer; any other APDU is sent to its client address. Decoding maps the service
 * choice to a request class whose read method parses the parameters from an AsnInputStream, and
 * unknown choices are wrapped together with their raw bytes. A decode failure is logged and, when
 * shouldRespond allows, answered with a reject.
 */
package com.honeywell.platHMI.processors;

import com.honeywell.platHMI.asn.AsnInputStream;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.exceptions.RejectException;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.BHMIServerLayer;
import com.honeywell.platHMI.pdu.apdu.ApplicationPdu;
import com.honeywell.platHMI.pdu.apdu.ConfirmedRequestPdu;
import com.honeywell.platHMI.pdu.apdu.UnconfirmedRequestPdu;
import com.honeywell.platHMI.services.HMIConfirmedRequest;
import com.honeywell.platHMI.services.HMIUnconfirmedRequest;
import com.honeywell.platHMI.services.request.ConfirmedPrivateTransferRequest;
import com.honeywell.platHMI.services.request.CreateObjectRequest;
import com.honeywell.platHMI.services.request.DeleteObjectRequest;
import com.honeywell.platHMI.services.request.IAmRequest;
import com.honeywell.platHMI.services.request.ReadPropertyMultipleRequest;
import com.honeywell.platHMI.services.request.ReadPropertyRequest;
import com.honeywell.platHMI.services.request.UnconfirmedPrivateTransferRequest;
import com.honeywell.platHMI.services.request.UnknownConfirmedRequest;
import com.honeywell.platHMI.services.request.UnknownUnconfirmedRequest;
import com.honeywell.platHMI.services.request.WhoIsRequest;
import com.honeywell.platHMI.services.request.WritePropertyRequest;

/**
 * The server side of the transport: requests received from the network are read and handed to
 * the network's server layer; the server's answers are sent. A request whose parameters cannot be
 * read is rejected (invalid tag).
 */
public class ServerApduProcessor extends ApduProcessor
{
  @Override
  public void process(ApplicationPdu apdu)
  {
    // A request's client address is its sender, so whatever is sent from here goes back to the
    // requester. Only source 1 is decoded.
    if (apdu.getSource() != 1)
    {
      sendApdu(apdu.getClientAddress(), apdu, NpduProcessor.logger);
      return;
    }
    BHMIServerLayer server = BHMINetwork.network().getServerLayer();
    try
    {
      // An APDU with source 1 that is neither request type, such as an ack, matches no branch and
      // is dropped without a log entry.
      if (apdu instanceof ConfirmedRequestPdu)
      {
        ConfirmedRequestPdu req = (ConfirmedRequestPdu)apdu;
        server.receiveConfirmedRequest(apdu.getClientAddress(), apdu.getInvokeId(), readConfirmed(req.getServiceChoice(), req.getServiceRequest()));
      }
      else if (apdu instanceof UnconfirmedRequestPdu)
      {
        UnconfirmedRequestPdu req = (UnconfirmedRequestPdu)apdu;
        server.receiveUnconfirmedRequest(apdu.getClientAddress(), readUnconfirmed(req.getServiceChoice(), req.getServiceRequest()));
      }
    }
    catch (AsnException | RejectException e)
    {
      NpduProcessor.logger.warning("request not readable: " + apdu + " " + e);
      // A RejectException supplies its own reason; an AsnException is rejected with reason 4.
      if (shouldRespond(apdu)) sendReject(apdu, e instanceof RejectException ? ((RejectException)e).getRejectReason() : 4, NpduProcessor.logger);
    }
  }

  static HMIConfirmedRequest readConfirmed(int choice, byte[] bytes) throws AsnException, RejectException
  {
    AsnInputStream in = new AsnInputStream(bytes);
    switch (choice)
    {
      case 10: return CreateObjectRequest.read(in);
      case 11: return DeleteObjectRequest.read(in);
      case 12: return ReadPropertyRequest.read(in);
      case 14: return ReadPropertyMultipleRequest.read(in);
      case 15: return WritePropertyRequest.read(in);
      case 18: return ConfirmedPrivateTransferRequest.read(in);
      // Unrecognised choices are not rejected here. Their raw bytes reach the server layer inside
      // an UnknownConfirmedRequest.
      default: return new UnknownConfirmedRequest(choice, bytes);
    }
  }

  static HMIUnconfirmedRequest readUnconfirmed(int choice, byte[] bytes) throws AsnException
  {
    AsnInputStream in = new AsnInputStream(bytes);
    switch (choice)
    {
      // Only choices 0, 4 and 8 are parsed. This method declares only AsnException, so it cannot
      // raise a RejectException.
      case 0: return IAmRequest.read(in);
      case 4: return UnconfirmedPrivateTransferRequest.read(in);
      case 8: return WhoIsRequest.read(in);
      default: return new UnknownUnconfirmedRequest(choice, bytes);
    }
  }

  @Override
  public String getName() { return "server"; }
}
