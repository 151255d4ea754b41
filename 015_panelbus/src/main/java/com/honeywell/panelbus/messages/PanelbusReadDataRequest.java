package com.honeywell.panelbus.messages;

import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * Read bytes from a module's memory (the read counterpart of PanelbusWriteDataRequest).
 *
 * Byte   Type  Desc
 *  0     byte  Memory type
 *  1     byte  Buffer
 *  2-3   short Offset
 *  4     byte  Number of bytes
 */
public class PanelbusReadDataRequest extends PanelbusMessage
{
  public PanelbusReadDataRequest(int deviceType, int address, int memoryType, int buffer, int offset, int length)
  {
    super(0, deviceType, address, (byte) 0x02, (byte) 0,
        new byte[] {(byte) memoryType, (byte) buffer, (byte) (offset >>> 8), (byte) offset, (byte) length});
  }

  @Override
  public Message toResponse(ReceivedMessage receivedMsg)
  {
    PanelbusReceivedMessage msg = (PanelbusReceivedMessage) receivedMsg;
    PanelbusReadDataResponse response = new PanelbusReadDataResponse(this);
    response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(),
        msg.getCommand(), msg.getStatus(), msg.getData(), msg.getRawData(),
        msg.getSuccessfulResponse());
    return response;
  }
}
