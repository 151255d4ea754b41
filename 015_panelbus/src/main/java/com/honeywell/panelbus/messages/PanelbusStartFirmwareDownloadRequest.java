package com.honeywell.panelbus.messages;

import com.honeywell.panelbus.firmware.PanelbusFwHead;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

/**
 * Initiates the firmware download process on the device.
 */
public class PanelbusStartFirmwareDownloadRequest extends PanelbusMessage
{

  /**
   * Constructor.
   *
   * @param deviceType device type.
   * @param address device address.
   * @param fwHead firmware header.
   */
  public PanelbusStartFirmwareDownloadRequest(int deviceType, int address, PanelbusFwHead fwHead)
  {
    super(0, deviceType, address, (byte) 0x80, (byte) 0x00, buildDownloadPayload(fwHead));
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
    PanelbusStartFirmwareDownloadResponse response = new PanelbusStartFirmwareDownloadResponse(this);
    response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(), msg.getCommand(),
        msg.getStatus(), msg.getData(), msg.getRawData(), msg.getSuccessfulResponse());
    return response;
  }

  /**
   * Generates the download payload section.
   *
   * @param fwHead firmware header.
   * @return payload.
   */
  private static byte[] buildDownloadPayload(PanelbusFwHead fwHead)
  {
    int pageSize = fwHead.getPageSize();
    int checksum = fwHead.getFwChecksum();
    int fwVersionHi = fwHead.getFwVersionHi();
    int fwVersionMe = fwHead.getFwVersionMe();
    int fwVersionLo = fwHead.getFwVersionLo();
    int fwVersionExt = fwHead.getFwVersionEx();
    byte pages = (byte) ((fwHead.getFwLength() + pageSize - 1) / pageSize);
    return new byte[]{(byte) 0x03, (byte) fwVersionHi, (byte) fwVersionMe, (byte) fwVersionLo, (byte) fwVersionExt, (byte) pages, (byte) ((checksum & 0xFF00) >> 8), (byte) (checksum & 0xFF)};
  }

}
