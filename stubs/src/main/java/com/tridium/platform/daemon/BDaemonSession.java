// Stand-in for the host framework's session with a controller's platform daemon. Its file space is
// a folder on this machine (folder); the daemon's station manager answers from stations, a list
// "name=status,..." of the stations the platform runs; the daemon's time zone is timeZone (an id,
// empty for this machine's) and its NRE part version nrePartVersion. Connecting (the connect
// action) lets the session's nav node factories (its children) add their nav nodes. A running
// session is found by host and port (PlatformDaemon.make).
package com.tridium.platform.daemon;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.security.BPassword;
import javax.baja.security.BUsernameAndPassword;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import com.tridium.platform.BSessionNavNodeFactory;
import com.tridium.platform.daemon.file.BDefaultDaemonFileSpace;

public class BDaemonSession extends BComponent {
  public static final Property folder = newProperty(0, "", null);
  public static final Property host = newProperty(0, "localhost", null);
  public static final Property port = newProperty(0, 3011, null);
  public static final Property username = newProperty(0, "", null);
  public static final Property password = newProperty(0, BPassword.DEFAULT, null);
  public static final Property stations = newProperty(0, "", null);
  public static final Property timeZone = newProperty(0, "", null);
  public static final Property nrePartVersion = newProperty(0, "", null);
  public static final Action connect = newAction(0, null);
  public static final Type TYPE = Sys.loadType(BDaemonSession.class);

  private static final Map<String, BDaemonSession> RUNNING = new ConcurrentHashMap<>();

  @Override public Type getType() { return TYPE; }

  public String getFolder() { return getString(folder); }
  public String getHost() { return getString(host); }
  public int getPort() { return getInt(port); }
  public String getStations() { return getString(stations); }
  public String getTimeZone() { return getString(timeZone); }

  public BUsernameAndPassword getCredentials() {
    return new BUsernameAndPassword(getString(username), (BPassword)get(password));
  }

  public BDefaultDaemonFileSpace getFileSpace() { return new BDefaultDaemonFileSpace(new File(getFolder())); }

  public HostProperties getHostProperties() { return new HostProperties(getString(nrePartVersion)); }

  public void connect() { invoke(connect, null, null); }

  /** Each nav node factory below the session adds its nav nodes. */
  public void doConnect() {
    for (BSessionNavNodeFactory f : getChildren(BSessionNavNodeFactory.class)) f.connect();
  }

  @Override public void started() { RUNNING.put(getHost() + ":" + getPort(), this); }
  @Override public void stopped() { RUNNING.remove(getHost() + ":" + getPort(), this); }

  /** The running session with the daemon at the host and port, or null. */
  public static BDaemonSession find(String host, int port) { return RUNNING.get(host + ":" + port); }

  /** What the daemon tells of its host. */
  public static final class HostProperties {
    private final String nrePartVersion;

    HostProperties(String nrePartVersion) { this.nrePartVersion = nrePartVersion; }

    public String getNrePartVersion() { return nrePartVersion; }
  }
}
