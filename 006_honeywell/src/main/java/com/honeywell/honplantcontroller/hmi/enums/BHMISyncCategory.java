package com.honeywell.honplantcontroller.hmi.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
    range = {
      @Range(value = "datapoints", ordinal = BHMISyncCategory.DATAPOINTS),
      @Range(value = "schedules", ordinal = BHMISyncCategory.SCHEDULES),
      @Range(value = "user", ordinal = BHMISyncCategory.USER),
      @Range(value = "alarmPriority", ordinal = BHMISyncCategory.ALARM_PRIORITY)
    })
public final class BHMISyncCategory extends BFrozenEnum {

  public static final int DATAPOINTS = 1;
  public static final int SCHEDULES = 2;
  public static final int USER = 4;
  public static final int ALARM_PRIORITY = 5;

  public static final BHMISyncCategory datapoints = new BHMISyncCategory(DATAPOINTS);
  public static final BHMISyncCategory schedules = new BHMISyncCategory(SCHEDULES);
  public static final BHMISyncCategory user = new BHMISyncCategory(USER);
  public static final BHMISyncCategory alarmPriority = new BHMISyncCategory(ALARM_PRIORITY);

  public static final BHMISyncCategory DEFAULT = datapoints;

  public static BHMISyncCategory make(int ordinal) {
    return (BHMISyncCategory) datapoints.getRange().get(ordinal, false);
  }

  public static BHMISyncCategory make(String s) {
    return (BHMISyncCategory) datapoints.getRange().get(s);
  }

  private BHMISyncCategory(int ordinal) {
    super(ordinal);
  }

  @Override
  public Type getType() {
    return TYPE;
  }
  /*+ ------------ END BAJADOC - DO NOT EDIT ------------ +*/
  public static final Type TYPE = Sys.loadType(BHMISyncCategory.class);
}
