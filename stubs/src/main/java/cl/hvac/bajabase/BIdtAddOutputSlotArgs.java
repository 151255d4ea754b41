// Stand-in for the HVAC runtime module's argument of the I/D/T add-output action: the new
// output's name.
package cl.hvac.bajabase;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BIdtAddOutputSlotArgs extends BStruct {
  public static final Property outputName = newProperty(0, "", null);
  public static final Type TYPE = Sys.loadType(BIdtAddOutputSlotArgs.class);

  public String getOutputName() { return getString(outputName); }
  public void setOutputName(String v) { setString(outputName, v); }

  @Override public Type getType() { return TYPE; }
}
