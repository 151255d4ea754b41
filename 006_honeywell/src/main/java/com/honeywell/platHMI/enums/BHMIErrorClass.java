/*
 * Frozen enum of the eight error classes, with ordinals 0 to 7 in declaration order, naming the
 * class in an error answer. tag turns any ordinal into text, so an unknown class still prints.
 */
package com.honeywell.platHMI.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The error classes of an error answer.
 */
@NiagaraType
@NiagaraEnum(range = {@Range("device"), @Range("object"), @Range("property"), @Range("resources"),
                      @Range("security"), @Range("services"), @Range("vt"), @Range("communication")},
             defaultValue = "device")
public final class BHMIErrorClass extends BFrozenEnum
{
  // The constructor ordinals must equal the positions the annotation's range assigns, which runs 0
  // to 7 in the listed order.
  public static final BHMIErrorClass device = new BHMIErrorClass(0);
  public static final BHMIErrorClass object = new BHMIErrorClass(1);
  public static final BHMIErrorClass property = new BHMIErrorClass(2);
  public static final BHMIErrorClass resources = new BHMIErrorClass(3);
  public static final BHMIErrorClass security = new BHMIErrorClass(4);
  public static final BHMIErrorClass services = new BHMIErrorClass(5);
  public static final BHMIErrorClass vt = new BHMIErrorClass(6);
  public static final BHMIErrorClass communication = new BHMIErrorClass(7);

  public static final BHMIErrorClass DEFAULT = device;

  /** The tag of an error class, or its number where it has none. */
  public static String tag(int ordinal) { return device.getRange().isOrdinal(ordinal) ? device.getRange().getTag(ordinal) : String.valueOf(ordinal); }

  private BHMIErrorClass(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIErrorClass.class);
}
