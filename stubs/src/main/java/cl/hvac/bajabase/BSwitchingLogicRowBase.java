// Stand-in for the HVAC runtime module's switching logic row: a condition (relation operator)
// between its actual value and its comparison value (numeric rows with a hysteresis), with a
// delay. The subclasses hold the values of their kind.
package cl.hvac.bajabase;

import cl.hvac.base.BDelayType;
import cl.hvac.base.BRelationOperator;

import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSwitchingLogicRowBase extends BComponent {
  public static final Property condition = newProperty(0, new BStatusEnum(BDynamicEnum.make(BRelationOperator.equal)), null);
  public static final Property delayType = newProperty(0, BDelayType.none, null);
  public static final Property delayMillis = newProperty(0, 0L, null);
  public static final Type TYPE = Sys.loadType(BSwitchingLogicRowBase.class);

  public BStatusEnum getCondition() { return (BStatusEnum)get(condition); }
  public BDelayType getDelayType() { return (BDelayType)get(delayType); }
  public void setDelayType(BDelayType v) { set(delayType, v); }
  public long getDelayMillis() { return getLong(delayMillis); }
  public void setDelayMillis(long v) { setLong(delayMillis, v); }

  public abstract Property getValueProperty();
  public abstract Property getComparisonProperty();
  /** The hysteresis slot, or null for rows without one. */
  public Property getHysteresisProperty() { return null; }

  public BStatusValue getActualStatusValue() { return (BStatusValue)get(getValueProperty()); }
  public BStatusValue getComparisonStatusValue() { return (BStatusValue)get(getComparisonProperty()); }

  /** The hysteresis, or a default value for rows without one. */
  public BStatusNumeric getHysteresis() {
    Property p = getHysteresisProperty();
    return p == null ? new BStatusNumeric() : (BStatusNumeric)get(p);
  }

  public BStatusValue getHysteresisStatusValue() { return getHysteresis(); }

  @Override public Type getType() { return TYPE; }
}
