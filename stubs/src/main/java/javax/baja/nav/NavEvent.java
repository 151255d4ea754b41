// Stand-in for the host framework's navigation event: a child of a nav node was added or removed.
package javax.baja.nav;

import javax.baja.naming.BOrd;
import javax.baja.sys.Context;

public final class NavEvent {
  public static final int ADDED = 1;
  public static final int REMOVED = 2;

  private final int id;
  private final BOrd parentOrd;
  private final String childName;

  private NavEvent(int id, BOrd parentOrd, String childName) {
    this.id = id;
    this.parentOrd = parentOrd;
    this.childName = childName;
  }

  public static NavEvent makeAdded(BOrd parentOrd, String childName, Context cx) { return new NavEvent(ADDED, parentOrd, childName); }
  public static NavEvent makeRemoved(BOrd parentOrd, String childName, Context cx) { return new NavEvent(REMOVED, parentOrd, childName); }

  public int getId() { return id; }
  public BOrd getParentOrd() { return parentOrd; }
  public String getChildName() { return childName; }
}
