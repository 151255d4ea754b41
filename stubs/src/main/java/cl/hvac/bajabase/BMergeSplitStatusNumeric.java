// Stand-in for the HVAC runtime module's merge/split status numeric: a status numeric with the
// range (an integer) it is merged from or split into.
package cl.hvac.bajabase;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMergeSplitStatusNumeric extends BStatusNumeric {
  public static final Property range = newProperty(0, 0, null);
  public static final Type TYPE = Sys.loadType(BMergeSplitStatusNumeric.class);

  public int getRange() { return getInt(range); }
  public void setRange(int v) { setInt(range, v); }

  @Override public Type getType() { return TYPE; }
}
