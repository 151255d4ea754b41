// Stand-in for the host framework's station: the root component of the running program. It owns
// the component space (handles) and starts and stops the whole tree.
package javax.baja.sys;

import javax.baja.space.BComponentSpace;

public class BStation extends BComponent {
  public static final Type TYPE = Sys.loadType(BStation.class);

  private final String stationName;
  private volatile boolean steady;

  public BStation() { this("station"); }

  public BStation(String name) {
    stationName = name;
    mount(new BComponentSpace(this));
  }

  public String getStationName() { return stationName; }

  public javax.baja.util.BServiceContainer getServices() { return (javax.baja.util.BServiceContainer)get("Services"); }

  /** Starts the tree, then calls atSteadyState on every component. */
  public void startStation() {
    Sys.setStation(this);
    start();
    steady = true;
    steadyState(this);
  }

  private static void steadyState(BComponent c) {
    c.reachSteadyState();
    for (BComponent child : c.getChildComponents()) steadyState(child);
  }

  public boolean isSteady() { return steady; }

  public void stopStation() {
    steady = false;
    stop();
    Sys.setStation(null);
  }

  @Override public Type getType() { return TYPE; }
}
