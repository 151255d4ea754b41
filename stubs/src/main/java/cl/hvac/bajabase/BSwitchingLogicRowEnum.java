// Stand-in for the HVAC runtime module's enum switching logic row.
package cl.hvac.bajabase;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSwitchingLogicRowEnum extends BSwitchingLogicRowBase {
  public static final Property value = newProperty(0, new BStatusEnum(), null);
  public static final Property comparison = newProperty(0, new BStatusEnum(), null);
  public static final Type TYPE = Sys.loadType(BSwitchingLogicRowEnum.class);

  public BStatusEnum getValue() { return (BStatusEnum)get(value); }
  public BStatusEnum getComparison() { return (BStatusEnum)get(comparison); }

  @Override public Property getValueProperty() { return value; }
  @Override public Property getComparisonProperty() { return comparison; }
  @Override public Type getType() { return TYPE; }
}
