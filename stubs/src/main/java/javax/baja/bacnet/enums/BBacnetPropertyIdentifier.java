// Stand-in for the host framework's BACnet property identifiers.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Only some standard property identifiers are defined here. Others, such as priority (86), are
 * defined by the framework's enumeration, but here make(86) gives presentValue and tag(86) gives
 * 86.
 */
public final class BBacnetPropertyIdentifier extends BFrozenEnum {
  public static final BBacnetPropertyIdentifier activeText = new BBacnetPropertyIdentifier(4);
  public static final BBacnetPropertyIdentifier apduTimeout = new BBacnetPropertyIdentifier(11);
  public static final BBacnetPropertyIdentifier applicationSoftwareVersion = new BBacnetPropertyIdentifier(12);
  public static final BBacnetPropertyIdentifier description = new BBacnetPropertyIdentifier(28);
  public static final BBacnetPropertyIdentifier daylightSavingsStatus = new BBacnetPropertyIdentifier(24);
  public static final BBacnetPropertyIdentifier deviceType = new BBacnetPropertyIdentifier(31);
  public static final BBacnetPropertyIdentifier elapsedActiveTime = new BBacnetPropertyIdentifier(33);
  public static final BBacnetPropertyIdentifier eventState = new BBacnetPropertyIdentifier(36);
  public static final BBacnetPropertyIdentifier firmwareRevision = new BBacnetPropertyIdentifier(44);
  public static final BBacnetPropertyIdentifier inactiveText = new BBacnetPropertyIdentifier(46);
  public static final BBacnetPropertyIdentifier localDate = new BBacnetPropertyIdentifier(56);
  public static final BBacnetPropertyIdentifier localTime = new BBacnetPropertyIdentifier(57);
  public static final BBacnetPropertyIdentifier maxApduLengthAccepted = new BBacnetPropertyIdentifier(62);
  public static final BBacnetPropertyIdentifier modelName = new BBacnetPropertyIdentifier(70);
  public static final BBacnetPropertyIdentifier numberOfStates = new BBacnetPropertyIdentifier(74);
  public static final BBacnetPropertyIdentifier objectIdentifier = new BBacnetPropertyIdentifier(75);
  public static final BBacnetPropertyIdentifier objectList = new BBacnetPropertyIdentifier(76);
  public static final BBacnetPropertyIdentifier objectName = new BBacnetPropertyIdentifier(77);
  public static final BBacnetPropertyIdentifier objectType = new BBacnetPropertyIdentifier(79);
  public static final BBacnetPropertyIdentifier outOfService = new BBacnetPropertyIdentifier(81);
  public static final BBacnetPropertyIdentifier polarity = new BBacnetPropertyIdentifier(84);
  public static final BBacnetPropertyIdentifier presentValue = new BBacnetPropertyIdentifier(85);
  public static final BBacnetPropertyIdentifier priorityArray = new BBacnetPropertyIdentifier(87);
  public static final BBacnetPropertyIdentifier relinquishDefault = new BBacnetPropertyIdentifier(104);
  public static final BBacnetPropertyIdentifier stateText = new BBacnetPropertyIdentifier(110);
  public static final BBacnetPropertyIdentifier statusFlags = new BBacnetPropertyIdentifier(111);
  public static final BBacnetPropertyIdentifier systemStatus = new BBacnetPropertyIdentifier(112);
  public static final BBacnetPropertyIdentifier units = new BBacnetPropertyIdentifier(117);
  public static final BBacnetPropertyIdentifier vendorIdentifier = new BBacnetPropertyIdentifier(120);
  public static final BBacnetPropertyIdentifier vendorName = new BBacnetPropertyIdentifier(121);
  public static final BBacnetPropertyIdentifier nodeType = new BBacnetPropertyIdentifier(208);
  public static final BBacnetPropertyIdentifier subordinateList = new BBacnetPropertyIdentifier(211);
  public static final BBacnetPropertyIdentifier DEFAULT = presentValue;
  public static final Type TYPE = Sys.loadType(BBacnetPropertyIdentifier.class);

  private BBacnetPropertyIdentifier(int ordinal) { super(ordinal); }

  /** The constant of the ordinal; a number not in the range gives the default. */
  public static BBacnetPropertyIdentifier make(int ordinal) { return activeText.getRange().isOrdinal(ordinal) ? (BBacnetPropertyIdentifier)activeText.getRange().get(ordinal) : DEFAULT; }

  /** The tag of the ordinal, or its number. */
  public static String tag(int ordinal) { return activeText.getRange().isOrdinal(ordinal) ? activeText.getRange().getTag(ordinal) : String.valueOf(ordinal); }

  @Override public Type getType() { return TYPE; }
}
