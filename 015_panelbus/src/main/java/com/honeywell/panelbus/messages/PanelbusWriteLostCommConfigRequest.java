/*
 * Writes a lost-communication configuration block under command byte 128 and wraps the reply in a
 * PanelbusWriteLostCommConfigResponse. The payload always has five bytes: the fixed leading byte
 * 0x23, then the caller's bytes.
 */
package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class PanelbusWriteLostCommConfigRequest extends PanelbusMessage
{
    //public
    //constructors
    public PanelbusWriteLostCommConfigRequest(int deviceType, int address, byte[] lostCommConfig)
    {
        super (0, deviceType, address, (byte) 128 /* -128 */, (byte) 0, buildPayload(lostCommConfig));
    }

    //overrides
    @Override
    public Message toResponse(ReceivedMessage msg)
    {
        // The cast throws ClassCastException for any other ReceivedMessage type.
        PanelbusReceivedMessage message = (PanelbusReceivedMessage) msg;
        PanelbusWriteLostCommConfigResponse res = new PanelbusWriteLostCommConfigResponse(this);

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
    private static final byte[] buildPayload(byte[] lostCommConfig)
    {
        // lostCommConfig may hold up to 4 bytes. Fewer leave zero bytes at the end; more make
        // arraycopy throw IndexOutOfBoundsException.
        byte payload[] = new byte [5];

        payload[0] = (byte) 0x23;
        System.arraycopy(lostCommConfig, 0, payload, 1, lostCommConfig.length);

        return payload;
    }
}
