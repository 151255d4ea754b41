package com.honeywell.platHMI.handlers;

import com.honeywell.platHMI.asn.AsnInputStream;
import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.datatypes.BHMIAddress;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.device.BHonHMIDevice;
import com.honeywell.platHMI.services.HMIComplexAck;
import com.honeywell.platHMI.services.HMIServicePrimitive;
import com.honeywell.platHMI.services.error.SimpleError;
import com.honeywell.platHMI.services.request.UnknownConfirmedRequest;

import java.util.Arrays;

/**
 * The file services (AtomicReadFile 6, AtomicWriteFile 7): while the HMI device downloads a file
 * to the panel, the panel reads it as file object 1 (type 10) with stream access; the answer
 * holds the octets from the start position asked for (at most the count) and whether the end of
 * the file is reached. Any other request gets the error object / unknown object.
 */
public class FileHandler implements ServiceHandler
{
  /** The file object of a download to the panel. */
  public static final BHMIObjectIdentifier DOWNLOAD_FILE = BHMIObjectIdentifier.make(10, 1);

  @Override
  public HMIServicePrimitive receiveRequest(int serviceChoice, HMIServicePrimitive request, BHMIAddress sourceAddress)
  {
    BHonHMIDevice device = BHMINetwork.hmi();
    byte[] file = device == null ? null : device.getDownloadFile();
    if (serviceChoice != 6 || file == null || !(request instanceof UnknownConfirmedRequest)) return unknownObject(serviceChoice);
    try
    {
      AsnInputStream in = new AsnInputStream(((UnknownConfirmedRequest)request).getParameters());
      BHMIObjectIdentifier id = in.readObjectIdentifier();
      if (id.getObjectType() != DOWNLOAD_FILE.getObjectType() || id.getInstanceNumber() != DOWNLOAD_FILE.getInstanceNumber()) return unknownObject(serviceChoice);
      in.readOpeningTag(0);
      int start = Math.max(0, Math.min(in.readSignedInteger(), file.length));
      int end = (int)Math.min((long)start + in.readUnsignedInt(), file.length);
      in.readClosingTag(0);
      byte[] data = Arrays.copyOfRange(file, start, end);
      device.setDownloadRead(end);
      return new HMIComplexAck()
      {
        @Override
        public int getServiceChoice() { return 6; }

        @Override
        protected void writeAsn(AsnOutput out)
        {
          out.writeBoolean(end == file.length);
          out.writeOpeningTag(0);
          out.writeSignedInteger(start);
          out.writeOctetString(data);
          out.writeClosingTag(0);
        }
      };
    }
    catch (Exception e)
    {
      return unknownObject(serviceChoice);
    }
  }

  private static HMIServicePrimitive unknownObject(int serviceChoice) { return new SimpleError(serviceChoice, new NHMIErrorType(1, 31)); }
}
