/*
 * An enumeration of four frozen segmentation values, ordinals 0 to 3, whose default is
 * noSegmentation; make turns an ordinal back into the single shared instance of that value.
 */
package com.honeywell.platHMI.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Segmentation support of a device.
 */
@NiagaraType
@NiagaraEnum(range = {@Range("segmentedBoth"), @Range("segmentedTransmit"), @Range("segmentedReceive"), @Range("noSegmentation")}, defaultValue = "noSegmentation")
public final class BHMISegmentation extends BFrozenEnum
{
  public static final BHMISegmentation segmentedBoth = new BHMISegmentation(0);
  public static final BHMISegmentation segmentedTransmit = new BHMISegmentation(1);
  public static final BHMISegmentation segmentedReceive = new BHMISegmentation(2);
  public static final BHMISegmentation noSegmentation = new BHMISegmentation(3);

  public static final BHMISegmentation DEFAULT = noSegmentation;

  // Looks the ordinal up in the range that all four constants share, so make(1) returns the same
  // segmentedTransmit instance; noSegmentation serves only as a way into that range.
  public static BHMISegmentation make(int ordinal) { return (BHMISegmentation)noSegmentation.getRange().get(ordinal, false); }

  // With the constructor private, the four constants are the only instances, so values can be
  // compared by identity.
  private BHMISegmentation(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMISegmentation.class);
}
