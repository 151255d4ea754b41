/*
 * Frozen enum of seventeen object types with sparse, explicit ordinals, plus helpers that work on
 * raw type numbers. tag is what BHMIObjectIdentifier.toString prints before the colon, and
 * BHMIObjectIdentifier.decodeFromString reads that tag back through this range. Any tag declared
 * here therefore round-trips, while undeclared types travel as plain numbers.
 */
package com.honeywell.platHMI.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The object types.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "analogInput", ordinal = 0), @Range(value = "analogOutput", ordinal = 1), @Range(value = "analogValue", ordinal = 2), @Range(value = "binaryInput", ordinal = 3), @Range(value = "binaryOutput", ordinal = 4), @Range(value = "binaryValue", ordinal = 5), @Range(value = "calendar", ordinal = 6), @Range(value = "device", ordinal = 8), @Range(value = "file", ordinal = 10), @Range(value = "multiStateInput", ordinal = 13), @Range(value = "multiStateOutput", ordinal = 14), @Range(value = "notificationClass", ordinal = 15), @Range(value = "schedule", ordinal = 17), @Range(value = "multiStateValue", ordinal = 19), @Range(value = "trendLog", ordinal = 20), @Range(value = "eventLog", ordinal = 25), @Range(value = "structuredView", ordinal = 29)}, defaultValue = "analogInput")
public final class BHMIObjectType extends BFrozenEnum
{
  public static final BHMIObjectType analogInput = new BHMIObjectType(0);
  public static final BHMIObjectType analogOutput = new BHMIObjectType(1);
  public static final BHMIObjectType analogValue = new BHMIObjectType(2);
  public static final BHMIObjectType binaryInput = new BHMIObjectType(3);
  public static final BHMIObjectType binaryOutput = new BHMIObjectType(4);
  public static final BHMIObjectType binaryValue = new BHMIObjectType(5);
  public static final BHMIObjectType calendar = new BHMIObjectType(6);
  public static final BHMIObjectType device = new BHMIObjectType(8);
  public static final BHMIObjectType file = new BHMIObjectType(10);
  public static final BHMIObjectType multiStateInput = new BHMIObjectType(13);
  public static final BHMIObjectType multiStateOutput = new BHMIObjectType(14);
  public static final BHMIObjectType notificationClass = new BHMIObjectType(15);
  public static final BHMIObjectType schedule = new BHMIObjectType(17);
  public static final BHMIObjectType multiStateValue = new BHMIObjectType(19);
  public static final BHMIObjectType trendLog = new BHMIObjectType(20);
  public static final BHMIObjectType eventLog = new BHMIObjectType(25);
  public static final BHMIObjectType structuredView = new BHMIObjectType(29);

  public static final BHMIObjectType DEFAULT = analogInput;

  // Looks up a declared ordinal; numbers in the gaps, such as 7 or 9, have no constant.
  public static BHMIObjectType make(int ordinal) { return (BHMIObjectType)analogInput.getRange().get(ordinal, false); }

  /** The tag of an ordinal, or its number where it has none. */
  public static String tag(int ordinal) { return analogInput.getRange().isOrdinal(ordinal) ? analogInput.getRange().getTag(ordinal) : String.valueOf(ordinal); }

  // Same number as the device constant's ordinal, for code that needs a plain int; the two must
  // change together.
  public static final int DEVICE = 8;

  /** The facets of an object identifier property of the object type. */
  public static javax.baja.sys.BFacets getObjectIdFacets(int objectType) { return javax.baja.sys.BFacets.make("objectType", javax.baja.sys.BInteger.make(objectType)); }

  private BHMIObjectType(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIObjectType.class);
}
