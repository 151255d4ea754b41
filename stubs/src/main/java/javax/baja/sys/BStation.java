// Stand-in for the host framework's station: the root component of the running program. It owns
// the component space (handles) and starts and stops the whole tree.
package javax.baja.sys;

import javax.baja.space.BComponentSpace;

public class BStation extends BComponent {
  public static final Type TYPE = Sys.loadType(BStation.class);

  private final String stationName;

  public BStation() { this("station"); }

  public BStation(String name) {
    stationName = name;
    mount(new BComponentSpace(this));
  }

  public String getStationName() { return stationName; }

  public void startStation() {
    Sys.setStation(this);
    start();
  }

  public void stopStation() {
    stop();
    Sys.setStation(null);
  }

  @Override public Type getType() { return TYPE; }
}
