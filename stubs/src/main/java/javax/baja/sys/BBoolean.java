// Stand-in for the host framework's boolean simple.
package javax.baja.sys;

public final class BBoolean extends BSimple {
  public static final BBoolean TRUE = new BBoolean(true);
  public static final BBoolean FALSE = new BBoolean(false);
  public static final BBoolean DEFAULT = FALSE;
  public static final Type TYPE = Sys.loadType(BBoolean.class);

  private final boolean value;

  private BBoolean(boolean v) { value = v; }

  public static BBoolean make(boolean v) { return v ? TRUE : FALSE; }
  public static BBoolean make(String s) { return make(Boolean.parseBoolean(s.trim())); }

  public boolean getBoolean() { return value; }
  @Override public Type getType() { return TYPE; }
  @Override public BObject decodeFromString(String s) { return make(s); }
  @Override public String toString() { return String.valueOf(value); }
}
