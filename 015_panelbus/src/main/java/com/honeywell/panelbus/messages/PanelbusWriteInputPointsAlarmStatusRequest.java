/*
 * Writes alarm status for a set of input points under command byte 85 and wraps the reply in a
 * PanelbusWriteInputPointsAlarmStatusResponse. Each point struct contributes exactly two bytes of
 * its rawData, packed back to back in array order.
 */
package com.honeywell.panelbus.messages;

import com.honeywell.panelbus.structs.PanelbusPointAlarmStatusStruct;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
* PanelbusWriteInputPointsAlarmStatusRequest is the request object used for
* writing input points alarm status.
*  
* @see PanelbusWriteInputPointsAlarmStatusResponse
*/
public class PanelbusWriteInputPointsAlarmStatusRequest extends PanelbusMessage
{
    //public
    //constructors
    public PanelbusWriteInputPointsAlarmStatusRequest(int deviceType, int address, PanelbusPointAlarmStatusStruct[] points)
    {
        super (0, deviceType, address, (byte) 85, (byte) 0, buildPayload(points));
    }

    //overrides
    @Override
    public Message toResponse(ReceivedMessage msg)
    {
        // The cast throws ClassCastException if the received frame is not a
        // PanelbusReceivedMessage.
        PanelbusReceivedMessage message = (PanelbusReceivedMessage) msg;
        PanelbusWriteInputPointsAlarmStatusResponse res = new PanelbusWriteInputPointsAlarmStatusResponse(this);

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
    private static final byte[] buildPayload(PanelbusPointAlarmStatusStruct[] points)
    {
        // Two bytes per point, with point i at index 2i: 3 points give a 6-byte payload, and an
        // empty array gives an empty payload. Each rawData must hold at least 2 bytes or arraycopy
        // throws; further bytes are not sent.
        byte payload[] = new byte [points.length * 2];

        for(int i = 0; i < points.length; i++)
        {
            byte[] rawData = points[i].rawData();
            System.arraycopy(rawData, 0, payload, i * 2, 2);
        }

        return payload;
    }
}
