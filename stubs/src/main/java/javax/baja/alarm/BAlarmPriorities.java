// Stand-in for the host framework's alarm priorities of an alarm class: one priority (0 highest,
// 255 lowest) per transition (to offnormal, to fault, to normal, to alert), written "o,f,n,a".
package javax.baja.alarm;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAlarmPriorities extends BSimple {
  public static final BAlarmPriorities DEFAULT = new BAlarmPriorities(255, 255, 255, 255);
  public static final Type TYPE = Sys.loadType(BAlarmPriorities.class);

  private final int toOffnormal, toFault, toNormal, toAlert;

  private BAlarmPriorities(int toOffnormal, int toFault, int toNormal, int toAlert) {
    this.toOffnormal = toOffnormal;
    this.toFault = toFault;
    this.toNormal = toNormal;
    this.toAlert = toAlert;
  }

  public static BAlarmPriorities make(int toOffnormal, int toFault, int toNormal, int toAlert) { return new BAlarmPriorities(toOffnormal, toFault, toNormal, toAlert); }

  /** The priority of a transition into the state. */
  public int get(BSourceState state) {
    return state == BSourceState.fault ? toFault : state == BSourceState.normal ? toNormal : state == BSourceState.alert ? toAlert : toOffnormal;
  }

  @Override public boolean equals(Object o) { return o instanceof BAlarmPriorities && o.toString().equals(toString()); }
  @Override public int hashCode() { return toString().hashCode(); }
  @Override public String toString() { return toOffnormal + "," + toFault + "," + toNormal + "," + toAlert; }
  @Override public BObject decodeFromString(String s) {
    String[] p = s.split(",");
    return make(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()), Integer.parseInt(p[3].trim()));
  }
  @Override public Type getType() { return TYPE; }
}
