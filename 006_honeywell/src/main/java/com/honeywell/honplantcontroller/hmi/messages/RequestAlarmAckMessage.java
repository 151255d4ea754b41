/*
 * Decodes an alarm acknowledgement that a client sends back, with fields laid out like a BACnet
 * AcknowledgeAlarm request. make is the only way to build one, since the constructor is private:
 * make unwraps an outer octet string and passes its contents to the constructor, which parses them
 * via readEncoded. Getters convert the stored BACnet values to Baja alarm types, and setters
 * overwrite fields directly without re-encoding anything.
 */
package com.honeywell.honplantcontroller.hmi.messages;

import com.tridium.bacnet.asn.AsnInputStream;

import java.util.logging.Logger;

import javax.baja.alarm.BSourceState;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTimeStamp;
import javax.baja.bacnet.enums.BBacnetEventState;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.io.AsnException;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BEnum;

public class RequestAlarmAckMessage
//
//  ACK message a client responds with after receiving an alarm notification.
//
{
  private RequestAlarmAckMessage(byte[] encoded) throws AsnException
  {
    readEncoded(encoded);
  }

  /**
   * Returns null for null input, or logs at finest and returns null when the outer octet string
   * cannot be read. An AsnException raised while parsing the inner fields is not caught here and
   * reaches the caller.
   */
  public static RequestAlarmAckMessage make(byte[] encoded) throws AsnException
  {
    if (null == encoded) return null;
    
    AsnInputStream r = AsnInputStream.make(encoded);

    byte[] streamEncoded;
    try
    {
      streamEncoded = r.readOctetString();
    }
    catch (AsnException e)
    {
      logger.finest(RequestAlarmAckMessage::failureMessage);
      return null;
    }

    RequestAlarmAckMessage m = new RequestAlarmAckMessage(streamEncoded);
    return m;
  }

  /**
   * Fields are read strictly in context-tag order 0 to 5, so these calls cannot be reordered. The
   * tag 0 value is read only to advance the stream. Each timestamp sits between two skipTag calls,
   * which step over the tags enclosing it so that readAsn sees only the timestamp.
   */
  protected void readEncoded(byte[] encoded) throws AsnException
  {
    AsnInputStream r = new AsnInputStream(encoded);
    r.readUnsignedInteger(0);
    eventObjectId = r.readObjectIdentifier(1);
    eventStateAcknowledged = BBacnetEventState.make(r.readEnumerated(2));
    r.skipTag();
    timeStamp = new BBacnetTimeStamp();
    timeStamp.readAsn(r);
    r.skipTag();
    // The character set is peeked first because reading the string at tag 4 consumes it.
    encoding = r.peekEncoding(4);
    acknowledgementSource = r.readCharacterString(4);
    r.skipTag();
    timeOfAcknowledgement = new BBacnetTimeStamp();
    timeOfAcknowledgement.readAsn(r);
    r.skipTag();
  }

  public BBacnetObjectIdentifier getEventObjectId()
  {
    return eventObjectId;
  }

  public BSourceState getEventStateAcknowledged()
  {
    // The field is typed BEnum because the setter accepts any enum, so it is rebuilt as a
    // BBacnetEventState by ordinal before being converted to a source state.
    BSourceState result = javax.baja.bacnet.enums.BBacnetEventState.make(eventStateAcknowledged.getOrdinal()).toSourceState();
    return result;
  }

  public BAbsTime getTimeStamp()
  {
    BAbsTime result = timeStamp.toBAbsTime();
    return result;
  }

  public BAbsTime getTimeOfAcknowledgement()
  {
    BAbsTime result = timeOfAcknowledgement.toBAbsTime();
    return result;
  }

  public String getAcknowledgementSource()
  {
    return acknowledgementSource;
  }
  
  public void setEventObjectId(BBacnetObjectIdentifier id)
  {
    eventObjectId = id;
  }

  public void setEventStateAcknowledged(BEnum eventState)
  {
    eventStateAcknowledged = eventState;
  }

  public void setTimeStamp(BBacnetTimeStamp timestamp)
  {
    timeStamp = timestamp;
  }

  public void setAcknowledgementSource(String acknowledgementSource)
  {
    this.acknowledgementSource = acknowledgementSource;
  }

  public void setTimeOfAcknowledgement(BBacnetTimeStamp toa)
  {
    timeOfAcknowledgement = toa;
  }

  public void setEncoding(BCharacterSetEncoding encoding)
  {
    this.encoding = encoding;
  }
  
  /**
   * Returns a string for debugging purposes only.
   */
  public String toDebugString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(strings[1] + eventObjectId);
    sb.append(strings[4] + eventStateAcknowledged);
    sb.append(strings[2] + timeStamp);
    sb.append(strings[3] + acknowledgementSource);
    sb.append(strings[5] + timeOfAcknowledgement);
    return sb.toString();
  }

  private BBacnetObjectIdentifier eventObjectId;
  private BEnum eventStateAcknowledged;
  private BBacnetTimeStamp timeStamp;
  private String acknowledgementSource;
  private BBacnetTimeStamp timeOfAcknowledgement; 
  private BCharacterSetEncoding encoding;
  
  /**
   * Passed to logger.finest as a supplier, so it is only evaluated when finest logging is enabled.
   */
  private static String failureMessage()
  {
    return strings[0];
  }

  private static final String[] strings = { "", "", "", "", "", "" };

  private static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("");
  
  /**
   * A public mutable flag that RequestCertAckMessage also reads, changing how that class decodes
   * and encodes frames.
   */
  public static boolean debugMode = false;
}
