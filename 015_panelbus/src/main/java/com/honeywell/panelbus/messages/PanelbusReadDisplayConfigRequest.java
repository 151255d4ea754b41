/*
 * Builds the request that asks a device for its display configuration: both constructors send
 * command 0x40 with status 0 and a payload that starts with 0x22. The payload optionally carries a
 * language byte. toResponse wraps the device's reply in a PanelbusReadDisplayConfigResponse, which
 * reads the language from the reply data.
 */
package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * Read the display configuration from the device
 *
 * 0x22 command byte followed by the language id
 *
 */
public class PanelbusReadDisplayConfigRequest extends PanelbusMessage{
    /**
     * Constructor
     * 
     *
     * @param deviceType
     * @param address
     */
    public PanelbusReadDisplayConfigRequest(int deviceType, int address, byte language){
        // buildPayload gives the two-byte payload [0x22, language], so language 3 is sent as
        // {0x22, 0x03}.
        super( 0, deviceType, address, (byte) 0x40, (byte) 0, buildPayload(language));
    }


    
    public PanelbusReadDisplayConfigRequest(int deviceType, int address){
        // Without a language argument, the payload is only the 0x22 command byte.
        super(0, deviceType, address, (byte) 0x40, (byte) 0, new byte[] {0x22});
    }


    @Override
    public Message toResponse(ReceivedMessage receivedMsg){
        // The cast assumes the driver always hands over a PanelbusReceivedMessage; any other type
        // throws ClassCastException.
        PanelbusReceivedMessage msg = (PanelbusReceivedMessage) receivedMsg;
        PanelbusReadDisplayConfigResponse response = new PanelbusReadDisplayConfigResponse(this);
        // Header fields, data, raw bytes and the success flag are copied onto the response, which
        // ignores the data when the success flag is false.
        response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(), 
                msg.getCommand(), msg.getStatus(), msg.getData(), msg.getRawData(),
                msg.getSuccessfulResponse()); // set data on response
        return response;
    }


    /**
     * This must be static because it runs inside the super(...) argument list, before the instance
     * exists.
     */
    private static final byte[] buildPayload(byte language){
        byte[] payload = new byte[2];
        payload[0] = 0x22;
        payload[1] = language;
        return payload;
    }


}
