/*
 * Frozen enum of six character sets with ordinals 0 to 5, a lookup by ordinal and a mapping to a
 * Java charset name. getEncodingName indexes JAVA_NAMES by ordinal, so that array and the declared
 * range must stay in the same order.
 */
package com.honeywell.platHMI.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The character sets of a character string; the ordinal is the set's number on the wire.
 */
@NiagaraType
@NiagaraEnum(range = {@Range("iso10646_UTF8"), @Range("ibmMicrosoftDbcs"), @Range("jisX0208"),
                      @Range("iso10646_UCS4"), @Range("iso10646_UCS2"), @Range("iso8859_1")},
             defaultValue = "iso10646_UTF8")
public final class BCharacterSetEncoding extends BFrozenEnum
{
  public static final BCharacterSetEncoding iso10646_UTF8 = new BCharacterSetEncoding(0);
  public static final BCharacterSetEncoding ibmMicrosoftDbcs = new BCharacterSetEncoding(1);
  public static final BCharacterSetEncoding jisX0208 = new BCharacterSetEncoding(2);
  public static final BCharacterSetEncoding iso10646_UCS4 = new BCharacterSetEncoding(3);
  public static final BCharacterSetEncoding iso10646_UCS2 = new BCharacterSetEncoding(4);
  public static final BCharacterSetEncoding iso8859_1 = new BCharacterSetEncoding(5);

  public static final BCharacterSetEncoding DEFAULT = iso10646_UTF8;

  // One name per ordinal: index 0 is UTF-8 for iso10646_UTF8, and index 5 is ISO-8859-1 for
  // iso8859_1. Adding a set needs both a range entry and a name here at its ordinal, or
  // getEncodingName throws ArrayIndexOutOfBoundsException for it.
  private static final String[] JAVA_NAMES = { "UTF-8", "Cp943", "x-JIS0208", "UTF-32BE", "UTF-16BE", "ISO-8859-1" };

  public static BCharacterSetEncoding make(int ordinal) { return (BCharacterSetEncoding)iso10646_UTF8.getRange().get(ordinal, false); }

  private BCharacterSetEncoding(int ordinal) { super(ordinal); }

  /** The Java charset name of the set. */
  public String getEncodingName() { return JAVA_NAMES[getOrdinal()]; }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCharacterSetEncoding.class);
}
