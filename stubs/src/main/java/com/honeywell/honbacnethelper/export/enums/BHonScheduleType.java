// Stand-in for the maker's BACnet helper module: the kind of value an exported schedule gives.
package com.honeywell.honbacnethelper.export.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BHonScheduleType extends BFrozenEnum {
  public static final BHonScheduleType booleanSchedule = new BHonScheduleType(0);
  public static final BHonScheduleType numericSchedule = new BHonScheduleType(1);
  public static final BHonScheduleType enumSchedule = new BHonScheduleType(2);
  public static final BHonScheduleType stringSchedule = new BHonScheduleType(3);
  public static final BHonScheduleType DEFAULT = booleanSchedule;
  public static final Type TYPE = Sys.loadType(BHonScheduleType.class);

  private BHonScheduleType(int ordinal) { super(ordinal); }

  @Override public Type getType() { return TYPE; }
}
