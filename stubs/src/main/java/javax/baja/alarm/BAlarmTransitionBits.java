// Stand-in for the host framework's set of alarm transitions (to offnormal, to fault, to normal,
// to alert). Its text form names the set transitions, e.g. "toFault|toNormal".
package javax.baja.alarm;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAlarmTransitionBits extends BSimple {
  public static final int TO_OFFNORMAL = 0x1;
  public static final int TO_FAULT = 0x2;
  public static final int TO_NORMAL = 0x4;
  public static final int TO_ALERT = 0x8;
  private static final String[] NAMES = { "toOffnormal", "toFault", "toNormal", "toAlert" };

  public static final BAlarmTransitionBits EMPTY = new BAlarmTransitionBits(0);
  public static final BAlarmTransitionBits ALL = new BAlarmTransitionBits(0xF);
  public static final BAlarmTransitionBits DEFAULT = ALL;
  public static final Type TYPE = Sys.loadType(BAlarmTransitionBits.class);

  private final int bits;

  private BAlarmTransitionBits(int bits) { this.bits = bits; }

  public static BAlarmTransitionBits make(int bits) { return bits == 0 ? EMPTY : bits == 0xF ? ALL : new BAlarmTransitionBits(bits & 0xF); }

  public int getBits() { return bits; }
  public boolean isToOffnormal() { return (bits & TO_OFFNORMAL) != 0; }
  public boolean isToFault() { return (bits & TO_FAULT) != 0; }
  public boolean isToNormal() { return (bits & TO_NORMAL) != 0; }
  public boolean isToAlert() { return (bits & TO_ALERT) != 0; }

  /** Whether the transition into the state is in the set. */
  public boolean includes(BSourceState state) {
    if (state == BSourceState.offnormal) return isToOffnormal();
    if (state == BSourceState.fault) return isToFault();
    if (state == BSourceState.alert) return isToAlert();
    return isToNormal();
  }

  @Override public Type getType() { return TYPE; }
  @Override public boolean equals(Object o) { return o instanceof BAlarmTransitionBits && ((BAlarmTransitionBits)o).bits == bits; }
  @Override public int hashCode() { return bits; }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < NAMES.length; i++) if ((bits & (1 << i)) != 0) sb.append(sb.length() > 0 ? "|" : "").append(NAMES[i]);
    return sb.length() == 0 ? "none" : sb.toString();
  }

  @Override
  public BObject decodeFromString(String s) {
    int b = 0;
    for (String n : s.trim().split("[|,]")) for (int i = 0; i < NAMES.length; i++) if (NAMES[i].equals(n.trim())) b |= 1 << i;
    return make(b);
  }
}
