/*
 * Immutable event time stamp that wraps a BHMIDateTime built from a Niagara absolute time.
 * Equality, hash and text all come from that date-time.
 */
package com.honeywell.platHMI.datatypes;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The time stamp of an event as the panel reads it: its date and time.
 */
@NiagaraType
public final class BHMITimeStamp extends BSimple
{
  /**
   * The date-time held by DEFAULT is whatever BHMIDateTime.make returns for BAbsTime.NULL.
   */
  public static final BHMITimeStamp DEFAULT = new BHMITimeStamp(BAbsTime.NULL);

  public BHMITimeStamp(BAbsTime time) { this.dateTime = BHMIDateTime.make(time); }

  public BHMIDateTime getDateTime() { return dateTime; }

  @Override
  public boolean equals(Object o) { return o instanceof BHMITimeStamp && ((BHMITimeStamp)o).dateTime.equals(dateTime); }

  @Override
  public int hashCode() { return dateTime.hashCode(); }

  @Override
  public String toString() { return dateTime.toString(); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMITimeStamp.class);

  private final BHMIDateTime dateTime;
}
