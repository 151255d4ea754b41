// Stand-in for the host framework's BACnet event state (normal, fault, offnormal, high limit, low
// limit, life safety alarm) and its alarm source state.
package javax.baja.bacnet.enums;

import javax.baja.alarm.BSourceState;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetEventState extends BFrozenEnum {
  public static final BBacnetEventState normal = new BBacnetEventState(0);
  public static final BBacnetEventState fault = new BBacnetEventState(1);
  public static final BBacnetEventState offnormal = new BBacnetEventState(2);
  public static final BBacnetEventState highLimit = new BBacnetEventState(3);
  public static final BBacnetEventState lowLimit = new BBacnetEventState(4);
  public static final BBacnetEventState lifeSafetyAlarm = new BBacnetEventState(5);
  public static final BBacnetEventState DEFAULT = normal;
  public static final Type TYPE = Sys.loadType(BBacnetEventState.class);

  private BBacnetEventState(int ordinal) { super(ordinal); }

  public static BBacnetEventState make(int ordinal) { return (BBacnetEventState)DEFAULT.getRange().get(ordinal, false); }

  /** The alarm source state of the event state: normal, fault, else offnormal. */
  public BSourceState toSourceState() {
    return this == normal ? BSourceState.normal : this == fault ? BSourceState.fault : BSourceState.offnormal;
  }

  @Override public Type getType() { return TYPE; }
}
