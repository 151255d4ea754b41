// Stand-in for the host framework's password value: a text (the default is the empty one); it
// prints hidden.
package javax.baja.security;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPassword extends BSimple {
  public static final BPassword DEFAULT = new BPassword("");
  public static final Type TYPE = Sys.loadType(BPassword.class);

  private final String value;

  private BPassword(String value) { this.value = value; }

  public static BPassword make(String value) { return value == null || value.isEmpty() ? DEFAULT : new BPassword(value); }

  public String getValue() { return value; }
  public boolean isDefault() { return value.isEmpty(); }

  @Override public Type getType() { return TYPE; }
  @Override public String encodeToString() { return value; }
  @Override public BObject decodeFromString(String s) { return make(s); }
  @Override public boolean equals(Object o) { return o instanceof BPassword && ((BPassword)o).value.equals(value); }
  @Override public int hashCode() { return value.hashCode(); }
  @Override public String toString() { return "****"; }
}
