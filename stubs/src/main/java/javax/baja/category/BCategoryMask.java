// Stand-in for the host framework's category mask: the categories (index 1 and up) a component
// is in.
package javax.baja.category;

import java.util.BitSet;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BCategoryMask extends BSimple {
  public static final BCategoryMask NULL = new BCategoryMask(new BitSet());
  public static final BCategoryMask DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BCategoryMask.class);

  private final BitSet bits;

  private BCategoryMask(BitSet bits) { this.bits = bits; }

  public static BCategoryMask make(int[] indices) {
    BitSet b = new BitSet();
    for (int i : indices) b.set(i);
    return new BCategoryMask(b);
  }

  public boolean get(int index) { return bits.get(index); }
  public int[] toArray() { return bits.stream().toArray(); }

  @Override public String encodeToString() { return bits.toString(); }
  @Override public BObject decodeFromString(String s) {
    String body = s.replaceAll("[{}\\s]", "");
    if (body.isEmpty()) return NULL;
    String[] parts = body.split(",");
    int[] idx = new int[parts.length];
    for (int i = 0; i < parts.length; i++) idx[i] = Integer.parseInt(parts[i]);
    return make(idx);
  }
  @Override public boolean equals(Object o) { return o instanceof BCategoryMask && ((BCategoryMask)o).bits.equals(bits); }
  @Override public int hashCode() { return bits.hashCode(); }
  @Override public String toString() { return encodeToString(); }
  @Override public Type getType() { return TYPE; }
}
