// Stand-in for the HVAC runtime module's delay type: which switching edges a delay holds back
// (none, the switch on, the switch off, both).
package cl.hvac.base;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BDelayType extends BFrozenEnum {
  public static final BDelayType none = new BDelayType(0);
  public static final BDelayType on = new BDelayType(1);
  public static final BDelayType off = new BDelayType(2);
  public static final BDelayType onOff = new BDelayType(3);
  public static final BDelayType DEFAULT = none;
  public static final Type TYPE = Sys.loadType(BDelayType.class);

  private BDelayType(int ordinal) { super(ordinal); }

  @Override public Type getType() { return TYPE; }
}
