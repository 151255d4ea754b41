// Stand-in for the HVAC runtime module's switching logic case: its delay and its truth table
// column.
package cl.hvac.bajabase;

import cl.hvac.base.BDelayType;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSwitchingLogicCol extends BComponent {
  public static final Property delayType = newProperty(0, BDelayType.none, null);
  public static final Property delayMillis = newProperty(0, 0L, null);
  public static final Property truthTableValues = newProperty(0, new BSwitchingLogicConnTypeVector(), null);
  public static final Type TYPE = Sys.loadType(BSwitchingLogicCol.class);

  public BDelayType getDelayType() { return (BDelayType)get(delayType); }
  public void setDelayType(BDelayType v) { set(delayType, v); }
  public long getDelayMillis() { return getLong(delayMillis); }
  public void setDelayMillis(long v) { setLong(delayMillis, v); }
  public BSwitchingLogicConnTypeVector getTruthTableValues() { return (BSwitchingLogicConnTypeVector)get(truthTableValues); }

  @Override public Type getType() { return TYPE; }
}
