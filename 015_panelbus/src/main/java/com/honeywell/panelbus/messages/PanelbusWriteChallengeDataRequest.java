package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * Write challenge data to the device
 */
public class PanelbusWriteChallengeDataRequest extends PanelbusMessage
{

  public PanelbusWriteChallengeDataRequest(int mt, int devAddress, byte[] challenge)
  {

    super(0, mt, devAddress,
        (byte) 0x80,
        (byte) 0x00,
        buildChallengePayload(challenge));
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
    PanelbusWriteChallengeDataResponse response = new PanelbusWriteChallengeDataResponse(this);
    response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(), msg.getCommand(),
        msg.getStatus(), msg.getData(), msg.getRawData(), msg.getSuccessfulResponse());
    return response;
  }

  private final static byte[] buildChallengePayload(byte[] data)
  {
    //payload is 0x20, the data length, then the data
    byte[] messagePayload = new byte[data.length + 2];

    messagePayload[0] = 0x20;
    messagePayload[1] = (byte) data.length;

    System.arraycopy(data, 0, messagePayload, 2, data.length);

    return messagePayload;
  }
}
