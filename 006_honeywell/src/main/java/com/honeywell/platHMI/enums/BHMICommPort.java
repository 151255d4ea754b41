/*
 * Frozen enum of the three serial ports the panel can use, where each tag also serves as the port
 * name handed to the OS. Ports can be looked up by ordinal or by tag.
 */
package com.honeywell.platHMI.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The serial port the HMI panel is wired to; its tag is the port's OS name.
 */
@NiagaraType
@NiagaraEnum(range = {@Range("hmi"), @Range("com1"), @Range("com2")}, defaultValue = "hmi")
public final class BHMICommPort extends BFrozenEnum
{
  // Integer forms of the ordinals for switch statements; they must match the constructor arguments
  // below.
  public static final int HMI = 0;
  public static final int COM1 = 1;
  public static final int COM2 = 2;

  public static final BHMICommPort hmi = new BHMICommPort(HMI);
  public static final BHMICommPort com1 = new BHMICommPort(COM1);
  public static final BHMICommPort com2 = new BHMICommPort(COM2);

  public static final BHMICommPort DEFAULT = hmi;

  public static BHMICommPort make(int ordinal) { return (BHMICommPort)hmi.getRange().get(ordinal, false); }
  // Lookup by tag, so "com1" gives com1; getPortName returns that same tag, which makes the two
  // lookups inverse.
  public static BHMICommPort make(String tag) { return (BHMICommPort)hmi.getRange().get(tag); }

  private BHMICommPort(int ordinal) { super(ordinal); }

  /** The OS name of the port. */
  public String getPortName() { return getTag(); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMICommPort.class);
}
