package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * Read the firmware properties from the device
 *
 * Byte   Type  Desc
 *  0     byte  0x12 - command byte
 *  1     byte  Firmware Version High
 *  2     byte  Firmware Version Me
 *  3     byte  Firmware Version Low
 *  4     byte  Firmware Version Extended
 *  5     byte  Firmware Pages
 *  6     byte  Firmware Checksum (2 bytes)
 *  7     byte  ...
 *
 */
public class PanelbusReadFirmwarePropertiesRequest extends PanelbusMessage{
    public PanelbusReadFirmwarePropertiesRequest(int deviceType, int address){
        super( 0, deviceType, address, (byte) 0x40, (byte) 0, new byte[] {(byte) 0x12});
    }


    @Override
    public Message toResponse(ReceivedMessage receivedMsg){
        PanelbusReceivedMessage msg = (PanelbusReceivedMessage)receivedMsg;
        PanelbusReadFirmwarePropertiesResponse response = new PanelbusReadFirmwarePropertiesResponse(this);
        response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(),
                msg.getCommand(), msg.getStatus(), msg.getData(), msg.getRawData(),
                msg.getSuccessfulResponse()); // set data on response
        return response;
    }

}
