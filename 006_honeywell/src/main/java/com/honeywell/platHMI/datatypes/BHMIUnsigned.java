/*
 * Immutable unsigned integer held in a long, so values up to 32 bits stay non-negative. It parses
 * from decimal text, prints back to it and converts to a BACnet unsigned.
 */
package com.honeywell.platHMI.datatypes;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * An unsigned integer (up to 32 bits); -1 stands for a value not yet known.
 */
@NiagaraType
public final class BHMIUnsigned extends BSimple
{
  public static final BHMIUnsigned DEFAULT = new BHMIUnsigned(0L);

  public static BHMIUnsigned make(long value) { return new BHMIUnsigned(value); }

  public BHMIUnsigned(long value) { this.value = value; }

  public long getUnsigned() { return value; }
  /**
   * Narrowing keeps the low 32 bits: 4294967295 returns -1, and 3000000000 returns -1294967296.
   */
  public int getInt() { return (int)value; }

  /** The same value as a BACnet unsigned. */
  public javax.baja.bacnet.datatypes.BBacnetUnsigned toBacnet() { return javax.baja.bacnet.datatypes.BBacnetUnsigned.make(value); }

  @Override
  public boolean equals(Object o) { return o instanceof BHMIUnsigned && ((BHMIUnsigned)o).value == value; }

  @Override
  public int hashCode() { return Long.hashCode(value); }

  @Override
  public String toString() { return String.valueOf(value); }

  /**
   * Surrounding spaces are trimmed. Non-numeric text throws NumberFormatException, and negative
   * text such as "-1" is accepted as is.
   */
  @Override
  public BObject decodeFromString(String s) { return make(Long.parseLong(s.trim())); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIUnsigned.class);

  private final long value;
}
