/*
 * Frozen enum of thirty-one property identifiers with sparse, explicit ordinals, looked up by
 * ordinal through make or turned into text through tag. Declaration order is not numeric:
 * applicationSoftwareVersion (12) precedes apduTimeout (11), and description (28) precedes
 * daylightSavingsStatus (24). Lookups go by ordinal, so this order does not affect them, but each
 * constructor ordinal must still equal the one the annotation gives its tag.
 */
package com.honeywell.platHMI.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The property identifiers.
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "applicationSoftwareVersion", ordinal = 12), @Range(value = "apduTimeout", ordinal = 11), @Range(value = "description", ordinal = 28), @Range(value = "daylightSavingsStatus", ordinal = 24), @Range(value = "deviceAddressBinding", ordinal = 30), @Range(value = "eventState", ordinal = 36), @Range(value = "firmwareRevision", ordinal = 44), @Range(value = "localDate", ordinal = 56), @Range(value = "localTime", ordinal = 57), @Range(value = "maxApduLengthAccepted", ordinal = 62), @Range(value = "modelName", ordinal = 70), @Range(value = "numberOfApduRetries", ordinal = 73), @Range(value = "objectIdentifier", ordinal = 75), @Range(value = "objectList", ordinal = 76), @Range(value = "objectName", ordinal = 77), @Range(value = "objectType", ordinal = 79), @Range(value = "outOfService", ordinal = 81), @Range(value = "presentValue", ordinal = 85), @Range(value = "priorityArray", ordinal = 87), @Range(value = "protocolObjectTypesSupported", ordinal = 96), @Range(value = "protocolServicesSupported", ordinal = 97), @Range(value = "protocolVersion", ordinal = 98), @Range(value = "relinquishDefault", ordinal = 104), @Range(value = "segmentationSupported", ordinal = 107), @Range(value = "statusFlags", ordinal = 111), @Range(value = "systemStatus", ordinal = 112), @Range(value = "units", ordinal = 117), @Range(value = "vendorIdentifier", ordinal = 120), @Range(value = "vendorName", ordinal = 121), @Range(value = "protocolRevision", ordinal = 139), @Range(value = "databaseRevision", ordinal = 155)}, defaultValue = "applicationSoftwareVersion")
public final class BHMIPropertyIdentifier extends BFrozenEnum
{
  // The default comes from the annotation's defaultValue, not from being declared first or having
  // the lowest number. Its constructor ordinal must stay 12 to match the annotation.
  public static final BHMIPropertyIdentifier applicationSoftwareVersion = new BHMIPropertyIdentifier(12);
  public static final BHMIPropertyIdentifier apduTimeout = new BHMIPropertyIdentifier(11);
  public static final BHMIPropertyIdentifier description = new BHMIPropertyIdentifier(28);
  public static final BHMIPropertyIdentifier daylightSavingsStatus = new BHMIPropertyIdentifier(24);
  public static final BHMIPropertyIdentifier deviceAddressBinding = new BHMIPropertyIdentifier(30);
  // Number 36, the event-state property whose values BHMIEventState lists.
  public static final BHMIPropertyIdentifier eventState = new BHMIPropertyIdentifier(36);
  public static final BHMIPropertyIdentifier firmwareRevision = new BHMIPropertyIdentifier(44);
  public static final BHMIPropertyIdentifier localDate = new BHMIPropertyIdentifier(56);
  public static final BHMIPropertyIdentifier localTime = new BHMIPropertyIdentifier(57);
  public static final BHMIPropertyIdentifier maxApduLengthAccepted = new BHMIPropertyIdentifier(62);
  public static final BHMIPropertyIdentifier modelName = new BHMIPropertyIdentifier(70);
  public static final BHMIPropertyIdentifier numberOfApduRetries = new BHMIPropertyIdentifier(73);
  // Number 75, the kind of value BHMIObjectIdentifier packs into type and instance fields.
  public static final BHMIPropertyIdentifier objectIdentifier = new BHMIPropertyIdentifier(75);
  public static final BHMIPropertyIdentifier objectList = new BHMIPropertyIdentifier(76);
  public static final BHMIPropertyIdentifier objectName = new BHMIPropertyIdentifier(77);
  // Number 79; its values are the object types numbered in BHMIObjectType.
  public static final BHMIPropertyIdentifier objectType = new BHMIPropertyIdentifier(79);
  public static final BHMIPropertyIdentifier outOfService = new BHMIPropertyIdentifier(81);
  // Number 85; in the BACnet standard, priorityArray (87) and relinquishDefault (104) belong with
  // it for commandable values.
  public static final BHMIPropertyIdentifier presentValue = new BHMIPropertyIdentifier(85);
  public static final BHMIPropertyIdentifier priorityArray = new BHMIPropertyIdentifier(87);
  public static final BHMIPropertyIdentifier protocolObjectTypesSupported = new BHMIPropertyIdentifier(96);
  public static final BHMIPropertyIdentifier protocolServicesSupported = new BHMIPropertyIdentifier(97);
  public static final BHMIPropertyIdentifier protocolVersion = new BHMIPropertyIdentifier(98);
  public static final BHMIPropertyIdentifier relinquishDefault = new BHMIPropertyIdentifier(104);
  public static final BHMIPropertyIdentifier segmentationSupported = new BHMIPropertyIdentifier(107);
  public static final BHMIPropertyIdentifier statusFlags = new BHMIPropertyIdentifier(111);
  // Number 112, the system status whose six values BHMIDeviceStatus declares.
  public static final BHMIPropertyIdentifier systemStatus = new BHMIPropertyIdentifier(112);
  // Number 117; BHMIEngineeringUnits holds the unit numbers this property can take in the panel.
  public static final BHMIPropertyIdentifier units = new BHMIPropertyIdentifier(117);
  public static final BHMIPropertyIdentifier vendorIdentifier = new BHMIPropertyIdentifier(120);
  public static final BHMIPropertyIdentifier vendorName = new BHMIPropertyIdentifier(121);
  public static final BHMIPropertyIdentifier protocolRevision = new BHMIPropertyIdentifier(139);
  public static final BHMIPropertyIdentifier databaseRevision = new BHMIPropertyIdentifier(155);

  public static final BHMIPropertyIdentifier DEFAULT = applicationSoftwareVersion;

  // Numbers in the gaps, such as 13 or 86, have no constant in the range.
  public static BHMIPropertyIdentifier make(int ordinal) { return (BHMIPropertyIdentifier)applicationSoftwareVersion.getRange().get(ordinal, false); }

  /** The tag of an ordinal, or its number where it has none. */
  public static String tag(int ordinal) { return applicationSoftwareVersion.getRange().isOrdinal(ordinal) ? applicationSoftwareVersion.getRange().getTag(ordinal) : String.valueOf(ordinal); }

  private BHMIPropertyIdentifier(int ordinal) { super(ordinal); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIPropertyIdentifier.class);
}
