// Stand-in for the host framework's mark: components marked for a move, copy or drop, each with
// the name it goes under.
package javax.baja.space;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;

public class Mark {
  private final BComponent[] values;
  private final String[] names;

  public Mark(BComponent[] values, String[] names) {
    this.values = values.clone();
    this.names = names.clone();
  }

  public Mark(BComponent[] values) { this(values, namesOf(values)); }

  private static String[] namesOf(BComponent[] values) {
    String[] n = new String[values.length];
    for (int i = 0; i < n.length; i++) n[i] = values[i].getName();
    return n;
  }

  public BObject[] getValues() { return values.clone(); }
  public String[] getNames() { return names.clone(); }

  /** Moves the marked components under the container (out of their parents first). */
  public void moveTo(BComponent container, Context cx) {
    for (int i = 0; i < values.length; i++) {
      BComponent c = values[i];
      if (c.getParent() != null) ((BComponent)c.getParent()).remove(c);
      container.add(names[i], c, 0, null, cx);
    }
  }
}
