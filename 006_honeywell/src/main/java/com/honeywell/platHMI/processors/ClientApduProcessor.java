package com.honeywell.platHMI.processors;

import com.honeywell.platHMI.pdu.apdu.ApplicationPdu;
import com.honeywell.platHMI.pdu.apdu.ConfirmedRequestPdu;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client side of the transport: the station's requests are sent, a confirmed one is kept
 * until the answer with its invoke id comes from its target; an answer is handed to the waiting
 * request; a timed out request is dropped.
 */
public class ClientApduProcessor extends ApduProcessor
{
  @Override
  public void process(ApplicationPdu apdu)
  {
    switch (apdu.getSource())
    {
      case 0:
        if (apdu instanceof ConfirmedRequestPdu)
          pending.put(key(apdu.getPeerAddress().getMacAddress().toString(), apdu.getInvokeId()), (ConfirmedRequestPdu)apdu);
        sendApdu(apdu.getPeerAddress(), apdu, NpduProcessor.logger);
        break;
      case 1:
        ConfirmedRequestPdu request = pending.remove(key(apdu.getServerAddress().getMacAddress().toString(), apdu.getInvokeId()));
        if (request != null)
          request.setResponse(apdu);
        else
          NpduProcessor.logger.warning("answer without request: " + apdu);
        break;
      case 2:
        pending.remove(key(apdu.getPeerAddress().getMacAddress().toString(), apdu.getInvokeId()));
        break;
      default:
        break;
    }
  }

  private static String key(String mac, int invokeId) { return mac + "/" + invokeId; }

  @Override
  public String getName() { return "client"; }

  private final Map<String, ConfirmedRequestPdu> pending = new ConcurrentHashMap<>();
}
