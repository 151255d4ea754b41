package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * Request which instructs the device to run the firmware loaded in memory.
 */
public class PanelbusRunFirmwareRequest extends PanelbusMessage
{

  /**
   * Constructor.
   *
   * @param address device address.
   */
  public PanelbusRunFirmwareRequest(int address)
  {
    super(96, address, 0, (byte) 0x80, (byte) 0x00, new byte[]{(byte) 0x02});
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
    PanelbusRunFirmwareResponse response = new PanelbusRunFirmwareResponse(this);
    response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(), msg.getCommand(),
        msg.getStatus(), msg.getData(), msg.getRawData(), msg.getSuccessfulResponse());
    return response;
  }

}
