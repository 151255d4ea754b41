// Stand-in for the host framework's alarm state of a source.
package javax.baja.alarm.ext;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAlarmState extends BFrozenEnum {
  public static final BAlarmState normal = new BAlarmState(0);
  public static final BAlarmState lowLimit = new BAlarmState(1);
  public static final BAlarmState highLimit = new BAlarmState(2);
  public static final BAlarmState offnormal = new BAlarmState(3);
  public static final BAlarmState fault = new BAlarmState(4);
  public static final BAlarmState DEFAULT = normal;
  public static final Type TYPE = Sys.loadType(BAlarmState.class);

  private BAlarmState(int ordinal) { super(ordinal); }

  public static BAlarmState make(int ordinal) { return (BAlarmState)normal.getRange().get(ordinal); }
  public static BAlarmState make(String tag) { return (BAlarmState)normal.getRange().get(tag); }

  @Override public Type getType() { return TYPE; }
}
