// Stand-in for the host framework's ASN.1 reader of BACnet values (the form AsnOutputStream
// writes).
package com.tridium.bacnet.asn;

import java.nio.charset.StandardCharsets;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;

public class AsnInputStream implements AsnInput {
  private final byte[] buf;
  private int pos;
  private int tag = -1, lvt, len, content;
  private boolean context;

  public AsnInputStream(byte[] buf) { this.buf = buf == null ? new byte[0] : buf; }

  @Override
  public int peekTag() throws AsnException {
    if (pos >= buf.length) return tag = -1;
    int b = buf[pos] & 0xff, p = pos + 1;
    tag = b >> 4;
    context = (b & 8) != 0;
    lvt = b & 7;
    len = lvt;
    if ((context && lvt >= 6) || (!context && tag == 1)) len = 0;
    else if (lvt == 5) len = buf[p++] & 0xff;
    content = p;
    return tag;
  }

  @Override public boolean isValueTag(int t) { return context && lvt < 6 && tag == t; }

  private int take(int t, boolean ctx) throws AsnException {
    peekTag();
    if (tag != t || context != ctx || content + len > buf.length) throw new AsnException("expected tag " + t + " at " + pos);
    pos = content + len;
    return len;
  }

  private long value(int n) {
    long v = 0;
    for (int i = pos - n; i < pos; i++) v = (v << 8) | (buf[i] & 0xff);
    return v;
  }

  @Override public boolean readBoolean() throws AsnException { take(1, false); return lvt != 0; }
  @Override public long readUnsigned() throws AsnException { return value(take(2, false)); }
  @Override public long readUnsigned(int t) throws AsnException { return value(take(t, true)); }
  @Override public int readSignedInteger() throws AsnException {
    int n = take(3, false);
    long v = value(n);
    return (int)((v << (64 - 8 * n)) >> (64 - 8 * n));
  }
  @Override public float readReal() throws AsnException { return Float.intBitsToFloat((int)value(take(4, false))); }
  @Override public String readCharacterString() throws AsnException {
    int n = take(7, false);
    return new String(buf, pos - n + 1, n - 1, StandardCharsets.UTF_8);
  }
  @Override public int readEnumerated() throws AsnException { return (int)value(take(9, false)); }
  @Override public int readEnumerated(int t) throws AsnException { return (int)value(take(t, true)); }
  private static BBacnetObjectIdentifier oid(long v) { return BBacnetObjectIdentifier.make((int)(v >>> 22) & 0x3ff, (int)v & 0x3fffff); }
  @Override public BBacnetObjectIdentifier readObjectIdentifier() throws AsnException { return oid(value(take(12, false))); }
  @Override public BBacnetObjectIdentifier readObjectIdentifier(int t) throws AsnException { return oid(value(take(t, true))); }
}
