// Stand-in for the host framework's enum input point: out is a BStatusEnum.
package javax.baja.control;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.BDynamicEnum;
public class BEnumPoint extends BControlPoint {
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Type TYPE = Sys.loadType(BEnumPoint.class);

  public BStatusEnum getOut() { return (BStatusEnum)get(out); }
  public void setOut(BStatusEnum v) { set(out, v, null); }
  @Override public BStatusValue getOutStatusValue() { return getOut(); }
  @Override public Type getType() { return TYPE; }
}
