// Stand-in for the host framework's component event mask: the ids of the component events a
// subscriber is told of.
package javax.baja.sys;

public final class BComponentEventMask {
  private final int[] ids;

  private BComponentEventMask(int[] ids) { this.ids = ids.clone(); }

  public static BComponentEventMask make(int[] ids) { return new BComponentEventMask(ids); }

  public boolean includes(int id) {
    for (int i : ids) if (i == id) return true;
    return false;
  }
}
