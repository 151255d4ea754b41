/*
 * Writes scaled values for a set of points under command byte 84 and wraps the reply in a
 * PanelbusWriteScaledValuesResponse. Each PanelbusScaledValueStruct contributes five bytes of its
 * rawData, in array order.
 */
package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
* PanelbusWriteScaledValuesRequest is the request object used for
* writing scaled values.
*  
* @see PanelbusWriteScaledValuesResponse
* @see PanelbusScaledValueStruct
*/
public class PanelbusWriteScaledValuesRequest extends PanelbusMessage
{
    //public
    //constructors
    public PanelbusWriteScaledValuesRequest(int deviceType, int address, PanelbusScaledValueStruct[] points)
    {
        super (0, deviceType, address, (byte) 84, (byte) 0, buildPayload(points));
    }

    //overrides
    @Override
    public Message toResponse(ReceivedMessage msg)
    {
        // The cast throws ClassCastException for any other ReceivedMessage type.
        PanelbusReceivedMessage message = (PanelbusReceivedMessage) msg;
        PanelbusWriteScaledValuesResponse res = new PanelbusWriteScaledValuesResponse(this);

        res.readResponse(message.getMessageType(),
                         message.getDeviceType(),
                         message.getAddress(),
                         message.getCommand(),
                         message.getStatus(),
                         message.getData(),
                         message.getRawData(),
                         message.getSuccessfulResponse());

        return res;
    }

    //privates
    //implemenation
    private static final byte[] buildPayload(PanelbusScaledValueStruct[] points)
    {
        // Five bytes per point, at index 5i: 2 points give 10 bytes, and an empty array gives an
        // empty payload. Each rawData must hold at least 5 bytes or arraycopy throws; further
        // bytes are dropped.
        byte payload[] = new byte [points.length * 5];

        for(int i = 0; i < points.length; i++)
        {
            byte[] rawData = points[i].rawData();
            System.arraycopy(rawData, 0, payload, i * 5, 5);
        }

        return payload;
    }
}
