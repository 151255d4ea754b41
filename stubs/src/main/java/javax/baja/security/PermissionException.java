// Stand-in for the host framework's exception of a user without the permission.
package javax.baja.security;

public class PermissionException extends SecurityException {
  public PermissionException(String msg) { super(msg); }
}
