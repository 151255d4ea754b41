package com.honeywell.panelbus.messages;

import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

public class PanelbusReadRequest extends PanelbusMessage{
    /**
     * Constructor
     *
     * @param deviceType
     * @param address
     * @param typeToRead
     * @param useAlternateName
     */
    public PanelbusReadRequest(int deviceType, int address, BPanelbusPointType typeToRead, boolean useAlternateName){
        super(0, deviceType, address, useAlternateName ? (byte) 82
            : (byte) 81, makeStatus(typeToRead), new byte[]{});
    }

    /**
     * Constructor
     *
     * @param deviceType
     * @param address
     * @param typeToRead
     * @param useAlternateName false: use standard Read, true: use read by alt name
     * @param useRawValue false: use standard Read, true: use read raw values command
     */
    public PanelbusReadRequest(int deviceType, int address, BPanelbusPointType typeToRead, boolean useAlternateName,
                               boolean useRawValue){
        super(0, deviceType, address,
              useRawValue ? (byte) 83 : useAlternateName ? (byte) 82 : (byte) 81,
              makeStatus(typeToRead), new byte[]{});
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
        PanelbusReadResponse response = new PanelbusReadResponse(this);
        response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(), msg.getCommand(), msg.getStatus(), msg.getData(), msg.getRawData(), msg.getSuccessfulResponse());
        return response;
    }
}
