/*
 * Builds a confirmed private transfer request that keeps its own copies of the vendor id, service
 * number and payload. It encodes them as context-tagged unsigned integers 0 and 1, followed by the
 * raw payload bytes. Error parsing is forwarded to the inherited parseError.
 */
package com.honeywell.honplantcontroller.hmi.utils;

import com.honeywell.platHMI.asn.AsnOutputStream;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.services.HMIError;
import com.honeywell.platHMI.services.request.ConfirmedPrivateTransferRequest;

public class HMIConfirmedPrivateTransferRequest extends ConfirmedPrivateTransferRequest {

    private long vendorId;
    private long serviceNumber;
    private byte[] payload;

    /**
     * The values go both to the superclass and to these fields, and writeEncoded reads only these
     * fields.
     */
    public HMIConfirmedPrivateTransferRequest(long vendorId,long serviceNumber,byte []payload){
        super(vendorId,serviceNumber,payload);
        this.vendorId=vendorId;
        this.serviceNumber =serviceNumber;
        this.payload=payload;
    }

    public void writeEncoded(AsnOutputStream stream )
    {
        stream.writeUnsignedInteger(0, vendorId);
        stream.writeUnsignedInteger(1, serviceNumber);
        // The payload is written as-is with no tag of its own, after the two tagged numbers.
        stream.write(payload);
    }


    public HMIError doParseError(int serviceChoice, byte[] errorParameters) throws AsnException
    {
        return super.parseError(serviceChoice,errorParameters);
    }
}
