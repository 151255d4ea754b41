// Stand-in for the host framework's station on a platform: its name and status.
package javax.baja.platform;

import javax.baja.sys.BString;

public final class RemoteStation {
  private final String name, status;

  RemoteStation(String name, String status) {
    this.name = name;
    this.status = status;
  }

  public String getName() { return name; }
  public BString getStatus() { return BString.make(status); }
}
