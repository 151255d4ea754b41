// Stand-in for the host framework's string point: out is a BStatusString.
package javax.baja.control;

import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Unlike the framework's class, this stub has no priority array or actions.
 */
public class BStringWritable extends BControlPoint {
  public static final Property out = newProperty(Flags.READONLY | Flags.TRANSIENT | Flags.SUMMARY, new BStatusString(""), null);
  public static final Type TYPE = Sys.loadType(BStringWritable.class);

  public BStatusString getOut() { return (BStatusString)get(out); }
  public void setOut(BStatusString v) { set(out, v, null); }
  @Override public BStatusValue getOutStatusValue() { return getOut(); }
  @Override public Type getType() { return TYPE; }
}
