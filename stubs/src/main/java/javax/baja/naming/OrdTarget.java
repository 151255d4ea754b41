// Stand-in for the host framework's ord target: the object an ord resolved to.
package javax.baja.naming;

import javax.baja.sys.BObject;

public final class OrdTarget {
  private final BObject object;

  OrdTarget(BObject object) { this.object = object; }

  public BObject get() { return object; }
}
