// Stand-in for the host framework's enum schedule: a weekly schedule of enum values.
package javax.baja.schedule;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumSchedule extends BWeeklySchedule {
  public static final Property in = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property out = newProperty(Flags.READONLY, new BStatusEnum(BDynamicEnum.DEFAULT), null);
  public static final Property defaultOutput = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT), null);
  public static final Type TYPE = Sys.loadType(BEnumSchedule.class);

  @Override public BStatusEnum getOut() { return (BStatusEnum)get(out); }

  @Override public Type getType() { return TYPE; }
}
