// Stand-in for the host framework's status boolean value.
package javax.baja.status;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BStatusBoolean extends BStatusValue {
  public static final Property value = newProperty(0, false, null);
  public static final Type TYPE = Sys.loadType(BStatusBoolean.class);

  public BStatusBoolean() {}
  public BStatusBoolean(boolean v) { setValue(v); }
  public BStatusBoolean(boolean v, BStatus s) { setValue(v); setStatus(s); }

  public boolean getValue() { return getBoolean(value); }
  public void setValue(boolean v) { set(value, javax.baja.sys.BBoolean.make(v), null); }
  @Override public Property getValueProperty() { return value; }
  @Override public Type getType() { return TYPE; }
  public boolean getBoolean() { return getValue(); }
}
