// Stand-in for the HVAC runtime module's boolean switching logic row.
package cl.hvac.bajabase;

import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSwitchingLogicRowBoolean extends BSwitchingLogicRowBase {
  public static final Property value = newProperty(0, new BStatusBoolean(), null);
  public static final Property comparison = newProperty(0, new BStatusBoolean(), null);
  public static final Type TYPE = Sys.loadType(BSwitchingLogicRowBoolean.class);

  public BStatusBoolean getValue() { return (BStatusBoolean)get(value); }
  public BStatusBoolean getComparison() { return (BStatusBoolean)get(comparison); }

  @Override public Property getValueProperty() { return value; }
  @Override public Property getComparisonProperty() { return comparison; }
  @Override public Type getType() { return TYPE; }
}
