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
      @Range(value = "inSync", ordinal = BHMISyncStatus.IN_SYNC),
      @Range(value = "outOfSync", ordinal = BHMISyncStatus.OUT_OF_SYNC),
    },
    defaultValue = "outOfSync")
public final class BHMISyncStatus extends BFrozenEnum {

  public static final int IN_SYNC = 0;
  public static final int OUT_OF_SYNC = 1;

  public static final BHMISyncStatus inSync = new BHMISyncStatus(IN_SYNC);
  public static final BHMISyncStatus outOfSync = new BHMISyncStatus(OUT_OF_SYNC);

  public static final BHMISyncStatus DEFAULT = outOfSync;

  public static BHMISyncStatus make(int ordinal) {
    return (BHMISyncStatus) inSync.getRange().get(ordinal, false);
  }

  public static BHMISyncStatus make(String s) {
    return (BHMISyncStatus) inSync.getRange().get(s);
  }

  private BHMISyncStatus(int ordinal) {
    super(ordinal);
  }

  @Override
  public Type getType() {
    return TYPE;
  }
  /*+ ------------ END BAJADOC - DO NOT EDIT ------------ +*/
  public static final Type TYPE = Sys.loadType(BHMISyncStatus.class);
}
