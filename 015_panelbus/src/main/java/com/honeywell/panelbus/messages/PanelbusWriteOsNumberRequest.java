/*
 * Writes the given bytes after a fixed five-byte header under command byte 131 and wraps the reply
 * in a PanelbusWriteOsNumberResponse.
 */
package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class PanelbusWriteOsNumberRequest extends PanelbusMessage
{
    //public
    //constructors
    public PanelbusWriteOsNumberRequest(int deviceType, int address, byte[] bytes)
    {
        super (0, deviceType, address, (byte) 131 /* -125 */, (byte) 0, buildPayload(bytes));
    }

    //overrides
    @Override
    public Message toResponse(ReceivedMessage msg)
    {
        // The cast requires a PanelbusReceivedMessage; every field it carries goes unchanged into
        // readResponse.
        PanelbusReceivedMessage message = (PanelbusReceivedMessage) msg;

        PanelbusWriteOsNumberResponse res = new PanelbusWriteOsNumberResponse(this);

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

    //private
    //implemenation
    private static final byte[] buildPayload(byte[] bytes)
    {
        // The header is constant, including its last byte, so it does not change with
        // bytes.length. Data starts at index 5, so 4 input bytes give a 9-byte payload.
        byte payload[] = new byte [bytes.length + 5];

        payload[0] = (byte) 0x02;
        payload[1] = (byte) 0x00;
        payload[2] = (byte) 0x00;
        payload[3] = (byte) 0x09;
        payload[4] = (byte) 0x12;
        System.arraycopy(bytes, 0, payload, 5, bytes.length);

        return payload;
    }

}
