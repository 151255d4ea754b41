// Stand-in for the host framework's universally unique id: 16 bytes.
package javax.baja.util;

import java.nio.ByteBuffer;
import java.util.UUID;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BUuid extends BSimple {
  public static final BUuid DEFAULT = new BUuid(new UUID(0, 0));
  public static final Type TYPE = Sys.loadType(BUuid.class);

  private final UUID uuid;

  private BUuid(UUID uuid) { this.uuid = uuid; }

  public static BUuid make() { return new BUuid(UUID.randomUUID()); }
  public static BUuid make(String s) { return new BUuid(UUID.fromString(s)); }

  public static BUuid make(byte[] b) {
    ByteBuffer bb = ByteBuffer.wrap(b);
    return new BUuid(new UUID(bb.getLong(), bb.getLong()));
  }

  public byte[] getBytes() {
    return ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array();
  }

  @Override public Type getType() { return TYPE; }
  @Override public boolean equals(Object o) { return o instanceof BUuid && ((BUuid)o).uuid.equals(uuid); }
  @Override public int hashCode() { return uuid.hashCode(); }
  @Override public String toString() { return uuid.toString(); }
  @Override public BObject decodeFromString(String s) { return make(s.trim()); }
}
