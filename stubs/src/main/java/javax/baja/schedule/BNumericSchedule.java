// Stand-in for the host framework's numeric schedule: a weekly schedule of numeric values.
package javax.baja.schedule;

import javax.baja.sys.BFacets;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericSchedule extends BWeeklySchedule {
  public static final Property in = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property out = newProperty(Flags.READONLY, new BStatusNumeric(0), null);
  public static final Property defaultOutput = newProperty(0, new BStatusNumeric(0), null);
  public static final Type TYPE = Sys.loadType(BNumericSchedule.class);

  public BFacets getNumericFacets() { return getFacets(); }

  @Override public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }

  @Override public Type getType() { return TYPE; }
}
