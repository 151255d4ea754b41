// Stand-in for the host framework's BACnet calendar descriptor: it exports a calendar.
package javax.baja.bacnet.export;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;

public abstract class BBacnetCalendarDescriptor extends BComponent {
  /** The exported calendar, or null. */
  public abstract BObject getObject();
}
