// Stand-in for the host framework's time zone: a zone id.
package javax.baja.timezone;

import java.time.ZoneId;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Holds a java.time ZoneId; make and decodeFromString parse ids with ZoneId.of, and DEFAULT is
 * UTC.
 */
public final class BTimeZone extends BSimple {
  public static final BTimeZone DEFAULT = new BTimeZone(ZoneId.of("UTC"));
  public static final Type TYPE = Sys.loadType(BTimeZone.class);

  private final ZoneId zone;

  private BTimeZone(ZoneId zone) { this.zone = zone; }

  public static BTimeZone make(String id) { return new BTimeZone(ZoneId.of(id)); }
  /** This machine's time zone. */
  public static BTimeZone getLocal() { return new BTimeZone(ZoneId.systemDefault()); }

  public ZoneId getZoneId() { return zone; }

  @Override public Type getType() { return TYPE; }
  @Override public BObject decodeFromString(String s) { return make(s.trim()); }
  @Override public boolean equals(Object o) { return o instanceof BTimeZone && ((BTimeZone)o).zone.equals(zone); }
  @Override public int hashCode() { return zone.hashCode(); }
  @Override public String toString() { return zone.getId(); }
}
