// Stand-in for the HVAC runtime module's argument of the add-input actions: the new input's name.
package cl.hvac.bajabase;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAddInputSlotArgs extends BStruct {
  public static final Property inputName = newProperty(0, "", null);
  public static final Type TYPE = Sys.loadType(BAddInputSlotArgs.class);

  public String getInputName() { return getString(inputName); }
  public void setInputName(String v) { setString(inputName, v); }

  @Override public Type getType() { return TYPE; }
}
