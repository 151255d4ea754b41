package com.honeywell.platHMI.asn;

/**
 * One value to its encoded bytes, with the HMI's own ASN.1 writer.
 */
public final class AsnUtil
{
  private AsnUtil() {}

  public static byte[] toAsnBoolean(boolean value)
  {
    AsnOutputStream out = new AsnOutputStream();
    out.writeBoolean(value);
    return out.toByteArray();
  }

  public static byte[] toAsnCharacterString(String value)
  {
    AsnOutputStream out = new AsnOutputStream();
    out.writeCharacterString(value);
    return out.toByteArray();
  }
}
