/*
 * Writes a run of bytes into a device memory area at a given offset under command byte 130, and
 * wraps the reply in a PanelbusWriteDataResponse. The payload is a five-byte header followed by
 * the data.
 */
package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
* PanelbusWriteDataRequest is the request object used for
* writing data.
*  
* @see PanelbusWriteDataResponse
*/
public class PanelbusWriteDataRequest extends PanelbusMessage
{
    //public
    //constructors
    public PanelbusWriteDataRequest(int deviceType, int address, int memoryType, int buffer, int offset, byte[] bytes)
    {
        super (0, deviceType, address, (byte) 130 /* -126 */, (byte) 0, buildPayload(memoryType, buffer, offset, bytes));
    }

    //overrides
    @Override
    public Message toResponse(ReceivedMessage msg)
    {
        // The cast requires the received frame to be a PanelbusReceivedMessage; its fields are
        // handed unchanged to readResponse.
        PanelbusReceivedMessage message = (PanelbusReceivedMessage) msg;
        PanelbusWriteDataResponse res = new PanelbusWriteDataResponse(this);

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
    private static final byte[] buildPayload(int memoryType, int buffer, int offset, byte[] bytes)
    {
        // Layout is memoryType, buffer, offset high byte, offset low byte, byte count, then the
        // data. For example, offset 0x0123 with 3 data bytes gives header bytes 3 to 5 as 0x01,
        // 0x23, 0x03.
        byte payload[] = new byte [bytes.length + 5];

        payload[0] = (byte) memoryType;
        payload[1] = (byte) buffer;
        // Only the low 16 bits of offset are sent; 0x10123 goes out as 0x01, 0x23.
        payload[2] = (byte) (offset >>> 8);
        payload[3] = (byte) (offset);
        // The count keeps only the low 8 bits, so data should stay within 255 bytes for it to
        // match: 300 bytes would be announced as 44.
        payload[4] = (byte) bytes.length;
        System.arraycopy(bytes, 0, payload, 5, bytes.length);

        return payload;
    }
}
