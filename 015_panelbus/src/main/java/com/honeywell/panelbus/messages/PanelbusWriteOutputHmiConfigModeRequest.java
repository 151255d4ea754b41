/*
 * Packs four LED display behaviour flags into one byte and writes it under command byte 128,
 * wrapping the reply in a PanelbusWriteOutputHmiConfigModeResponse. The payload is the fixed
 * leading byte 0x24, then the packed byte.
 */
package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class PanelbusWriteOutputHmiConfigModeRequest extends PanelbusMessage
{
    //public
    //constructors
    public PanelbusWriteOutputHmiConfigModeRequest(int deviceType, int address, 
                                                   byte analogInputLedDisplayBehavior,
                                                   byte analogOutputLedDisplayBehavior,
                                                   byte binaryInputLedDisplayBehavior,
                                                   byte binaryOutputLedDisplayBehavior)
    {
        super (0, deviceType, address, (byte) 128 /* -128 */, (byte) 0, buildPayload(
            analogInputLedDisplayBehavior,
            analogOutputLedDisplayBehavior,
            binaryInputLedDisplayBehavior,
            binaryOutputLedDisplayBehavior));
    }

    //overrides
    @Override
    public Message toResponse(ReceivedMessage msg)
    {
        // The cast throws ClassCastException if the framework passes any other ReceivedMessage
        // type.
        PanelbusReceivedMessage message = (PanelbusReceivedMessage) msg;
        PanelbusWriteOutputHmiConfigModeResponse res = new PanelbusWriteOutputHmiConfigModeResponse(this);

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
    //implemenation
    private static final byte[] buildPayload(
        byte analogInputLedDisplayBehavior,
        byte analogOutputLedDisplayBehavior,
        byte binaryInputLedDisplayBehavior,
        byte binaryOutputLedDisplayBehavior)
    {
        // payload[1] starts at zero from array creation, and each flag is ORed in at its own bit:
        // analog input bit 0, analog output bit 1, binary input bit 2, binary output bit 3. For
        // example, flags 1, 0, 1, 1 give 0x01 | 0x04 | 0x08 = 0x0D.
        byte payload[] = new byte [2];

        payload[0] = (byte) 0x24;

        payload[1] = (byte) (payload[1] & 0xff);
        // Each flag should be 0 or 1. A value of 2 for analog input would set bit 1, the analog
        // output bit, and a negative byte would sign-extend and set every higher bit.
        payload[1] = (byte) (payload[1] | analogInputLedDisplayBehavior);
        payload[1] = (byte) (payload[1] & 0xff);
        payload[1] = (byte) (payload[1] | (analogOutputLedDisplayBehavior << 1));
        payload[1] = (byte) (payload[1] & 0xff);
        payload[1] = (byte) (payload[1] | (binaryInputLedDisplayBehavior << 2));
        payload[1] = (byte) (payload[1] & 0xff);
        payload[1] = (byte) (payload[1] | (binaryOutputLedDisplayBehavior << 3));

        return payload;
    }
}
