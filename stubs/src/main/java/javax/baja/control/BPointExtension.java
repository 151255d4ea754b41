// Stand-in for the host framework's point extension: a child component of a control point.
package javax.baja.control;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPointExtension extends BComponent {
  public static final Type TYPE = Sys.loadType(BPointExtension.class);

  public BControlPoint getParentPoint() { return getParent() instanceof BControlPoint ? (BControlPoint)getParent() : null; }

  @Override public Type getType() { return TYPE; }
}
