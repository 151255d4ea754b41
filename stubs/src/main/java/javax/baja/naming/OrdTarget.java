// Stand-in for the host framework's ord target: the object an ord resolved to.
package javax.baja.naming;

import javax.baja.sys.BObject;

public final class OrdTarget {
  private final BObject object;

  OrdTarget(BObject object) { this.object = object; }

  /** The target of the object itself (a view's value). */
  public static OrdTarget make(BObject object) { return new OrdTarget(object); }

  public BObject get() { return object; }

  /** The handle ord of the target component. */
  public BOrd getHandleOrd() { return ((javax.baja.sys.BComponent)object).getHandleOrd(); }
}
