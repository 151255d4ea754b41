package com.honeywell.platHMI.handlers;

import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.processors.NpduProcessor;
import com.honeywell.platHMI.services.HMIServicePrimitive;

/**
 This class defines the abstract handler for receiving
 service requests from the network.
 */

public interface ServiceHandler
{
   public HMIServicePrimitive receiveRequest(int brdmID, 
                                             HMIServicePrimitive request, 
                                             BHMIAddress sourceAddress);

   default NpduProcessor getNpduProcessor()
   {
      return BHMINetwork.network().getNpduProcessor();
   }

}
