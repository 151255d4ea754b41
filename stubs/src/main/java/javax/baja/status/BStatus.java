// Stand-in for the host framework's status: a set of bits (disabled, fault, down, alarm, stale,
// overridden, null, unacked alarm) with optional facets.
package javax.baja.status;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BStatus extends BSimple {
  public static final int DISABLED = 0x01;
  public static final int FAULT = 0x02;
  public static final int DOWN = 0x04;
  public static final int ALARM = 0x08;
  public static final int STALE = 0x10;
  public static final int OVERRIDDEN = 0x20;
  public static final int NULL = 0x40;
  public static final int UNACKED_ALARM = 0x80;
  private static final String[] NAMES = { "disabled", "fault", "down", "alarm", "stale", "overridden", "null", "unackedAlarm" };

  public static final BStatus ok = new BStatus(0, BFacets.NULL);
  public static final BStatus disabled = new BStatus(DISABLED, BFacets.NULL);
  public static final BStatus fault = new BStatus(FAULT, BFacets.NULL);
  public static final BStatus down = new BStatus(DOWN, BFacets.NULL);
  public static final BStatus alarm = new BStatus(ALARM, BFacets.NULL);
  public static final BStatus stale = new BStatus(STALE, BFacets.NULL);
  public static final BStatus overridden = new BStatus(OVERRIDDEN, BFacets.NULL);
  public static final BStatus nullStatus = new BStatus(NULL, BFacets.NULL);
  public static final BStatus unackedAlarm = new BStatus(UNACKED_ALARM, BFacets.NULL);
  public static final BStatus DEFAULT = ok;
  public static final Type TYPE = Sys.loadType(BStatus.class);

  private final int bits;
  private final BFacets facets;

  private BStatus(int bits, BFacets facets) {
    this.bits = bits;
    this.facets = facets;
  }

  public static BStatus make(int bits) { return make(bits, BFacets.NULL); }
  public static BStatus make(int bits, BFacets facets) { return bits == 0 && (facets == null || facets.isNull()) ? ok : new BStatus(bits, facets == null ? BFacets.NULL : facets); }

  private static BStatus with(BStatus s, int bit, boolean on) { return make(on ? s.bits | bit : s.bits & ~bit, s.facets); }
  public static BStatus makeDisabled(BStatus s, boolean on) { return with(s, DISABLED, on); }
  public static BStatus makeFault(BStatus s, boolean on) { return with(s, FAULT, on); }
  public static BStatus makeDown(BStatus s, boolean on) { return with(s, DOWN, on); }
  public static BStatus makeAlarm(BStatus s, boolean on) { return with(s, ALARM, on); }
  public static BStatus makeStale(BStatus s, boolean on) { return with(s, STALE, on); }
  public static BStatus makeOverridden(BStatus s, boolean on) { return with(s, OVERRIDDEN, on); }
  public static BStatus makeNull(BStatus s, boolean on) { return with(s, NULL, on); }
  public static BStatus makeUnackedAlarm(BStatus s, boolean on) { return with(s, UNACKED_ALARM, on); }

  public int getBits() { return bits; }
  /** A number from the status facets. */
  public int geti(String key, int def) { return facets.geti(key, def); }
  public BFacets getFacets() { return facets; }
  public boolean isOk() { return bits == 0; }
  public boolean isValid() { return (bits & (DISABLED | FAULT | DOWN | STALE | NULL)) == 0; }
  public boolean isDisabled() { return (bits & DISABLED) != 0; }
  public boolean isFault() { return (bits & FAULT) != 0; }
  public boolean isDown() { return (bits & DOWN) != 0; }
  public boolean isAlarm() { return (bits & ALARM) != 0; }
  public boolean isStale() { return (bits & STALE) != 0; }
  public boolean isOverridden() { return (bits & OVERRIDDEN) != 0; }
  public boolean isNull() { return (bits & NULL) != 0; }
  public boolean isUnackedAlarm() { return (bits & UNACKED_ALARM) != 0; }

  @Override public Type getType() { return TYPE; }
  @Override public boolean equals(Object o) { return o instanceof BStatus && ((BStatus)o).bits == bits && ((BStatus)o).facets.equals(facets); }
  @Override public int hashCode() { return bits; }

  /** "{ok}", or the names of the set bits, e.g. "{fault,stale}". */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("{");
    for (int i = 0; i < NAMES.length; i++) if ((bits & (1 << i)) != 0) sb.append(sb.length() > 1 ? "," : "").append(NAMES[i]);
    if (sb.length() == 1) sb.append("ok");
    return sb.append('}').toString();
  }

  /** Reads "ok", "fault", "{fault,stale}" or a number. */
  @Override
  public BObject decodeFromString(String s) {
    s = s.trim().replace("{", "").replace("}", "");
    if (s.matches("\\d+")) return make(Integer.parseInt(s));
    int b = 0;
    for (String n : s.split(",")) {
      n = n.trim();
      for (int i = 0; i < NAMES.length; i++) if (NAMES[i].equals(n)) b |= 1 << i;
    }
    return make(b);
  }
}
