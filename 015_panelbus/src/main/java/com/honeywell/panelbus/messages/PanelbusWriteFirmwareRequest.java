/*
 * Sends a chunk of firmware image bytes under command byte 129, and toResponse wraps a reply in a
 * PanelbusWriteFirmwareResponse. Two constructors tag each chunk with a 24-bit image position and
 * mark the frame as needing no reply. The third sends a zero-position header to one addressed
 * device and does not change the reply setting.
 */
package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class PanelbusWriteFirmwareRequest extends PanelbusMessage
{
    //public
    //constructors
    public PanelbusWriteFirmwareRequest(int deviceType, byte[] bytes, int pos)
    {
        // Uses leading argument 0x60 and address 0, and the chunk carries its own position; no
        // reply is awaited.
        super (0x60, deviceType, 0, (byte) 129 /* -127 */, (byte) 0, buildPayloadWithAddress(bytes, pos));
        setResponseExpected(false);
    }

    public PanelbusWriteFirmwareRequest(byte[] bytes, int pos)
    {
        // Variant with leading argument 0x81, device type 0 and address 0x80, also sent without
        // waiting for a reply.
        super(0x81, 0, 0x80, (byte) 129 /* -127 */, (byte) 0, buildPayloadWithAddress(bytes, pos));
        setResponseExpected(false);
    }

    public PanelbusWriteFirmwareRequest(int deviceType, int address, byte[] bytes)
    {
        super (0, deviceType, address, (byte) 129 /* -127 */, (byte) 0, buildPayload(bytes));
    }

    //overrides
    @Override
    public Message toResponse(ReceivedMessage msg)
    {
        PanelbusReceivedMessage message = (PanelbusReceivedMessage) msg;
        PanelbusWriteFirmwareResponse res = new PanelbusWriteFirmwareResponse(this);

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

    //private
    //build payload
    private static byte[] buildPayloadWithAddress(byte[] bytes, int pos)
    {
        // The header is a zero byte, pos as three big-endian bytes, then the chunk length. For
        // example, pos 0x012345 with 64 bytes gives 00 01 23 45 40. Bits of pos above 24 are
        // dropped, and the length byte holds at most 255.
        byte[] payload = new byte[bytes.length + 5];

        payload[0] = (byte) 0x00;
        payload[1] = (byte) ((pos & 0xff0000) >> 16);
        payload[2] = (byte) ((pos & 0xff00) >> 8);
        payload[3] = (byte) (pos & 0xff);
        payload[4] = (byte) (bytes.length & 0xff);

        System.arraycopy(bytes, 0, payload, 5, bytes.length);

        return payload;
    }


    private static byte[] buildPayload(byte[] bytes)
    {
        // Produces the same bytes as buildPayloadWithAddress with pos 0; the plain byte cast keeps
        // the same low 8 bits of the length as the mask there.
        byte payload[] = new byte [bytes.length + 5];

        payload[0] = (byte) 0x00;
        payload[1] = (byte) 0x00;
        payload[2] = (byte) 0x00;
        payload[3] = (byte) 0x00;
        payload[4] = (byte) bytes.length;

        System.arraycopy(bytes, 0, payload, 5, bytes.length);

        return payload;
    }

}
