// Stand-in for the host framework's navigation root: it hands nav events to its listeners (the
// workbench's trees; none here).
package javax.baja.nav;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class BNavRoot {
  public static final BNavRoot INSTANCE = new BNavRoot();

  private final List<Consumer<NavEvent>> listeners = new CopyOnWriteArrayList<>();

  private BNavRoot() {}

  public void addListener(Consumer<NavEvent> l) { listeners.add(l); }
  public void removeListener(Consumer<NavEvent> l) { listeners.remove(l); }

  public void fireNavEvent(NavEvent e) {
    for (Consumer<NavEvent> l : listeners) l.accept(e);
  }
}
