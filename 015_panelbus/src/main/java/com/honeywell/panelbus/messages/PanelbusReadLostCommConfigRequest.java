package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * Read the lost_comm_cfg (0x23) from the device
 *
 * Byte   Type  Desc
 *  0     byte  0x23 - command byte
 *  1     byte  pba communication time out high Byte
 *  2     byte  pba comunication time out low Byte 
 *  3     byte  Minimum time in safety position  High Byte
 *  4     byte  Minimum time in safety position  Low Byte
 * 
 *
 */
public class PanelbusReadLostCommConfigRequest extends PanelbusMessage{
    /**
     * Constructor
     * 
     *
     * @param deviceType
     * @param address
     */
    public PanelbusReadLostCommConfigRequest(int deviceType, int address, byte[] settings){
        super( 0, deviceType, address, (byte) 0x40, (byte) 0, buildPayload(settings));
    }


    
    public PanelbusReadLostCommConfigRequest(int deviceType, int address){
        super(0, deviceType, address, (byte) 0x40, (byte) 0, new byte[] {0x23});
    }


    @Override
    public Message toResponse(ReceivedMessage receivedMsg){
        PanelbusReceivedMessage msg = (PanelbusReceivedMessage) receivedMsg;
        PanelbusReadLostCommConfigResponse response = new PanelbusReadLostCommConfigResponse(this);
        response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(), 
                msg.getCommand(), msg.getStatus(), msg.getData(), msg.getRawData(),
                msg.getSuccessfulResponse()); // set data on response
        return response;
    }


    private static final byte[] buildPayload(byte[] settings){
        byte[] payload = new byte[5];
        payload[0] = 0x23;
        System.arraycopy(settings, 0, payload, 1, settings.length);
        return payload;
    }


}
