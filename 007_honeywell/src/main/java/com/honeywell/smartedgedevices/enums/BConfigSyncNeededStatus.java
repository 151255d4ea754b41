/*
 * Defines a frozen Niagara enum of four sync-need states, ordinals 1 to 4: full sync, delta sync,
 * out of date and no sync. Each state is a single static instance, found by ordinal or tag through
 * the shared range.
 */
package com.honeywell.smartedgedevices.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * ConfigSyncNeededStatus
 * 
 */
@NiagaraType
@NiagaraEnum
(
  range = 
  {		
      @Range(value="fullSync", ordinal = 1),
      @Range(value="deltaSync", ordinal = 2),
      @Range(value="outOfDate", ordinal = 3),
      @Range(value="noSync", ordinal = 4),
  }
)
public final class BConfigSyncNeededStatus extends BFrozenEnum
{
    // Must agree with the Range annotation; numbering starts at 1.
    public final static int FULL_SYNC = 1;
    public final static int DELTA_SYNC = 2;
    public final static int OUT_OF_DATE = 3;
    public final static int NO_SYNC = 4;
    
  public final static BConfigSyncNeededStatus fullSync = new BConfigSyncNeededStatus(FULL_SYNC);
  public final static BConfigSyncNeededStatus deltaSync = new BConfigSyncNeededStatus(DELTA_SYNC);
  public final static BConfigSyncNeededStatus outOfDate = new BConfigSyncNeededStatus(OUT_OF_DATE);
  public final static BConfigSyncNeededStatus noSync = new BConfigSyncNeededStatus(NO_SYNC);

  // Defaults to fullSync, the state with ordinal 1.
  public final static BConfigSyncNeededStatus DEFAULT = fullSync;

  public static BConfigSyncNeededStatus make(int ordinal)
  {
    // fullSync is used only to reach the range shared by all instances; the lookup result is cast
    // to this type.
    return (BConfigSyncNeededStatus)fullSync.getRange().get(ordinal, false);
  }

  public static BConfigSyncNeededStatus make(String tag)
  {
    return (BConfigSyncNeededStatus)fullSync.getRange().get(tag);
  }
 
  // The constructor is private, so only the four statics exist as values.
  private BConfigSyncNeededStatus(int ordinal)
  {
    super(ordinal);
  }
 
  /////////////////////////////////////////////////////////////////
  // Type
  /////////////////////////////////////////////////////////////////

  public Type getType()  { return TYPE; }
  public static final Type TYPE = Sys.loadType(BConfigSyncNeededStatus.class);
}
