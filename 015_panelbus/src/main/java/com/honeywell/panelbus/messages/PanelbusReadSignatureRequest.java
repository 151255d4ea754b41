package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * Read the signature from the device
 *
 * Byte   Type  Desc
 *  0     byte  0x20 - command byte
 *  1     byte  length of the content
 *  2..N  byte  content
 *
 */
public class PanelbusReadSignatureRequest extends PanelbusMessage{
    /**
     * Constructor
     *
     * @param deviceType
     * @param address
     */
    public PanelbusReadSignatureRequest(int deviceType, int address, byte[] content){
        super( 0, deviceType, address, (byte) -128, (byte) 0 , buildPayload(content));
    }


    @Override
    public Message toResponse(ReceivedMessage receivedMsg){
        PanelbusReceivedMessage msg = (PanelbusReceivedMessage) receivedMsg;
        PanelbusReadSignatureResponse response = new PanelbusReadSignatureResponse(this);
        response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(),
                msg.getCommand(), msg.getStatus(), msg.getData(), msg.getRawData(),
                msg.getSuccessfulResponse()); // set data on response
        return response;
    }
    
    private static final byte[] buildPayload(byte[] content){
        byte[] payload = new byte[content.length + 2];
        payload[0] = 0x20;
        payload[1] = (byte)content.length;
        System.arraycopy(content, 0, payload, 2, content.length);
        return payload;
    }
}
