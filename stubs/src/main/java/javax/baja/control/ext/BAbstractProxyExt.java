// Stand-in for the host framework's proxy extension base: the child of a control point that ties
// it to a data source.
package javax.baja.control.ext;

import javax.baja.control.BControlPoint;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAbstractProxyExt extends BComponent {
  public static final Property status = newProperty(1 | 2, BStatus.ok, null);
  public static final Type TYPE = Sys.loadType(BAbstractProxyExt.class);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  public BControlPoint getParentPoint() { return getParent() instanceof BControlPoint ? (BControlPoint)getParent() : null; }

  @Override public Type getType() { return TYPE; }
}
