// Stand-in for the host framework's ASN.1 reader of BACnet values (the form AsnOutputStream
// writes).
package com.tridium.bacnet.asn;

import java.nio.charset.Charset;

import javax.baja.bacnet.datatypes.BBacnetDate;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetOctetString;
import javax.baja.bacnet.datatypes.BBacnetTime;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;

/**
 * Reads BACnet tagged values from a byte array: peekTag decodes the tag octet at pos, and each
 * read checks the tag kind and number, then moves pos past the content. Unlike BACnet's encoding
 * rules, which the framework's reader follows, this stub takes the tag number only from the
 * octet's high four bits, so it does not read the extra octet that follows a tag number of 15.
 */
public class AsnInputStream implements AsnInput {
  private final byte[] buf;
  private int pos;
  private int tag = -1, lvt, len, content;
  private boolean context;

  public AsnInputStream(byte[] buf) { this.buf = buf == null ? new byte[0] : buf; }

  public static AsnInputStream make(byte[] buf) { return new AsnInputStream(buf); }

  @Override
  public int peekTag() throws AsnException {
    if (pos >= buf.length) return tag = -1;
    int b = buf[pos] & 0xff, p = pos + 1;
    tag = b >> 4;
    context = (b & 8) != 0;
    lvt = b & 7;
    len = lvt;
    if ((context && lvt >= 6) || (!context && tag == 1)) len = 0;
    else if (lvt == 5) {
      len = buf[p++] & 0xff;
      // Only a length octet of 254 is followed by a two-octet length here; BACnet's 255 form,
      // which is followed by a four-octet length, is not decoded, so 255 is taken as the length
      // itself.
      if (len == 254) { len = ((buf[p] & 0xff) << 8) | (buf[p + 1] & 0xff); p += 2; }
    }
    content = p;
    return tag;
  }

  @Override public boolean isValueTag(int t) { return context && lvt < 6 && tag == t; }

  @Override
  public void skipTag() throws AsnException {
    if (peekTag() < 0) throw new AsnException("no tag at " + pos);
    pos = content + len;
  }

  private int take(int t, boolean ctx) throws AsnException {
    peekTag();
    if (tag != t || context != ctx || (ctx && lvt >= 6) || content + len > buf.length) throw new AsnException("expected tag " + t + " at " + pos);
    pos = content + len;
    return len;
  }

  private long value(int n) {
    long v = 0;
    for (int i = pos - n; i < pos; i++) v = (v << 8) | (buf[i] & 0xff);
    return v;
  }

  private byte[] bytes(int n) {
    byte[] b = new byte[n];
    System.arraycopy(buf, pos - n, b, 0, n);
    return b;
  }

  /** The characters of a character string's content (its first octet names the character set). */
  private String chars(int n) {
    BCharacterSetEncoding cs = BCharacterSetEncoding.make(buf[pos - n] & 0xff);
    return new String(buf, pos - n + 1, n - 1, Charset.forName(cs.getEncodingName()));
  }

  @Override public boolean readBoolean() throws AsnException { take(1, false); return lvt != 0; }
  @Override public BBacnetUnsigned readUnsigned() throws AsnException { return BBacnetUnsigned.make(value(take(2, false))); }
  @Override public BBacnetUnsigned readUnsigned(int t) throws AsnException { return BBacnetUnsigned.make(value(take(t, true))); }
  @Override public int readUnsignedInt() throws AsnException { return (int)value(take(2, false)); }
  @Override public long readUnsignedInteger(int t) throws AsnException { return value(take(t, true)); }
  @Override public int readSignedInteger() throws AsnException {
    int n = take(3, false);
    long v = value(n);
    return (int)((v << (64 - 8 * n)) >> (64 - 8 * n));
  }
  @Override public float readReal() throws AsnException { return Float.intBitsToFloat((int)value(take(4, false))); }
  @Override public String readCharacterString() throws AsnException { return chars(take(7, false)); }
  @Override public String readCharacterString(int t) throws AsnException { return chars(take(t, true)); }
  @Override public byte[] readOctetString() throws AsnException { return bytes(take(6, false)); }
  public BBacnetOctetString readBacnetOctetString() throws AsnException { return BBacnetOctetString.make(readOctetString()); }

  /** The character set of the character string of the context tag that comes next. */
  public BCharacterSetEncoding peekEncoding(int t) throws AsnException {
    peekTag();
    if (tag != t || !context || lvt >= 6 || len == 0) throw new AsnException("expected character string " + t + " at " + pos);
    return BCharacterSetEncoding.make(buf[content] & 0xff);
  }

  @Override public int readEnumerated() throws AsnException { return (int)value(take(9, false)); }
  @Override public int readEnumerated(int t) throws AsnException { return (int)value(take(t, true)); }
  @Override public BBacnetDate readDate() throws AsnException {
    take(10, false);
    return BBacnetDate.make(buf[pos - 4] & 0xff, buf[pos - 3] & 0xff, buf[pos - 2] & 0xff, buf[pos - 1] & 0xff);
  }
  @Override public BBacnetTime readTime() throws AsnException {
    take(11, false);
    return BBacnetTime.make(buf[pos - 4] & 0xff, buf[pos - 3] & 0xff, buf[pos - 2] & 0xff, buf[pos - 1] & 0xff);
  }
  private static BBacnetObjectIdentifier oid(long v) { return BBacnetObjectIdentifier.make((int)(v >>> 22) & 0x3ff, (int)v & 0x3fffff); }
  @Override public BBacnetObjectIdentifier readObjectIdentifier() throws AsnException { return oid(value(take(12, false))); }
  @Override public BBacnetObjectIdentifier readObjectIdentifier(int t) throws AsnException { return oid(value(take(t, true))); }
}
