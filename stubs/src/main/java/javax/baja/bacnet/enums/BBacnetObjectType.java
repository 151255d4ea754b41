// Stand-in for the host framework's BACnet object types.
package javax.baja.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Only some standard object types are defined here. Others, such as loop (12) or program (16), are
 * defined by the framework's enumeration, but here make gives analogInput for them.
 */
public final class BBacnetObjectType extends BFrozenEnum {
  public static final BBacnetObjectType analogInput = new BBacnetObjectType(0);
  public static final BBacnetObjectType analogOutput = new BBacnetObjectType(1);
  public static final BBacnetObjectType analogValue = new BBacnetObjectType(2);
  public static final BBacnetObjectType binaryInput = new BBacnetObjectType(3);
  public static final BBacnetObjectType binaryOutput = new BBacnetObjectType(4);
  public static final BBacnetObjectType binaryValue = new BBacnetObjectType(5);
  public static final BBacnetObjectType calendar = new BBacnetObjectType(6);
  public static final BBacnetObjectType device = new BBacnetObjectType(8);
  public static final BBacnetObjectType file = new BBacnetObjectType(10);
  public static final BBacnetObjectType multiStateInput = new BBacnetObjectType(13);
  public static final BBacnetObjectType multiStateOutput = new BBacnetObjectType(14);
  public static final BBacnetObjectType notificationClass = new BBacnetObjectType(15);
  public static final BBacnetObjectType schedule = new BBacnetObjectType(17);
  public static final BBacnetObjectType multiStateValue = new BBacnetObjectType(19);
  public static final BBacnetObjectType trendLog = new BBacnetObjectType(20);
  public static final BBacnetObjectType eventLog = new BBacnetObjectType(25);
  public static final BBacnetObjectType structuredView = new BBacnetObjectType(29);
  public static final BBacnetObjectType DEFAULT = analogInput;
  public static final int DEVICE = 8;
  public static final Type TYPE = Sys.loadType(BBacnetObjectType.class);

  private BBacnetObjectType(int ordinal) { super(ordinal); }

  /** The constant of the ordinal; a number not in the range gives the default. */
  public static BBacnetObjectType make(int ordinal) { return analogInput.getRange().isOrdinal(ordinal) ? (BBacnetObjectType)analogInput.getRange().get(ordinal) : DEFAULT; }

  /** The tag of the ordinal, or its number. */
  public static String tag(int ordinal) { return analogInput.getRange().isOrdinal(ordinal) ? analogInput.getRange().getTag(ordinal) : String.valueOf(ordinal); }

  /** The facets of an object identifier slot of the object type. */
  public static javax.baja.sys.BFacets getObjectIdFacets(int objectType) { return javax.baja.sys.BFacets.make("objectType", javax.baja.sys.BInteger.make(objectType)); }

  @Override public Type getType() { return TYPE; }
}
