/*
 * Writes point values to a device, four bytes per PanelbusPointValue. The command byte is -46 when
 * absolute is set and -47 otherwise. The status byte comes from makeStatus on the point type, and
 * toResponse wraps the reply in a PanelbusWriteResponse that parses any point values the reply
 * carries.
 */
package com.honeywell.panelbus.messages;

import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.structs.PanelbusPointValue;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
* PanelbusWriteRequest is the request object used for
* writing point values.
*  
* @see PanelbusWriteResponse
* @see PanelbusMessage
*/
public class PanelbusWriteRequest extends PanelbusMessage
{
    //public
    //constructors
    public PanelbusWriteRequest(int deviceType, int serial, PanelbusPointValue[] values,
                                BPanelbusPointType pointType, boolean absolute)
    {
        // serial is passed in the third position, where the other requests pass the device
        // address.
        super(0, deviceType, serial, (absolute ? (byte) -46 : (byte) -47), makeStatus(pointType),
              buildPayload(values));
    }

    //overrides
    @Override
    public Message toResponse(ReceivedMessage msg)
    {
        PanelbusReceivedMessage message = (PanelbusReceivedMessage) msg;
        PanelbusWriteResponse response = new PanelbusWriteResponse(this);

        response.readResponse(message.getMessageType(),
                              message.getDeviceType(),
                              message.getAddress(),
                              message.getCommand(),
                              message.getStatus(),
                              message.getData(),
                              message.getRawData(),
                              message.getSuccessfulResponse());

        return response;
    }

    //privates
    //implemenation
    private static final byte[] buildPayload(PanelbusPointValue[] values)
    {
        // Four bytes per value, at index 4i: 3 values give 12 bytes. Each rawData must hold at
        // least 4 bytes or arraycopy throws, and extra bytes are not sent. The reply parser reads
        // 5-byte records instead.
        byte payload[] = new byte [values.length * 4];

        for(int i = 0; i < values.length; i++)
        {
            byte[] rawData = values[i].rawData();
            System.arraycopy(rawData, 0, payload, i * 4, 4);
        }

        return payload;
    }
}
