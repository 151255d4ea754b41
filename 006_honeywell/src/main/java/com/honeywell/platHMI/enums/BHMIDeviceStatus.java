/*
 * Frozen enum of the six device system-status values, with ordinals 0 to 5 in declaration order
 * and operational as the default. It has no make method, so callers use the constants or the
 * inherited range.
 */
package com.honeywell.platHMI.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The system status of a device object (property 112).
 */
@NiagaraType
@NiagaraEnum(range = {@Range("operational"), @Range("operationalReadOnly"), @Range("downloadRequired"),
                      @Range("downloadInProgress"), @Range("nonOperational"), @Range("backupInProgress")},
             defaultValue = "operational")
public final class BHMIDeviceStatus extends BFrozenEnum
{
  // Each constructor ordinal must equal the position the annotation's range gives the same tag,
  // since that range numbers the entries 0 to 5 in order.
  public static final BHMIDeviceStatus operational = new BHMIDeviceStatus(0);
  public static final BHMIDeviceStatus operationalReadOnly = new BHMIDeviceStatus(1);
  public static final BHMIDeviceStatus downloadRequired = new BHMIDeviceStatus(2);
  public static final BHMIDeviceStatus downloadInProgress = new BHMIDeviceStatus(3);
  public static final BHMIDeviceStatus nonOperational = new BHMIDeviceStatus(4);
  public static final BHMIDeviceStatus backupInProgress = new BHMIDeviceStatus(5);

  public static final BHMIDeviceStatus DEFAULT = operational;

  private BHMIDeviceStatus(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIDeviceStatus.class);
}
