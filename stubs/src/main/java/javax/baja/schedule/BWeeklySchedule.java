// Stand-in for the host framework's weekly schedule. The stand-in holds no day schedules: its out
// is in while in's status is not null (an override), else defaultOutput; a change of either
// computes out again. The kinds declare in, out and defaultOutput with their own value type; the
// facets describe the values.
package javax.baja.schedule;

import javax.baja.sys.BFacets;

import javax.baja.status.BStatusValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BWeeklySchedule extends BAbstractSchedule {
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Type TYPE = Sys.loadType(BWeeklySchedule.class);

  /** The facets of the schedule's values (range, texts, precision). */
  public BFacets getFacets() { return (BFacets)get(facets); }

  @Override public BStatusValue getOut() { return (BStatusValue)get("out"); }
  public BStatusValue getIn() { return (BStatusValue)get("in"); }
  public BStatusValue getDefaultOutput() { return (BStatusValue)get("defaultOutput"); }

  /** Computes out from in and defaultOutput. */
  protected void execute() {
    BStatusValue src = getIn().isNull() ? getDefaultOutput() : getIn();
    BStatusValue out = (BStatusValue)src.newCopy();
    if (!out.equivalent(getOut())) set("out", out);
  }

  @Override public void started() throws Exception { execute(); }

  @Override
  public void changed(Property p, Context cx) {
    if (isRunning() && (p.getName().equals("in") || p.getName().equals("defaultOutput"))) execute();
  }

  @Override public Type getType() { return TYPE; }
}
