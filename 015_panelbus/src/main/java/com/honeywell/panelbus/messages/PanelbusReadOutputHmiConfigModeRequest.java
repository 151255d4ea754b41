/*
 * Requests the output HMI LED configuration by sending command byte 0x25 under command 0x40 with
 * status 0. The reply is wrapped in a PanelbusReadOutputHmiConfigModeResponse, which splits the
 * low four bits of the second data byte into the four LED behaviour flags.
 */
package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * Read the Output HMI LED configuration (0x25) from the device
 *
 */
public class PanelbusReadOutputHmiConfigModeRequest extends PanelbusMessage{
    /**
     * Constructor
     * 
     *
     * @param deviceType
     * @param address
     */
    
    public PanelbusReadOutputHmiConfigModeRequest(int deviceType, int address){
        // This request takes no arguments beyond the target, so the payload is the fixed single
        // byte 0x25.
        super(0, deviceType, address, (byte) 0x40, (byte) 0, new byte[] {0x25});
    }


    @Override
    public Message toResponse(ReceivedMessage receivedMsg){
        PanelbusReceivedMessage msg = (PanelbusReceivedMessage) receivedMsg;
        // The response constructor accepts any PanelbusMessage, so this request can be passed
        // without a specific request type.
        PanelbusReadOutputHmiConfigModeResponse response = new PanelbusReadOutputHmiConfigModeResponse(this);
        response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(), 
                msg.getCommand(), msg.getStatus(), msg.getData(), msg.getRawData(),
                msg.getSuccessfulResponse()); // set data on response
        return response;
    }


}
