package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * Request that tells the device to run its bootloader.
 */
public class PanelbusRunBootloaderRequest extends PanelbusMessage
{

  public PanelbusRunBootloaderRequest(int deviceType, int address)
  {
    super(64, deviceType, address, (byte) 0x80, (byte) 0x00, new byte[]{(byte) 0x01});
    setResponseExpected(false);
  }

  /**
   * Generate a response object for the message.
   *
   * @param rxMsg received message.
   */
  @Override
  public Message toResponse(ReceivedMessage rxMsg)
  {
    PanelbusReceivedMessage msg = (PanelbusReceivedMessage) rxMsg;
    PanelbusRunBootloaderResponse response = new PanelbusRunBootloaderResponse(this);
    response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(), msg.getCommand(),
        msg.getStatus(), msg.getData(), msg.getRawData(), msg.getSuccessfulResponse());
    return response;
  }

}
