/*
 * Immutable byte sequence that copies the array on the way in and on every read, so callers cannot
 * change a stored value. It prints as hex, and decodeFromString parses hex back through make.
 */
package com.honeywell.platHMI.datatypes;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An octet string; as a MAC address, its bytes.
 */
@NiagaraType
public final class BHMIOctetString extends BSimple
{
  public static final BHMIOctetString DEFAULT = new BHMIOctetString(new byte[0]);

  /**
   * Null and empty arrays both map to the shared DEFAULT instead of a new object.
   */
  public static BHMIOctetString make(byte[] bytes) { return bytes == null || bytes.length == 0 ? DEFAULT : new BHMIOctetString(bytes.clone()); }

  private BHMIOctetString(byte[] bytes) { this.bytes = bytes; }

  public byte[] getBytes() { return bytes.clone(); }
  public byte[] getAddr() { return bytes.clone(); }
  public int length() { return bytes.length; }

  @Override
  public boolean equals(Object o) { return o instanceof BHMIOctetString && java.util.Arrays.equals(bytes, ((BHMIOctetString)o).bytes); }

  @Override
  public int hashCode() { return java.util.Arrays.hashCode(bytes); }

  @Override
  public String toString() { return ByteArrayUtil.toHexString(bytes, 0, bytes.length); }

  @Override
  public BObject decodeFromString(String s)
  {
    // Every non-hex character is dropped first, so "0a:1b:2c" parses to 3 bytes. With an odd digit
    // count the last digit is ignored, because the length is halved with integer division.
    s = s.replaceAll("[^0-9A-Fa-f]", "");
    byte[] b = new byte[s.length() / 2];
    for (int i = 0; i < b.length; i++) b[i] = (byte)Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
    return make(b);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIOctetString.class);

  private final byte[] bytes;
}
