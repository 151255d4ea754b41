// Stand-in for the HVAC runtime module's value reference type: a switching logic row's value
// comes through a connection (a link) or is a constant.
package cl.hvac.bajabase;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSwitchingLogicValueRefType extends BFrozenEnum {
  public static final BSwitchingLogicValueRefType connection = new BSwitchingLogicValueRefType(0);
  public static final BSwitchingLogicValueRefType constant = new BSwitchingLogicValueRefType(1);
  public static final BSwitchingLogicValueRefType DEFAULT = constant;
  public static final Type TYPE = Sys.loadType(BSwitchingLogicValueRefType.class);

  private BSwitchingLogicValueRefType(int ordinal) { super(ordinal); }

  public static BSwitchingLogicValueRefType make(int ordinal) { return (BSwitchingLogicValueRefType)constant.getRange().get(ordinal); }

  @Override public Type getType() { return TYPE; }
}
