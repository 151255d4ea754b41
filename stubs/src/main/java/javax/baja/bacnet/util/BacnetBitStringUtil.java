// Stand-in for the host framework's conversions of BACnet bit strings.
package javax.baja.bacnet.util;

import javax.baja.alarm.BAlarmTransitionBits;
import javax.baja.bacnet.datatypes.BBacnetBitString;

public final class BacnetBitStringUtil {
  private BacnetBitStringUtil() {}

  /** The alarm transitions of an event-enable bit string: to-offnormal, to-fault, to-normal. */
  public static BAlarmTransitionBits getBAlarmTransitionBits(BBacnetBitString bits) {
    int t = 0;
    if (bits.getBit(0)) t |= BAlarmTransitionBits.TO_OFFNORMAL;
    if (bits.getBit(1)) t |= BAlarmTransitionBits.TO_FAULT;
    if (bits.getBit(2)) t |= BAlarmTransitionBits.TO_NORMAL;
    return BAlarmTransitionBits.make(t);
  }
}
