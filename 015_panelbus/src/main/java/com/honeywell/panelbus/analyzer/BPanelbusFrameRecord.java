/*
 * Builds read-only snapshot components of Panelbus traffic, one per outgoing request frame or
 * incoming response frame. Each snapshot records when it was made, a write or read record type, a
 * tag and the frame bytes as hex and ASCII text. A request record and the record for its response
 * share a tag, because both tags come from the hash code of the same request object. The two
 * factory methods differ in how they get the bytes: a request is serialized into a buffer, while a
 * response supplies its raw data directly.
 */
package com.honeywell.panelbus.analyzer;

import com.honeywell.panelbus.enums.BPanelbusFrameRecordType;
import com.honeywell.panelbus.messages.PanelbusMessage;
import com.honeywell.panelbus.messages.PanelbusMessageConst;
import com.honeywell.panelbus.messages.PanelbusResponse;

import java.io.ByteArrayOutputStream;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties
(
{
  // Every property is READONLY, so a record is filled only by the factory methods. The timestamp
  // facet asks displays to show milliseconds, which can separate frames that are close together.
  @NiagaraProperty(name = "timestamp", type = "BAbsTime", defaultValue = "BAbsTime.NULL", flags = Flags.READONLY, facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE)")), 
  @NiagaraProperty(name = "recordType", type = "BPanelbusFrameRecordType", defaultValue = "BPanelbusFrameRecordType.none", flags = Flags.READONLY), 
  @NiagaraProperty(name = "msgTag", type = "String", defaultValue = "", flags = Flags.READONLY), 
  @NiagaraProperty(name = "hex", type = "String", defaultValue = "", flags = Flags.READONLY),
  @NiagaraProperty(name = "ascii", type = "String", defaultValue = "", flags = Flags.READONLY)
}
)
public class BPanelbusFrameRecord 
   extends BComponent implements PanelbusMessageConst
{
//region Property "timestamp"
  public static final Property timestamp = newProperty(Flags.READONLY, BAbsTime.NULL, BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE));
  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }
//endregion Property "timestamp"

//region Property "recordType"
  public static final Property recordType = newProperty(Flags.READONLY, BPanelbusFrameRecordType.none, null);
  public BPanelbusFrameRecordType getRecordType() { return (BPanelbusFrameRecordType)get(recordType); }
  public void setRecordType(BPanelbusFrameRecordType v) { set(recordType, v, null); }
//endregion Property "recordType"

//region Property "msgTag"
  public static final Property msgTag = newProperty(Flags.READONLY, "", null);
  public String getMsgTag() { return getString(msgTag); }
  public void setMsgTag(String v) { setString(msgTag, v, null); }
//endregion Property "msgTag"

//region Property "hex"
  public static final Property hex = newProperty(Flags.READONLY, "", null);
  public String getHex() { return getString(hex); }
  public void setHex(String v) { setString(hex, v, null); }
//endregion Property "hex"

//region Property "ascii"
  public static final Property ascii = newProperty(Flags.READONLY, "", null);
  public String getAscii() { return getString(ascii); }
  public void setAscii(String v) { setString(ascii, v, null); }
//endregion Property "ascii"

//region Type
  @Override
  public Type getType() { return TYPE; }
  // Registers the class with the Niagara type system; getType returns this value.
  public static final Type TYPE = Sys.loadType(BPanelbusFrameRecord.class);
//endregion Type

  public static BPanelbusFrameRecord makeRequest(PanelbusMessage request) {
    // A new record is made for each frame and is not added to any parent here; the caller decides
    // where it goes.
    BPanelbusFrameRecord rec = new BPanelbusFrameRecord();
    rec.setTimestamp(BAbsTime.now());
    rec.setRecordType(BPanelbusFrameRecordType.writeFrame);
    // The tag is the request's hash code in hex, with no zero padding. makeResponse builds its tag
    // from response.getRequest(), so matching tags pair a request with its reply.
    rec.setMsgTag(Integer.toHexString(request.hashCode()));
    
    // The request writes itself into an in-memory stream, which captures the exact bytes that
    // would go on the wire.
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    request.write(out);
    byte[] raw = out.toByteArray();
    
    // Both dumps start empty, so a frame with no bytes gives empty hex and ascii strings.
    String hexDump = "";
    String asciiDump = "";
    for (int k = 0; k < raw.length; ++k) {
      // A space comes before every fourth byte, starting with byte 0, so the hex text starts with
      // a space. For five bytes 01 02 03 04 05 the text is " 01020304 05".
      if (k % 4 == 0) hexDump += ' ';
      // Masking with 0xFF turns the signed byte into 0..255, so a byte such as -1 is shown as FF
      // and not as a negative value.
      hexDump += TextUtil.byteToHexString(raw[k] & 0xFF);
      // The ASCII column gets one character per byte, with '.' passed as the replacement character
      // for bytes that have no printable form.
      asciiDump += TextUtil.byteToChar(raw[k] & 0xFF, '.');
      if (firstByteOnly) {
        PanelbusResponse.debugCount++;
        break;
      }
    }
    rec.setHex(hexDump);
    rec.setAscii(asciiDump);
    
    return rec;
  } 
  
  // Builds the read-side record for a received response, using the same hex and ASCII layout as
  // makeRequest.
  public static BPanelbusFrameRecord makeResponse(PanelbusResponse response) {
    BPanelbusFrameRecord rec = new BPanelbusFrameRecord();
    rec.setTimestamp(BAbsTime.now());
    rec.setRecordType(BPanelbusFrameRecordType.readFrame);
    // The tag comes from the originating request, not from the response, so it equals the tag on
    // that request's record.
    rec.setMsgTag(Integer.toHexString(response.getRequest().hashCode()));

    // The response's stored raw bytes are used as they are, with no reserialization.
    byte[] raw = response.getRawData();
    
    String hexDump = "";
    String asciiDump = "";
    for (int k = 0; k < raw.length; ++k) {
      if (k % 4 == 0) hexDump += ' ';
      hexDump += TextUtil.byteToHexString(raw[k] & 0xFF);
      asciiDump += TextUtil.byteToChar(raw[k] & 0xFF, '.');
      if (firstByteOnly) break;
    }
    rec.setHex(hexDump);
    rec.setAscii(asciiDump);
    
    if (PanelbusResponse.debugCount != 0) firstByteOnly = !firstByteOnly;
    return rec;
  }
  
  public static boolean firstByteOnly;
        
}
