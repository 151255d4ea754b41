// Stand-in for the host framework's password value: kept with a reversible encoder; its text
// form hides it ("***"), set from the plain text.
package javax.baja.security;

import com.tridium.nre.security.SecretChars;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BPassword extends BSimple {
  public static final BPassword DEFAULT = new BPassword("");
  public static final Type TYPE = Sys.loadType(BPassword.class);
  private static final BAbstractPasswordEncoder ENCODER = new BAbstractPasswordEncoder();

  private final String text;

  private BPassword(String text) { this.text = text; }

  public static BPassword make(String text) { return text == null || text.isEmpty() ? DEFAULT : new BPassword(text); }

  /** The plain text (empty for the default). */
  public String getValue() { return text; }
  public boolean isDefault() { return text.isEmpty(); }

  public BAbstractPasswordEncoder getPasswordEncoder() { return ENCODER; }

  /** The password's characters, to be closed after use. */
  public SecretChars getSecretChars() { return new SecretChars(text.toCharArray()); }

  /** Whether the text is the password. */
  public boolean validate(String candidate) {
    return MessageDigest.isEqual(text.getBytes(StandardCharsets.UTF_8), candidate.getBytes(StandardCharsets.UTF_8));
  }

  @Override public boolean equals(Object o) { return o instanceof BPassword && ((BPassword)o).text.equals(text); }
  @Override public int hashCode() { return text.hashCode(); }
  @Override public String toString() { return text.isEmpty() ? "" : "***"; }
  @Override public BObject decodeFromString(String s) { return make(s); }
  @Override public Type getType() { return TYPE; }
}
