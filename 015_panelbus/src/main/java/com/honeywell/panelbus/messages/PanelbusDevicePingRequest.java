package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * Ping a module: it answers with its identity and state.
 *
 * Byte   Type  Desc
 *  0     byte  0x50 - command byte (no data)
 */
public class PanelbusDevicePingRequest extends PanelbusMessage
{
  public PanelbusDevicePingRequest(int deviceType, int address)
  {
    super(0, deviceType, address, (byte) 0x50, (byte) 0, new byte[] {});
  }

  @Override
  public Message toResponse(ReceivedMessage receivedMsg)
  {
    PanelbusReceivedMessage msg = (PanelbusReceivedMessage) receivedMsg;
    PanelbusDevicePingResponse response = new PanelbusDevicePingResponse(this);
    response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(),
        msg.getCommand(), msg.getStatus(), msg.getData(), msg.getRawData(),
        msg.getSuccessfulResponse());
    return response;
  }
}
