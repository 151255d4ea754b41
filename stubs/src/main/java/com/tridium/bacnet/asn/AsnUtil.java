// Stand-in for the host framework's ASN.1 helpers: the value of one encoded enumerated or
// unsigned value.
package com.tridium.bacnet.asn;

import javax.baja.bacnet.io.AsnException;

public final class AsnUtil {
  private AsnUtil() {}

  public static int fromAsnEnumerated(byte[] encoded) throws AsnException { return new AsnInputStream(encoded).readEnumerated(); }

  public static int fromAsnUnsignedInt(byte[] encoded) throws AsnException { return new AsnInputStream(encoded).readUnsignedInt(); }
}
