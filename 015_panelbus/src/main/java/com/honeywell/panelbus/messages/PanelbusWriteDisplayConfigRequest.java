/*
 * Writes one display configuration byte under command byte 128 and wraps the reply in a
 * PanelbusWriteDisplayConfigResponse. The payload is two bytes: the fixed leading byte 0x22, then
 * the caller's value unchanged.
 */
package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class PanelbusWriteDisplayConfigRequest extends PanelbusMessage
{
    //public
    //constructors
    public PanelbusWriteDisplayConfigRequest(int deviceType, int address, byte displayConfig)
    {
        super (0, deviceType, address, (byte) 128 /* -128 */, (byte) 0, buildPayload(displayConfig));
    }

    //overrides
    @Override
    public Message toResponse(ReceivedMessage msg)
    {
        // The cast throws ClassCastException for any other ReceivedMessage type.
        PanelbusReceivedMessage message = (PanelbusReceivedMessage) msg;
        PanelbusWriteDisplayConfigResponse res = new PanelbusWriteDisplayConfigResponse(this);

        res.readResponse( message.getMessageType(),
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
    private static final byte[] buildPayload(byte displayConfig)
    {
        byte payload[] = new byte [2];

        // This leading byte differs from the other command-128 writes in this package (0x21, 0x23,
        // 0x24).
        payload[0] = (byte) 0x22;
        payload[1] = displayConfig;

        return payload;
    }
}
