/*
 * Frozen enum of thirteen error codes with sparse, explicit ordinals, looked up by ordinal through
 * make or turned into text through tag. Because the ordinals are explicit, declaration order is
 * free: duplicateName (48) is listed after propertyIsNotAnArray (50).
 */
package com.honeywell.platHMI.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The error codes of an error answer.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "other", ordinal = 0), @Range(value = "dynamicCreationNotSupported", ordinal = 4), @Range(value = "inconsistentParameters", ordinal = 7), @Range(value = "invalidDataType", ordinal = 9), @Range(value = "objectIdentifierAlreadyExists", ordinal = 14), @Range(value = "objectDeletionNotPermitted", ordinal = 23), @Range(value = "unknownObject", ordinal = 31), @Range(value = "unknownProperty", ordinal = 32), @Range(value = "unsupportedObjectType", ordinal = 36), @Range(value = "valueOutOfRange", ordinal = 37), @Range(value = "writeAccessDenied", ordinal = 40), @Range(value = "propertyIsNotAnArray", ordinal = 50), @Range(value = "duplicateName", ordinal = 48)}, defaultValue = "other")
public final class BHMIErrorCode extends BFrozenEnum
{
  // Each constructor ordinal must equal the ordinal the annotation gives the same tag, or the
  // constant and the range disagree.
  public static final BHMIErrorCode other = new BHMIErrorCode(0);
  public static final BHMIErrorCode dynamicCreationNotSupported = new BHMIErrorCode(4);
  public static final BHMIErrorCode inconsistentParameters = new BHMIErrorCode(7);
  public static final BHMIErrorCode invalidDataType = new BHMIErrorCode(9);
  public static final BHMIErrorCode objectIdentifierAlreadyExists = new BHMIErrorCode(14);
  public static final BHMIErrorCode objectDeletionNotPermitted = new BHMIErrorCode(23);
  public static final BHMIErrorCode unknownObject = new BHMIErrorCode(31);
  public static final BHMIErrorCode unknownProperty = new BHMIErrorCode(32);
  public static final BHMIErrorCode unsupportedObjectType = new BHMIErrorCode(36);
  public static final BHMIErrorCode valueOutOfRange = new BHMIErrorCode(37);
  public static final BHMIErrorCode writeAccessDenied = new BHMIErrorCode(40);
  public static final BHMIErrorCode propertyIsNotAnArray = new BHMIErrorCode(50);
  public static final BHMIErrorCode duplicateName = new BHMIErrorCode(48);

  public static final BHMIErrorCode DEFAULT = other;

  // Ordinals between the listed ones, such as 1 or 49, have no constant here; tag handles them by
  // printing the number.
  public static BHMIErrorCode make(int ordinal) { return (BHMIErrorCode)other.getRange().get(ordinal, false); }

  /** The tag of an ordinal, or its number where it has none. */
  public static String tag(int ordinal) { return other.getRange().isOrdinal(ordinal) ? other.getRange().getTag(ordinal) : String.valueOf(ordinal); }

  private BHMIErrorCode(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIErrorCode.class);
}
