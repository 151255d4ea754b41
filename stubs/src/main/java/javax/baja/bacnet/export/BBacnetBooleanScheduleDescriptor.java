// Stand-in for the host framework's BACnet boolean schedule descriptor: the range of the data type
// of a boolean schedule's values (the application tag of the value: 1 boolean).
package javax.baja.bacnet.export;

import javax.baja.sys.BEnumRange;

public final class BBacnetBooleanScheduleDescriptor {
  private BBacnetBooleanScheduleDescriptor() {}

  public static final BEnumRange BOOL_DATA_TYPE_RANGE = BEnumRange.make(new int[] { 1 }, new String[] { "boolean" });
}
