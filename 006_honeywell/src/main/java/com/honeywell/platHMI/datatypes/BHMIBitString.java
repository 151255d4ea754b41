/*
 * An immutable bit string. make and getBits clone the array, so callers never share the stored
 * bits. The text form is one '0' or '1' per bit.
 */
package com.honeywell.platHMI.datatypes;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A bit string.
 */
@NiagaraType
public final class BHMIBitString extends BSimple
{
  public static final BHMIBitString DEFAULT = new BHMIBitString(new boolean[0]);

  /**
   * Copies the array, so later changes to bits don't reach this instance.
   */
  public static BHMIBitString make(boolean[] bits) { return new BHMIBitString(bits.clone()); }

  /** A bit string of the length with every bit clear. */
  public static BHMIBitString emptyBitString(int length) { return new BHMIBitString(new boolean[Math.max(length, 0)]); }

  /**
   * Keeps the array as given; only the factories above call it.
   */
  private BHMIBitString(boolean[] bits) { this.bits = bits; }

  public boolean[] getBits() { return bits.clone(); }
  public int length() { return bits.length; }
  /**
   * Bits past the end read as false.
   */
  public boolean getBit(int i) { return i < bits.length && bits[i]; }

  @Override
  public boolean equals(Object o) { return o instanceof BHMIBitString && java.util.Arrays.equals(bits, ((BHMIBitString)o).bits); }

  @Override
  public int hashCode() { return java.util.Arrays.hashCode(bits); }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (boolean b : bits) sb.append(b ? '1' : '0');
    return sb.toString();
  }

  /**
   * Trims the text and reads '1' as set and any other character as clear, so "101" gives set,
   * clear, set, and toString gives the same text back.
   */
  @Override
  public BObject decodeFromString(String s)
  {
    boolean[] b = new boolean[s.trim().length()];
    for (int i = 0; i < b.length; i++) b[i] = s.trim().charAt(i) == '1';
    return make(b);
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIBitString.class);

  private final boolean[] bits;
}
