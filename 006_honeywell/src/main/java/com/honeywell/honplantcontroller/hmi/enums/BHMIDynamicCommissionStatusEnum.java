/*
 * Defines a frozen Niagara enum for the outcome of a dynamic commission run, with seven states
 * from unknown at ordinal 0 to failedDynamicCommisionNotEnabled at ordinal 6. Besides plain
 * success and failure, it separates success with errors, an offline device, a cancelled run and
 * the feature not being enabled. unknown is the default. The make factories turn an ordinal or tag
 * into one of the shared singleton instances.
 */
package com.honeywell.honplantcontroller.hmi.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
*DynamicCommissionStatus class
*/  
@SuppressWarnings("serial")
@NiagaraType
@NiagaraEnum(
    range = {
            @Range(ordinal=0,value = "unknown"),
            @Range(ordinal=1,value = "success"),
            @Range(ordinal=2,value = "failed"),
            @Range(ordinal=3,value = "successWithErrors"),
            @Range(ordinal=4,value = "failedDeviceOffline"),
            @Range(ordinal=5,value = "cancelled"),
            @Range(ordinal=6,value = "failedDynamicCommisionNotEnabled")
    }
)
public final class BHMIDynamicCommissionStatusEnum  extends BFrozenEnum{

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  
  //////////////////////////////////////////////////////////////////////////
  // BFrozenEnum static factories
  //////////////////////////////////////////////////////////////////////////
  
  public static BHMIDynamicCommissionStatusEnum make(int ordinal)
  {
    // Every constant shares one range, so unknown is only the handle used to reach it; for
    // example, make(4) returns failedDeviceOffline.
    return (BHMIDynamicCommissionStatusEnum)unknown.getRange().get(ordinal, false);
  }
  
  public static BHMIDynamicCommissionStatusEnum make(String tag)
  {
    // The tag is matched against the value strings in the annotation; for example,
    // "successWithErrors" gives successWithErrors.
    return (BHMIDynamicCommissionStatusEnum)unknown.getRange().get(tag);
  }

  /**
   * Private constructor. 
   * @param ordinal ordinal value.
   */
  private BHMIDynamicCommissionStatusEnum(int ordinal)
  {
    // The constructor is private, so the seven constants below are the only instances; BFrozenEnum
    // keeps the ordinal.
    super(ordinal);
  }
  
  // These ordinals follow the annotation one to one. Adding a state means adding it to the
  // annotation, here and as an instance below, all with matching numbers.
  public final static int UNKNOWN = 0;
  public final static int SUCCESS = 1;
  public final static int FAILED = 2;
  public final static int SUCCESS_WITH_ERRORS = 3;
  public final static int FAILED_DEVICE_OFFLINE = 4;
  public final static int CANCELLED = 5;
  public final static int FAILED_DYNAMIC_COMMISION_NOT_ENABLED = 6;
  
  
  public final static BHMIDynamicCommissionStatusEnum unknown   = new BHMIDynamicCommissionStatusEnum(UNKNOWN);
  public final static BHMIDynamicCommissionStatusEnum success   = new BHMIDynamicCommissionStatusEnum(SUCCESS);
  public final static BHMIDynamicCommissionStatusEnum failed = new BHMIDynamicCommissionStatusEnum(FAILED);
  public final static BHMIDynamicCommissionStatusEnum successWithErrors = new BHMIDynamicCommissionStatusEnum(SUCCESS_WITH_ERRORS);
  public final static BHMIDynamicCommissionStatusEnum failedDeviceOffline = new BHMIDynamicCommissionStatusEnum(FAILED_DEVICE_OFFLINE);
  public final static BHMIDynamicCommissionStatusEnum cancelled = new BHMIDynamicCommissionStatusEnum(CANCELLED);
  public final static BHMIDynamicCommissionStatusEnum failedDynamicCommisionNotEnabled = new BHMIDynamicCommissionStatusEnum(FAILED_DYNAMIC_COMMISION_NOT_ENABLED);

  public static final BHMIDynamicCommissionStatusEnum DEFAULT = unknown;
  
  //////////////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIDynamicCommissionStatusEnum.class);
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
}
