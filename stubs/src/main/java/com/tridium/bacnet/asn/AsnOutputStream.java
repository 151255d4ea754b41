// Stand-in for the host framework's ASN.1 writer of BACnet values: a tag octet (tag number,
// 0x08 context class, length 0-4, 5 and a length octet above 4 (254 and two octets above 253),
// 6/7 opening/closing), then the content, big-endian.
package com.tridium.bacnet.asn;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import javax.baja.bacnet.datatypes.BBacnetDate;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTime;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BString;

public class AsnOutputStream extends ByteArrayOutputStream implements AsnOutput {
  private void header(int tag, boolean context, int len) {
    // This stub shifts the tag number straight into the high nibble whatever its size, while
    // BACnet encodes a tag number above 14 as 15 in that nibble followed by the number in an extra
    // octet; writeOpeningTag and writeClosingTag do the same.
    write((tag << 4) | (context ? 8 : 0) | (len <= 4 ? len : 5));
    // Lengths above 65535 still get 254 and two octets here, keeping only their low 16 bits, where
    // BACnet writes 255 and four octets.
    if (len > 253) { write(254); write(len >> 8); write(len); }
    else if (len > 4) write(len);
  }

  private static int size(long v) { return v < 0x100 ? 1 : v < 0x10000 ? 2 : v < 0x1000000 ? 3 : 4; }

  private void bytes(long v, int n) { for (int i = n - 1; i >= 0; i--) write((int)(v >> (8 * i))); }

  @Override public void write(byte[] v) { write(v, 0, v.length); }
  @Override public void writeBoolean(boolean v) { write(0x10 | (v ? 1 : 0)); }
  @Override public void writeUnsignedInteger(long v) { header(2, false, size(v)); bytes(v, size(v)); }
  @Override public void writeUnsignedInteger(int tag, long v) { header(tag, true, size(v)); bytes(v, size(v)); }
  public void writeUnsigned(BBacnetUnsigned v) { writeUnsignedInteger(v.getLong()); }
  @Override public void writeSignedInteger(int v) {
    int n = v >= -128 && v < 128 ? 1 : v >= -32768 && v < 32768 ? 2 : v >= -8388608 && v < 8388608 ? 3 : 4;
    header(3, false, n);
    bytes(v, n);
  }
  public void writeSignedInteger(BInteger v) { writeSignedInteger(v.getInt()); }
  @Override public void writeReal(double v) { header(4, false, 4); bytes(Float.floatToIntBits((float)v), 4); }
  public void writeReal(BNumber v) { writeReal(v.getDouble()); }
  public void writeOctetString(byte[] v) { header(6, false, v.length); write(v, 0, v.length); }
  @Override public void writeCharacterString(String v) { writeCharacterString(v, BCharacterSetEncoding.iso10646_UTF8); }
  public void writeCharacterString(BString v) { writeCharacterString(v.getString()); }
  public void writeCharacterString(BString v, BCharacterSetEncoding cs) { writeCharacterString(v.getString(), cs); }
  public void writeCharacterString(int tag, String v, BCharacterSetEncoding cs) {
    byte[] b = v.getBytes(Charset.forName(cs.getEncodingName()));
    header(tag, true, b.length + 1);
    write(cs.getOrdinal());
    write(b, 0, b.length);
  }
  @Override public void writeCharacterString(String v, BCharacterSetEncoding cs) {
    byte[] b = v.getBytes(Charset.forName(cs.getEncodingName()));
    header(7, false, b.length + 1);
    write(cs.getOrdinal());
    write(b, 0, b.length);
  }
  @Override public void writeEnumerated(int v) { header(9, false, size(v)); bytes(v, size(v)); }
  @Override public void writeEnumerated(int tag, int v) { header(tag, true, size(v)); bytes(v, size(v)); }
  public void writeEnumerated(BEnum v) { writeEnumerated(v.getOrdinal()); }
  public void writeEnumerated(BBoolean v) { writeEnumerated(v.getBoolean() ? 1 : 0); }
  public void writeDate(BBacnetDate v) { header(10, false, 4); write(v.getRawYear()); write(v.getMonth()); write(v.getDay()); write(v.getWeekday()); }
  public void writeTime(BBacnetTime v) { header(11, false, 4); write(v.getHour()); write(v.getMinute()); write(v.getSecond()); write(v.getHundredth()); }
  @Override public void writeObjectIdentifier(BBacnetObjectIdentifier v) { header(12, false, 4); bytes(v.getId(), 4); }
  @Override public void writeObjectIdentifier(int tag, BBacnetObjectIdentifier v) { header(tag, true, 4); bytes(v.getId(), 4); }
  /** A bit string: the unused-bit count, then the bits, bit 0 the high bit of the first byte. */
  public void writeBitString(javax.baja.bacnet.datatypes.BBacnetBitString v) {
    int n = v.getBitCount(), len = (n + 7) / 8;
    header(8, false, len + 1);
    write(len * 8 - n);
    for (int i = 0; i < len; i++) {
      int b = 0;
      for (int k = 0; k < 8; k++) if (v.getBit(i * 8 + k)) b |= 0x80 >> k;
      write(b);
    }
  }
  @Override public void writeOpeningTag(int tag) { write((tag << 4) | 0x0e); }
  @Override public void writeClosingTag(int tag) { write((tag << 4) | 0x0f); }
  @Override public void writeEncodedValue(byte[] v) { if (v != null) write(v, 0, v.length); }
  /** The encoded bytes between opening and closing tag. */
  public void writeEncodedValue(int tag, byte[] v) { writeOpeningTag(tag); writeEncodedValue(v); writeClosingTag(tag); }
}
