/*
 * Builds a configuration write with command 0x90, a status byte derived from the point type, and a
 * payload that packs each property as point id, property id and value bytes. toResponse turns the
 * device's reply into a PanelbusWriteConfigResponse by passing the received frame's fields to
 * readResponse.
 */
package com.honeywell.panelbus.messages;

import com.honeywell.panelbus.config.BPanelbusPointConfig;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.tridium.basicdriver.message.Message;
import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.nre.util.ByteBuffer;

/**
 * Write a panelbus configuration request
 */
public class PanelbusWriteConfigRequest extends PanelbusMessage
{

  public PanelbusWriteConfigRequest(int mt, int devAddress, BPanelbusPointType pointType, BPanelbusPointConfig.PanelbusPointProperty[] properties)
  {
    super(0,
        mt, devAddress,
        (byte) 0x90,
        makeStatus(pointType),
        buildPropertyPayload(properties));
  }

  /**
   * Each entry is matched by its exact runtime class, so an object of any other subclass adds no
   * bytes to the payload.
   */
  private final static byte[] buildPropertyPayload(BPanelbusPointConfig.PanelbusPointProperty[] properties)
  {
    javax.baja.nre.util.ByteBuffer messagePayload = new ByteBuffer();

    for (int i = 0; i < properties.length; i++)
    {
      if (properties[i].getClass().equals(BPanelbusPointConfig.PanelbusPointProperty.class))
      {
        messagePayload.writeByte((byte) properties[i].getPointId()); //Point id
        messagePayload.writeByte((byte) properties[i].getPropId()); //Property id
        // The value is sent as 16 bits, high byte first; for example, 0x1234 gives 0x12 then 0x34,
        // and any higher bits are dropped.
        messagePayload.writeByte((byte) ((properties[i].getValue() >> 8) & 0xFF)); //High byte of the value
        messagePayload.writeByte((byte) (properties[i].getValue() & 0xFF));  //Low byte of the value
      }
      if (properties[i].getClass().equals(BPanelbusPointConfig.PanelbusPointPropertyExtended.class))
      {
        BPanelbusPointConfig.PanelbusPointPropertyExtended extendedProp = ((BPanelbusPointConfig.PanelbusPointPropertyExtended) properties[i]);
        messagePayload.writeByte((byte) extendedProp.getPointId());
        messagePayload.writeByte((byte) extendedProp.getPropId());
        // Extended entries carry their own length byte followed by the value octets, so their size
        // varies.
        messagePayload.writeByte((byte) extendedProp.getLengthByte());
        messagePayload.write(extendedProp.getValueOctet());
      }
      // With the debug flag set, the loop stops after the first entry, so only one property is
      // encoded.
      if (debugFlag)
        break;
    }
    return messagePayload.toByteArray();
  }

  /**
   * Generate a response object for the message.
   *
   * @param rxMsg received message.
   */
  @Override
  public Message toResponse(ReceivedMessage rxMsg)
  {
    // The cast requires a PanelbusReceivedMessage; any other type throws ClassCastException.
    PanelbusReceivedMessage msg = (PanelbusReceivedMessage) rxMsg;
    PanelbusWriteConfigResponse response = new PanelbusWriteConfigResponse(this);
    response.readResponse(msg.getMessageType(), msg.getDeviceType(), msg.getAddress(), msg.getCommand(),
        msg.getStatus(), msg.getData(), msg.getRawData(), msg.getSuccessfulResponse());
    return response;
  }

}
