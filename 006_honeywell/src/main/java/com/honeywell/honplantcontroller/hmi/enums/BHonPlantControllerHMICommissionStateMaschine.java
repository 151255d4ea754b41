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
      @Range(value = "idle", ordinal = BHonPlantControllerHMICommissionStateMaschine.IDLE),
      @Range(
          value = "initializeBacnetNetwork",
          ordinal = BHonPlantControllerHMICommissionStateMaschine.INITIALIZE_BACNET_NETWORK),
      @Range(
          value = "exportPoints",
          ordinal = BHonPlantControllerHMICommissionStateMaschine.EXPORT_POINTS),
      @Range(
          value = "exportSchedulesAndCalendars",
          ordinal = BHonPlantControllerHMICommissionStateMaschine.EXPORT_SCHEDULES_AND_CALENDARS),
      @Range(
          value = "completeCommission",
          ordinal = BHonPlantControllerHMICommissionStateMaschine.COMPLETE_COMMISSION),
      @Range(
          value = "failedCommission",
          ordinal = BHonPlantControllerHMICommissionStateMaschine.FAILED_COMMISSION)
    })
public final class BHonPlantControllerHMICommissionStateMaschine extends BFrozenEnum {

  public static final int IDLE = 0;
  public static final int INITIALIZE_BACNET_NETWORK = 1;
  public static final int EXPORT_POINTS = 2;
  public static final int EXPORT_SCHEDULES_AND_CALENDARS = 3;
  public static final int COMPLETE_COMMISSION = 4;
  public static final int FAILED_COMMISSION = 5;

  public static final BHonPlantControllerHMICommissionStateMaschine idle = new BHonPlantControllerHMICommissionStateMaschine(IDLE);
  public static final BHonPlantControllerHMICommissionStateMaschine initializeBacnetNetwork =
      new BHonPlantControllerHMICommissionStateMaschine(INITIALIZE_BACNET_NETWORK);
  public static final BHonPlantControllerHMICommissionStateMaschine exportPoints =
      new BHonPlantControllerHMICommissionStateMaschine(EXPORT_POINTS);
  public static final BHonPlantControllerHMICommissionStateMaschine exportSchedulesAndCalendars =
      new BHonPlantControllerHMICommissionStateMaschine(EXPORT_SCHEDULES_AND_CALENDARS);
  public static final BHonPlantControllerHMICommissionStateMaschine completeCommission =
      new BHonPlantControllerHMICommissionStateMaschine(COMPLETE_COMMISSION);
  public static final BHonPlantControllerHMICommissionStateMaschine failedCommission =
      new BHonPlantControllerHMICommissionStateMaschine(FAILED_COMMISSION);

  public static final BHonPlantControllerHMICommissionStateMaschine DEFAULT = idle;

  public static BHonPlantControllerHMICommissionStateMaschine make(int ordinal) {
    return (BHonPlantControllerHMICommissionStateMaschine) idle.getRange().get(ordinal, false);
  }

  public static BHonPlantControllerHMICommissionStateMaschine make(String s) {
    return (BHonPlantControllerHMICommissionStateMaschine) idle.getRange().get(s);
  }

  private BHonPlantControllerHMICommissionStateMaschine(int ordinal) {
    super(ordinal);
  }

  @Override
  public Type getType() {
    return TYPE;
  }
  /*+ ------------ END BAJADOC - DO NOT EDIT ------------ +*/
  public static final Type TYPE = Sys.loadType(BHonPlantControllerHMICommissionStateMaschine.class);
}
