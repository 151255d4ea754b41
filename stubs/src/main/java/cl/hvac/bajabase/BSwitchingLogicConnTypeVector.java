// Stand-in for the HVAC runtime module's truth table column of a switching logic case: one entry
// per row of the switching logic, in row order, telling what the case takes of that row's
// condition (none: not used, true, false). The switching logic adds and drops entries as rows
// come and go.
package cl.hvac.bajabase;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSwitchingLogicConnTypeVector extends BVector {
  public static final BEnumRange RANGE = BEnumRange.make(new String[] { "none", "true", "false" });
  public static final Type TYPE = Sys.loadType(BSwitchingLogicConnTypeVector.class);

  public BEnum getTruthTableValueEnum(int row) { return (BEnum)get(entry(row)); }
  public String getTruthTableValueTag(int row) { return getTruthTableValueEnum(row).getTag(); }

  /** Sets the row's entry to the ordinal of the enum given. */
  public void setTruthTableValue(int row, BValue value) {
    set(entry(row), BDynamicEnum.make(((BEnum)value).getOrdinal(), RANGE));
  }

  /** The number of entries. */
  public int size() { return getDynamicPropertiesArray().length; }

  /** Adds an entry (none) for a new last row. */
  public void addEntry() { add("row?", BDynamicEnum.make(0, RANGE)); }

  /** Drops the entry of a removed row; the later rows move up. */
  public void removeEntry(int row) { remove(entry(row)); }

  private Property entry(int row) { return getDynamicPropertiesArray()[row]; }

  @Override public Type getType() { return TYPE; }
}
