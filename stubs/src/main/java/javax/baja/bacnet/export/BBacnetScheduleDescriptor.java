// Stand-in for the host framework's BACnet schedule descriptor: it exports a weekly schedule.
package javax.baja.bacnet.export;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;

public abstract class BBacnetScheduleDescriptor extends BComponent {
  /** The exported schedule, or null. */
  public abstract BObject getObject();
}
