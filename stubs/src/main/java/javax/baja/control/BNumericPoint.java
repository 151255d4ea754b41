// Stand-in for the host framework's numeric input point: out is a BStatusNumeric.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericPoint extends BControlPoint implements javax.baja.sys.BINumeric {
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Type TYPE = Sys.loadType(BNumericPoint.class);

  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
  public void setOut(BStatusNumeric v) { set(out, v, null); }
  @Override public BStatusValue getOutStatusValue() { return getOut(); }
  @Override public Type getType() { return TYPE; }
}
