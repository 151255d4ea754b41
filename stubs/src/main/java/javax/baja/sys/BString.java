// Stand-in for the host framework's string simple.
package javax.baja.sys;

public final class BString extends BSimple implements javax.baja.data.BIDataValue {
  public static final BString DEFAULT = new BString("");
  public static final Type TYPE = Sys.loadType(BString.class);

  private final String value;

  private BString(String v) { value = v; }

  public static BString make(String v) { return v == null || v.isEmpty() ? DEFAULT : new BString(v); }

  public String getString() { return value; }
  @Override public Type getType() { return TYPE; }
  @Override public BObject decodeFromString(String s) { return make(s); }
  @Override public String toString() { return value; }
  @Override public boolean equals(Object o) { return o instanceof BString && ((BString)o).value.equals(value); }
  @Override public int hashCode() { return value.hashCode(); }
}
