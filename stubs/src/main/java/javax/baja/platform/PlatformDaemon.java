// Stand-in for the host framework's platform daemon client: the daemon a running daemon session
// reaches at the host and port, if the credentials are the session's.
package javax.baja.platform;

import javax.baja.security.BUsernameAndPassword;

import com.tridium.platform.daemon.BDaemonSession;

public final class PlatformDaemon {
  private final BDaemonSession session;

  private PlatformDaemon(BDaemonSession session) { this.session = session; }

  public static PlatformDaemon make(String host, int port, BUsernameAndPassword credentials) throws Exception {
    BDaemonSession s = BDaemonSession.find(host, port);
    if (s == null) throw new java.net.ConnectException("no daemon at " + host + ":" + port);
    if (credentials == null || !credentials.equals(s.getCredentials())) throw new SecurityException("credentials refused");
    return new PlatformDaemon(s);
  }

  public StationManager getStationManager() { return new StationManager(session); }
}
