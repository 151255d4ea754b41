// Stand-in for the HVAC runtime module's output delay dialog value: the delay type and the delay
// as a value in a unit.
package cl.hvac.bajabase;

import cl.hvac.base.BDelayType;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSwitchingLogicEditOutputDelay extends BStruct {
  public static final Property delayType = newProperty(0, BDelayType.none, null);
  public static final Property delayValue = newProperty(0, 0L, null);
  public static final Property delayUnit = newProperty(0, BSwitchingLogicDelayUnit.seconds, null);
  public static final Type TYPE = Sys.loadType(BSwitchingLogicEditOutputDelay.class);

  public BDelayType getDelayType() { return (BDelayType)get(delayType); }
  public void setDelayType(BDelayType v) { set(delayType, v); }
  public long getDelayValue() { return getLong(delayValue); }
  public void setDelayValue(long v) { setLong(delayValue, v); }
  public BSwitchingLogicDelayUnit getDelayUnit() { return (BSwitchingLogicDelayUnit)get(delayUnit); }
  public void setDelayUnit(BSwitchingLogicDelayUnit v) { set(delayUnit, v); }

  @Override public Type getType() { return TYPE; }
}
