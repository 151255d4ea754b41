// Stand-in for the HVAC runtime module's row dialog value: the row's name, its actual,
// comparison and hysteresis value references, its condition and delay; the dialog adds one slot
// per case for the row's truth table entries (so it is a component). The value references and
// the condition are edited by their own field editors (the fieldEditor facet).
package cl.hvac.bajabase;

import cl.hvac.base.BDelayType;
import cl.hvac.base.BRelationOperator;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSwitchingLogicEditLogicRowArgs extends BComponent {
  private static final BFacets REF_FE = BFacets.make(BFacets.FIELD_EDITOR, "clHVAC:SwitchingLogicEditValueReferenceFE");

  public static final Property rowName = newProperty(0, "", null);
  public static final Property actualValue = newProperty(0, new BSwitchingLogicEditValueReference(), REF_FE);
  public static final Property condition = newProperty(0, new BStatusEnum(BRelationOperator.equal),
    BFacets.make(BFacets.FIELD_EDITOR, "clHVAC:SwitchingLogicEditConditionFE"));
  public static final Property comparisonValue = newProperty(0, new BSwitchingLogicEditValueReference(), REF_FE);
  public static final Property hysteresis = newProperty(0, new BSwitchingLogicEditValueReference(), REF_FE);
  public static final Property delayType = newProperty(0, BDelayType.none, null);
  public static final Property delayValue = newProperty(0, 0L, null);
  public static final Property delayUnit = newProperty(0, BSwitchingLogicDelayUnit.seconds, null);
  public static final Type TYPE = Sys.loadType(BSwitchingLogicEditLogicRowArgs.class);

  public String getRowName() { return getString(rowName); }
  public void setRowName(String v) { setString(rowName, v); }
  public BSwitchingLogicEditValueReference getActualValue() { return (BSwitchingLogicEditValueReference)get(actualValue); }
  public void setActualValue(BSwitchingLogicEditValueReference v) { set(actualValue, v); }
  public BStatusEnum getCondition() { return (BStatusEnum)get(condition); }
  public void setCondition(BStatusEnum v) { set(condition, v); }
  public BSwitchingLogicEditValueReference getComparisonValue() { return (BSwitchingLogicEditValueReference)get(comparisonValue); }
  public void setComparisonValue(BSwitchingLogicEditValueReference v) { set(comparisonValue, v); }
  public BSwitchingLogicEditValueReference getHysteresis() { return (BSwitchingLogicEditValueReference)get(hysteresis); }
  public void setHysteresis(BSwitchingLogicEditValueReference v) { set(hysteresis, v); }
  public BDelayType getDelayType() { return (BDelayType)get(delayType); }
  public void setDelayType(BDelayType v) { set(delayType, v); }
  public long getDelayValue() { return getLong(delayValue); }
  public void setDelayValue(long v) { setLong(delayValue, v); }
  public BSwitchingLogicDelayUnit getDelayUnit() { return (BSwitchingLogicDelayUnit)get(delayUnit); }
  public void setDelayUnit(BSwitchingLogicDelayUnit v) { set(delayUnit, v); }

  @Override public Type getType() { return TYPE; }
}
