// Stand-in for the HVAC runtime module's switching logic: the true and false values it switches
// between, its output and output delay, and as children its cases (BSwitchingLogicCol) and rows
// (BSwitchingLogicRowBase). Each case holds a truth table entry per row: a new case gets one for
// each row, a new row one in each case, and a removed row's entries go.
package cl.hvac;

import cl.hvac.bajabase.BSwitchingLogicCol;
import cl.hvac.bajabase.BSwitchingLogicRowBase;
import cl.hvac.base.BDelayType;

import java.util.Arrays;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSwitchingLogic extends BComponent {
  public static final Property swlInTrue = newProperty(0, new BStatusNumeric(1), null);
  public static final Property swlInFalse = newProperty(0, new BStatusNumeric(0), null);
  public static final Property swlOut = newProperty(Flags.READONLY | Flags.SUMMARY, new BStatusNumeric(), null);
  public static final Property outDelayType = newProperty(0, BDelayType.none, null);
  public static final Property outDelayMillis = newProperty(0, 0L, null);
  public static final Type TYPE = Sys.loadType(BSwitchingLogic.class);

  public BStatusNumeric getSwlInTrue() { return (BStatusNumeric)get(swlInTrue); }
  public BStatusNumeric getSwlInFalse() { return (BStatusNumeric)get(swlInFalse); }
  public BStatusNumeric getSwlOut() { return (BStatusNumeric)get(swlOut); }
  public BDelayType getOutDelayType() { return (BDelayType)get(outDelayType); }
  public void setOutDelayType(BDelayType v) { set(outDelayType, v); }
  public long getOutDelayMillis() { return getLong(outDelayMillis); }
  public void setOutDelayMillis(long v) { setLong(outDelayMillis, v); }

  @Override
  public void added(Property p, Context cx) {
    int rows = getChildren(BSwitchingLogicRowBase.class).length;
    if (get(p) instanceof BSwitchingLogicRowBase)
      for (BSwitchingLogicCol c : getChildren(BSwitchingLogicCol.class)) c.getTruthTableValues().addEntry();
    else if (get(p) instanceof BSwitchingLogicCol)
      while (((BSwitchingLogicCol)get(p)).getTruthTableValues().size() < rows) ((BSwitchingLogicCol)get(p)).getTruthTableValues().addEntry();
  }

  @Override
  public void checkRemove(Property p, Context cx) {
    if (!(get(p) instanceof BSwitchingLogicRowBase)) return;
    int row = Arrays.asList(getChildren(BSwitchingLogicRowBase.class)).indexOf(get(p));
    for (BSwitchingLogicCol c : getChildren(BSwitchingLogicCol.class)) c.getTruthTableValues().removeEntry(row);
  }

  @Override public Type getType() { return TYPE; }
}
