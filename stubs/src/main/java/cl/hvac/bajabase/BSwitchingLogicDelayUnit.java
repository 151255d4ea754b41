// Stand-in for the HVAC runtime module's unit of a switching logic delay in the edit dialogs.
package cl.hvac.bajabase;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BSwitchingLogicDelayUnit extends BFrozenEnum {
  public static final BSwitchingLogicDelayUnit hours = new BSwitchingLogicDelayUnit(0);
  public static final BSwitchingLogicDelayUnit minutes = new BSwitchingLogicDelayUnit(1);
  public static final BSwitchingLogicDelayUnit seconds = new BSwitchingLogicDelayUnit(2);
  public static final BSwitchingLogicDelayUnit milliseconds = new BSwitchingLogicDelayUnit(3);
  public static final BSwitchingLogicDelayUnit DEFAULT = seconds;
  public static final Type TYPE = Sys.loadType(BSwitchingLogicDelayUnit.class);

  private BSwitchingLogicDelayUnit(int ordinal) { super(ordinal); }

  @Override public Type getType() { return TYPE; }
}
