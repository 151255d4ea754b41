// Stand-in for the host framework's status double value.
package javax.baja.status;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusNumeric extends BStatusValue {
  public static final Property value = newProperty(0, 0.0, null);
  public static final Type TYPE = Sys.loadType(BStatusNumeric.class);

  public BStatusNumeric() {}
  public BStatusNumeric(double v) { setValue(v); }
  public BStatusNumeric(double v, BStatus s) { setValue(v); setStatus(s); }

  public double getValue() { return getDouble(value); }
  public void setValue(double v) { set(value, javax.baja.sys.BDouble.make(v), null); }
  @Override public Property getValueProperty() { return value; }
  @Override public Type getType() { return TYPE; }
  public double getNumeric() { return getValue(); }
}
