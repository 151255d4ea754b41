// Stand-in for the host framework's station manager of a platform daemon: the stations the
// platform runs, from the session's list "name=status,...".
package javax.baja.platform;

import java.util.ArrayList;
import java.util.List;

import com.tridium.platform.daemon.BDaemonSession;

public final class StationManager {
  private final BDaemonSession session;

  StationManager(BDaemonSession session) { this.session = session; }

  public RemoteStation[] getAllStations() {
    List<RemoteStation> list = new ArrayList<>();
    for (String entry : session.getStations().split(",")) {
      int eq = entry.indexOf('=');
      if (eq > 0) list.add(new RemoteStation(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim()));
    }
    return list.toArray(new RemoteStation[0]);
  }
}
