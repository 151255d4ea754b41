package com.honeywell.panelbus.messages;

import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class PanelbusReadRawValuesRequest extends PanelbusReadRequest {
    /**
     * Constructor
     *
     * @param deviceType
     * @param address
     * @param typeToRead
     */
    public PanelbusReadRawValuesRequest(int deviceType, int address, BPanelbusPointType typeToRead){
        super(deviceType, address, typeToRead, false, true);
    }

    /**
     * Read Data Message: toResponse method
     *
     * @param receivedMessage message to pass to the response
     * @return Message The response message.
     */
    @Override
    public Message toResponse(ReceivedMessage receivedMessage){
        PanelbusReceivedMessage msg = (PanelbusReceivedMessage) receivedMessage;
        PanelbusReadRawValuesResponse response = new PanelbusReadRawValuesResponse(this);
        response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(), 
                              msg.getCommand(), msg.getStatus(), msg.getData(), msg.getRawData(), 
                              msg.getSuccessfulResponse());
        return response;
    }
}
