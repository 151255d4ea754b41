package com.honeywell.platHMI.processors;

import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.pdu.ApplicationMsg;
import com.honeywell.platHMI.pdu.apdu.AbortPdu;
import com.honeywell.platHMI.pdu.apdu.ApplicationPdu;
import com.honeywell.platHMI.pdu.apdu.ConfirmedRequestPdu;
import com.honeywell.platHMI.pdu.apdu.RejectPdu;
import com.honeywell.platHMI.services.HMIServicePrimitive;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This goal of this class is provide the common functionality needed by each APDU processor.
 */
public abstract class ApduProcessor {

    /**
     * Send the given APDU the given mac address.
     *
     * @param destMacAddress MAC address to send the APDU to.
     * @param apdu APDU/Pdu to send.
     */
    protected void sendApdu (BHMIAddress destMacAddress, ApplicationPdu apdu, Logger logger) {
      byte[] dest = destMacAddress.getMacAddress().getAddr();

      // The message carries no source or destination address; the link layer gets the destination
      // as raw MAC bytes on its own, and the reply-expected flag comes from the APDU.
      ApplicationMsg msg = new ApplicationMsg((BHMIAddress)null, (BHMIAddress)null, apdu, apdu.getDataExpectingReply());

      // The guard skips building msg.toString() when FINE logging is off.
      if (logger.isLoggable(Level.FINE)) logger.fine(msg.toString());

      BHMINetwork.network().getHmiMstpLinkLayer().sendRequest(dest, msg);
      // shared counter in NpduProcessor, bumped when the primitive flag is set
      if(HMIServicePrimitive.d != 0)
      {NpduProcessor.checkFlag++;}

    }

    /**
     * Called to determine if we should respond.
     *
     * @return false if this is a broadcast or not a confirmed request.
     */
    protected boolean shouldRespond (ApplicationPdu apdu) {
	// A broadcast gets no reply even when it is a confirmed request, and unconfirmed requests
	// never get one.
	return !apdu.isBroadcast() && (apdu instanceof ConfirmedRequestPdu);
    }

    /**
     * Sends out a reject for rejectReason using apdu.
     *
     * @param apdu APDU to get invokeId and source mac address from.
     * @param rejectReason Reject Reason to send.
     */
    protected void sendReject (ApplicationPdu apdu, int rejectReason, Logger logger) {
	// The reply reuses the request's invoke ID so the client can match it, and goes back to the
	// requester's address.
	RejectPdu replyPdu = new RejectPdu(apdu.getClientAddress(), apdu.getInvokeId(), rejectReason);
	sendApdu(apdu.getClientAddress(), replyPdu, logger);
    }

    /**
     * Sends out an abort for abortReason using apdu.
     *
     * @param apdu APDU to get invokeId and source mac address from.
     * @param abortReason Abort Reason to send.
     */
    protected void sendAbort (ApplicationPdu apdu, int abortReason, Logger logger) {
	// Same invoke ID and address pairing as sendReject.
	AbortPdu replyPdu = new AbortPdu(apdu.getClientAddress(), apdu.getInvokeId(), abortReason, true);
	sendApdu(apdu.getClientAddress(), replyPdu, logger);
    }

    /**
     * Method to process the given PDU.
     */
    public abstract void process (ApplicationPdu apdu);

    /**
     * Gets the identifying name of this processor.
     */
    public abstract String getName();
}
