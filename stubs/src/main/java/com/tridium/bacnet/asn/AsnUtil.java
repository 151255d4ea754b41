// Stand-in for the host framework's ASN.1 helpers: one BACnet value to or from its encoded bytes
// (the form AsnOutputStream writes).
package com.tridium.bacnet.asn;

import javax.baja.bacnet.datatypes.BBacnetBitString;
import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.bacnet.io.AsnException;

public final class AsnUtil {
  private AsnUtil() {}

  public static byte[] toAsnBoolean(boolean v) {
    AsnOutputStream out = new AsnOutputStream();
    out.writeBoolean(v);
    return out.toByteArray();
  }

  public static byte[] toAsnObjectId(javax.baja.bacnet.datatypes.BBacnetObjectIdentifier v) {
    AsnOutputStream out = new AsnOutputStream();
    out.writeObjectIdentifier(v);
    return out.toByteArray();
  }

  public static byte[] toAsnUnsigned(long v) {
    AsnOutputStream out = new AsnOutputStream();
    out.writeUnsignedInteger(v);
    return out.toByteArray();
  }

  /** A character string; the stand-in writes UTF-8 whatever the encoding. */
  public static byte[] toAsnCharacterString(String v, BCharacterSetEncoding encoding) {
    AsnOutputStream out = new AsnOutputStream();
    out.writeCharacterString(v);
    return out.toByteArray();
  }

  /** The bit string of an application-tagged bit string (tag 8: unused-bit count, then the bits). */
  public static BBacnetBitString fromAsnBitString(byte[] v) throws AsnException {
    if (v == null || v.length < 2 || (v[0] & 0xf8) != 0x80) throw new AsnException("not a bit string");
    int p = 1, len = v[0] & 7;
    if (len == 5) len = v[p++] & 0xff;
    if (len < 1 || p + len > v.length) throw new AsnException("bit string too short");
    int unused = v[p] & 0xff;
    boolean[] bits = new boolean[(len - 1) * 8 - unused];
    for (int i = 0; i < bits.length; i++) bits[i] = (v[p + 1 + i / 8] & (0x80 >> (i % 8))) != 0;
    return BBacnetBitString.make(bits);
  }

  public static int fromAsnEnumerated(byte[] encoded) throws AsnException { return new AsnInputStream(encoded).readEnumerated(); }

  public static int fromAsnUnsignedInt(byte[] encoded) throws AsnException { return new AsnInputStream(encoded).readUnsignedInt(); }
}
