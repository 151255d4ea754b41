// Stand-in for the host framework's credentials of a user name and password.
package javax.baja.security;

import java.util.Objects;

import javax.baja.sys.BObject;

public final class BUsernameAndPassword extends BObject {
  private final String username;
  private final BPassword password;

  public BUsernameAndPassword(String username, BPassword password) {
    this.username = username == null ? "" : username;
    this.password = password == null ? BPassword.DEFAULT : password;
  }

  public String getUsername() { return username; }
  public BPassword getPassword() { return password; }

  @Override public boolean equals(Object o) {
    return o instanceof BUsernameAndPassword && ((BUsernameAndPassword)o).username.equals(username) && ((BUsernameAndPassword)o).password.equals(password);
  }
  @Override public int hashCode() { return Objects.hash(username, password); }
}
