// Stand-in for the host framework's boolean input point: out is a BStatusBoolean.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanPoint extends BControlPoint implements javax.baja.sys.BIBoolean {
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Type TYPE = Sys.loadType(BBooleanPoint.class);

  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
  public void setOut(BStatusBoolean v) { set(out, v, null); }
  @Override public BStatusValue getOutStatusValue() { return getOut(); }
  @Override public Type getType() { return TYPE; }
}
