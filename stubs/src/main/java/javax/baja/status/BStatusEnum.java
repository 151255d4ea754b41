// Stand-in for the host framework's status BEnum value.
package javax.baja.status;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
public class BStatusEnum extends BStatusValue {
  public static final Property value = newProperty(0, BDynamicEnum.DEFAULT, null);
  public static final Type TYPE = Sys.loadType(BStatusEnum.class);

  public BStatusEnum() {}
  public BStatusEnum(BEnum v) { setValue(v); }
  public BStatusEnum(BEnum v, BStatus s) { setValue(v); setStatus(s); }

  public BEnum getValue() { return (BEnum)get(value); }
  public void setValue(BEnum v) { set(value, v, null); }
  @Override public Property getValueProperty() { return value; }
  @Override public Type getType() { return TYPE; }
  public BEnum getEnum() { return getValue(); }
}
