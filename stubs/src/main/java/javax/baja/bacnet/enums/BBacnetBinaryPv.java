// Stand-in for the host framework's BACnet binary present value (inactive, active).
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetBinaryPv extends BFrozenEnum {
  public static final BBacnetBinaryPv inactive = new BBacnetBinaryPv(0);
  public static final BBacnetBinaryPv active = new BBacnetBinaryPv(1);
  public static final BBacnetBinaryPv DEFAULT = inactive;
  public static final Type TYPE = Sys.loadType(BBacnetBinaryPv.class);

  private BBacnetBinaryPv(int ordinal) { super(ordinal); }

  public static BBacnetBinaryPv make(int ordinal) { return (BBacnetBinaryPv)DEFAULT.getRange().get(ordinal, false); }
  public static BBacnetBinaryPv make(String tag) { return (BBacnetBinaryPv)DEFAULT.getRange().get(tag); }

  public boolean isActive() { return this == active; }

  @Override public Type getType() { return TYPE; }
}
