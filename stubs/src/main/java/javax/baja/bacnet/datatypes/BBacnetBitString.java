// Stand-in for the host framework's BACnet bit string: a fixed number of bits, bit 0 first.
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetBitString extends BSimple {
  public static final BBacnetBitString DEFAULT = new BBacnetBitString(new boolean[0]);
  public static final Type TYPE = Sys.loadType(BBacnetBitString.class);

  private final boolean[] bits;

  private BBacnetBitString(boolean[] bits) { this.bits = bits.clone(); }

  public static BBacnetBitString make(boolean[] bits) { return new BBacnetBitString(bits); }

  public int getBitCount() { return bits.length; }
  /** The bit of the index; false past the end. */
  public boolean getBit(int index) { return index >= 0 && index < bits.length && bits[index]; }
  public boolean[] getBits() { return bits.clone(); }

  @Override public boolean equals(Object o) { return o instanceof BBacnetBitString && java.util.Arrays.equals(((BBacnetBitString)o).bits, bits); }
  @Override public int hashCode() { return java.util.Arrays.hashCode(bits); }
  @Override public String toString() {
    StringBuilder s = new StringBuilder();
    for (boolean b : bits) s.append(b ? '1' : '0');
    return s.toString();
  }
  @Override public BObject decodeFromString(String s) {
    boolean[] b = new boolean[s.trim().length()];
    for (int i = 0; i < b.length; i++) b[i] = s.trim().charAt(i) == '1';
    return make(b);
  }
  @Override public Type getType() { return TYPE; }
}
