// Stand-in for the host framework's encoder of a stored password; this one keeps the password
// reversible.
package javax.baja.security;

public class BAbstractPasswordEncoder {
  public boolean isReversible() { return true; }
}
