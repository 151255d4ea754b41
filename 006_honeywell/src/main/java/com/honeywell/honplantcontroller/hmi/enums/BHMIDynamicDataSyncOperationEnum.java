/*
 * Defines a frozen Niagara enum naming the change a data sync applies: noOperation at ordinal 0,
 * then delete, modify and add at 1 to 3. noOperation is the default, and
 * HMIDynamicDataSyncModifications holds a value of this type. The make factories resolve an
 * ordinal or tag onto the shared instances.
 */
package com.honeywell.honplantcontroller.hmi.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
*BHMIDynamicDataSyncOperationEnum class
*/  
@NiagaraType
@NiagaraEnum(
    range = {
            @Range(ordinal=0,value = "noOperation"),
            @Range(ordinal=1,value = "delete"),
            @Range(ordinal=2,value = "modify"),
            @Range(ordinal=3,value = "add")
    }
)


public final class BHMIDynamicDataSyncOperationEnum extends BFrozenEnum {
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  
  //////////////////////////////////////////////////////////////////////////
  // BFrozenEnum static factories
  //////////////////////////////////////////////////////////////////////////
  
  public static BHMIDynamicDataSyncOperationEnum make(int ordinal)
  {
    // The range is common to all four constants and is reached through noOperation; for example,
    // make(3) returns add and make(0) returns noOperation.
    return (BHMIDynamicDataSyncOperationEnum)noOperation.getRange().get(ordinal, false);
  }
  
  public static BHMIDynamicDataSyncOperationEnum make(String tag)
  {
    return (BHMIDynamicDataSyncOperationEnum)noOperation.getRange().get(tag);
  }

  /**
   * Private constructor. 
   * @param ordinal ordinal value.
   */
  private BHMIDynamicDataSyncOperationEnum(int ordinal)
  {
    super(ordinal);
  }
  
  // Each int matches the ordinal given in the annotation and builds the instance of the same name
  // below.
  public final static int NO_OPERATION = 0;
  public final static int DELETE = 1;
  public final static int MODIFY = 2;
  public final static int ADD = 3;
  
  
  public final static BHMIDynamicDataSyncOperationEnum noOperation   = new BHMIDynamicDataSyncOperationEnum(NO_OPERATION);
  public final static BHMIDynamicDataSyncOperationEnum delete   = new BHMIDynamicDataSyncOperationEnum(DELETE);
  public final static BHMIDynamicDataSyncOperationEnum modify = new BHMIDynamicDataSyncOperationEnum(MODIFY);
  public final static BHMIDynamicDataSyncOperationEnum add = new BHMIDynamicDataSyncOperationEnum(ADD);

  // Used where no operation has been chosen; it is the same object as noOperation.
  public static final BHMIDynamicDataSyncOperationEnum DEFAULT = noOperation;
  
  //////////////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIDynamicDataSyncOperationEnum.class);
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  
}
