// Stand-in for the host framework's enum schedule: a weekly schedule of enum values.
package javax.baja.schedule;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumSchedule extends BWeeklySchedule implements javax.baja.sys.BIEnum {
  public static final Property in = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property out = newProperty(Flags.READONLY, new BStatusEnum(BDynamicEnum.DEFAULT), null);
  public static final Property defaultOutput = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT), null);
  public static final Type TYPE = Sys.loadType(BEnumSchedule.class);

  @Override public BStatusEnum getOut() { return (BStatusEnum)get(out); }

  @Override public javax.baja.sys.BEnum getEnum() { return getOut().getEnum(); }
  @Override public javax.baja.sys.BFacets getEnumFacets() { return getFacets(); }

  @Override public Type getType() { return TYPE; }
}
