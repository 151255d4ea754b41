/*
 * Builds the frame that writes a configuration version block and turns the matching reply into a
 * PanelbusWriteConfigVersionResponse. The constructor sends command byte 128 with a fixed 34-byte
 * payload. toResponse copies every field of the received frame into the new response through
 * readResponse.
 */
package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
* PanelbusWriteConfigVersionRequest is the request object used for
* updating the configuration version of the panel.
*  
* @see PanelbusWriteConfigVersionResponse
*/
public class PanelbusWriteConfigVersionRequest extends PanelbusMessage
{
    //public
    //constructors
    public PanelbusWriteConfigVersionRequest(int deviceType, int address, byte[] fd)
    {
        // The int 128 does not fit a signed byte, so the cast wraps it. The display, lost-comm and
        // HMI config writes in this package use the same command byte and differ by their first
        // payload byte.
        super (0, deviceType, address, (byte) 128 /* -128 */, (byte) 0, buildPayload(fd));
    }

    //overrides
    @Override
    public Message toResponse(ReceivedMessage msg)
    {
        // Throws ClassCastException if the framework passes any other ReceivedMessage type.
        PanelbusReceivedMessage message = (PanelbusReceivedMessage) msg;
        PanelbusWriteConfigVersionResponse res = new PanelbusWriteConfigVersionResponse(this);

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
    private static final byte[] buildPayload(byte[] fd)
    {
        // Layout is two fixed header bytes, fd from index 2, then 16 zero bytes at fd.length + 2.
        // A 16-byte fd fills the array exactly. An fd longer than 16 bytes makes the padding copy
        // run past index 33 and throw.
        byte payload[] = new byte [34];

        payload[0] = (byte) 0x21;
        payload[1] = (byte) 0x20;
        System.arraycopy(fd, 0, payload, 2, fd.length);
        System.arraycopy(padding, 0, payload, fd.length + 2, padding.length);

        return payload;
    }

    //attributes
    private static final byte[] padding = { 
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00,
        (byte) 0x00
	};

}
