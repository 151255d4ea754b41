// Stand-in for the host framework's notification: a component with dynamic slots that is raised
// to the workbench. Raising hands it to every registered listener (the console prints it).
package javax.baja.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNotification extends BComponent {
  public static final Type TYPE = Sys.loadType(BNotification.class);
  private static final List<Consumer<BNotification>> LISTENERS = new CopyOnWriteArrayList<>();

  public static void addListener(Consumer<BNotification> l) { LISTENERS.add(l); }
  public static void removeListener(Consumer<BNotification> l) { LISTENERS.remove(l); }

  /** Sends the notification; the flag asks for delivery to remote workbenches too. */
  public void raise(boolean remote) {
    for (Consumer<BNotification> l : LISTENERS) l.accept(this);
  }

  @Override public Type getType() { return TYPE; }
}
