// Stand-in for the HVAC runtime module's numeric switching logic row (with hysteresis).
package cl.hvac.bajabase;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSwitchingLogicRowNumeric extends BSwitchingLogicRowBase {
  public static final Property value = newProperty(0, new BStatusNumeric(), null);
  public static final Property comparison = newProperty(0, new BStatusNumeric(), null);
  public static final Property hysteresis = newProperty(0, new BStatusNumeric(), null);
  public static final Type TYPE = Sys.loadType(BSwitchingLogicRowNumeric.class);

  public BStatusNumeric getValue() { return (BStatusNumeric)get(value); }
  public BStatusNumeric getComparison() { return (BStatusNumeric)get(comparison); }

  @Override public Property getValueProperty() { return value; }
  @Override public Property getComparisonProperty() { return comparison; }
  @Override public Property getHysteresisProperty() { return hysteresis; }
  @Override public Type getType() { return TYPE; }
}
