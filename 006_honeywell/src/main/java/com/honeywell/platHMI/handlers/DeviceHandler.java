package com.honeywell.platHMI.handlers;

import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.listeners.IAmListener;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.BHMIServerLayer;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.honeywell.platHMI.services.error.SimpleError;
import com.honeywell.platHMI.services.request.IAmRequest;
import com.honeywell.platHMI.services.request.WhoIsRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * The device services: an I-Am goes to the I-Am listeners, a Who-Is that names this device is
 * answered with an I-Am to its sender; I-Have and Who-Has are only logged. The confirmed device
 * services (communication control 17, reinitialize 20) are refused: service request denied.
 */
public class DeviceHandler implements ServiceHandler
{
  public DeviceHandler(BHMIServerLayer server) { this.server = server; }

  @Override
  public HMIServicePrimitive receiveRequest(int serviceChoice, HMIServicePrimitive request, BHMIAddress sourceAddress)
  {
    switch (serviceChoice)
    {
      case 0:
        for (IAmListener l : iAmListeners) l.receiveIAm((IAmRequest)request, sourceAddress);
        return null;
      case 8:
        if (((WhoIsRequest)request).matches(BHMINetwork.network().getLocalDeviceObjectId().getInstanceNumber()))
          server.iAm(sourceAddress);
        return null;
      case 17:
      case 20:
        return new SimpleError(serviceChoice, new NHMIErrorType(5, 29));
      default:
        log.fine("device service " + serviceChoice + " from " + sourceAddress);
        return null;
    }
  }

  public void addIAmListener(IAmListener listener) { if (!iAmListeners.contains(listener)) iAmListeners.add(listener); }

  public void removeIAmListener(IAmListener listener) { iAmListeners.remove(listener); }

  private final BHMIServerLayer server;
  private final List<IAmListener> iAmListeners = new CopyOnWriteArrayList<>();
  private static final Logger log = Logger.getLogger("hmi.server");
}
