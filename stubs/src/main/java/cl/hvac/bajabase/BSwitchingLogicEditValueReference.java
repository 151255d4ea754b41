// Stand-in for the HVAC runtime module's value reference of the row dialog: whether a row value
// comes through a connection or is a constant, and the constant (a status value).
package cl.hvac.bajabase;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSwitchingLogicEditValueReference extends BStruct {
  public static final Property refType = newProperty(0, BSwitchingLogicValueRefType.constant, null);
  public static final Property value = newProperty(0, new BStatusNumeric(), null);
  public static final Type TYPE = Sys.loadType(BSwitchingLogicEditValueReference.class);

  public BSwitchingLogicValueRefType getRefType() { return (BSwitchingLogicValueRefType)get(refType); }
  public void setRefType(BSwitchingLogicValueRefType v) { set(refType, v); }
  public BValue getValue() { return get(value); }
  public void setValue(BValue v) { set(value, v); }

  @Override public Type getType() { return TYPE; }
}
