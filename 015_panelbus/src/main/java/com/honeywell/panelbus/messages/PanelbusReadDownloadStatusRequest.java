package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * Read the download status from the device
 *
 * Byte   Type  Desc
 *  0     byte  0x04 - command byte
 *  1     byte  Flashed_pages
 *  2     byte  Flash_errors
 *  3     byte  Download_err
 *
 */
public class PanelbusReadDownloadStatusRequest extends PanelbusMessage{
    /**
     * Constructor
     *
     * @param deviceType
     * @param address
     */
    public PanelbusReadDownloadStatusRequest(int deviceType, int address){
        super( 0, deviceType, address, (byte) 0x40, (byte) 0, new byte[] {0x04});
    }


    @Override
    public Message toResponse(ReceivedMessage receivedMsg){
        PanelbusReceivedMessage msg = (PanelbusReceivedMessage) receivedMsg;
        PanelbusReadDownloadStatusResponse response = new PanelbusReadDownloadStatusResponse(this);
        response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(),
                msg.getCommand(), msg.getStatus(), msg.getData(), msg.getRawData(),
                msg.getSuccessfulResponse()); // set data on response
        return response;
    }
}
