/*
 * Defines a frozen Niagara enum of three sync states, ordinals 1 to 3: unknown, in sync and config
 * modified. Each state is one static instance, reached by ordinal or tag through the shared range.
 */
package com.honeywell.smartedgedevices.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * HonSyncStateEnum
 * 
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {		
      @Range(value="unknown", ordinal = 1),
      @Range(value="inSync  ", ordinal = 2),
      @Range(value="configModified   ", ordinal = 3),
  }
)

public final class BHonSyncStateEnum extends BFrozenEnum
{
	// Ordinals start at 1 and must match the Range annotation.
	public final static int UNKNOWN = 1;
    public final static int IN_SYNC = 2;
    public final static int CONFIG_MODIFIED = 3;
    	
    public final static BHonSyncStateEnum unknown = new BHonSyncStateEnum(UNKNOWN);
    public final static BHonSyncStateEnum inSync = new BHonSyncStateEnum(IN_SYNC);
    public final static BHonSyncStateEnum configModified = new BHonSyncStateEnum(CONFIG_MODIFIED);
  
  // unknown, ordinal 1, is the default.
  public final static BHonSyncStateEnum DEFAULT = unknown;

  public static BHonSyncStateEnum make(int ordinal)
  {
    // Any instance gives the same range; unknown is used to reach it, and the result is cast back.
    return (BHonSyncStateEnum)unknown.getRange().get(ordinal, false);
  }

  public static BHonSyncStateEnum make(String tag)
  {
    return (BHonSyncStateEnum)unknown.getRange().get(tag);
  }
  
  // The constructor is private, which limits values to the three statics.
  private BHonSyncStateEnum(int ordinal)
  {
    super(ordinal);
  }
  
  /////////////////////////////////////////////////////////////////
  // Type
  /////////////////////////////////////////////////////////////////

  public Type getType()  { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonSyncStateEnum.class);
}
