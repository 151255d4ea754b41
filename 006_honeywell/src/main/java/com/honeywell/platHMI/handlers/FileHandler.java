package com.honeywell.platHMI.handlers;

import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.honeywell.platHMI.services.error.SimpleError;

/**
 * The file services (AtomicReadFile 6, AtomicWriteFile 7): the station exports no file object,
 * so each gets the error object / unknown object.
 */
public class FileHandler implements ServiceHandler
{
  @Override
  public HMIServicePrimitive receiveRequest(int serviceChoice, HMIServicePrimitive request, BHMIAddress sourceAddress)
  {
    return new SimpleError(serviceChoice, new NHMIErrorType(1, 31));
  }
}
