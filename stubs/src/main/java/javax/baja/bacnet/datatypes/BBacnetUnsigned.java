// Stand-in for the host framework's BACnet unsigned value.
package javax.baja.bacnet.datatypes;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetUnsigned extends BSimple {
  public static final BBacnetUnsigned DEFAULT = new BBacnetUnsigned(0L);
  public static final Type TYPE = Sys.loadType(BBacnetUnsigned.class);

  private final long value;

  private BBacnetUnsigned(long value) { this.value = value; }

  public static BBacnetUnsigned make(long value) { return new BBacnetUnsigned(value); }

  public long getUnsigned() { return value; }
  public long getLong() { return value; }
  public int getInt() { return (int)value; }

  @Override public boolean equals(Object o) { return o instanceof BBacnetUnsigned && ((BBacnetUnsigned)o).value == value; }
  @Override public int hashCode() { return Long.hashCode(value); }
  @Override public String toString() { return String.valueOf(value); }
  @Override public BObject decodeFromString(String s) { return make(Long.parseLong(s.trim())); }
  @Override public Type getType() { return TYPE; }
}
