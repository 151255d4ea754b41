// Stand-in for the host framework's job service: holds the submitted jobs as children and starts
// them. The station's Services folder gets one when the first job is submitted.
package javax.baja.job;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BJobService extends BComponent {
  public static final Type TYPE = Sys.loadType(BJobService.class);

  public static synchronized BJobService getService() {
    BStation station = Sys.getStation();
    BComponent services = (BComponent)station.get("Services");
    for (BJobService s : services.getChildren(BJobService.class)) return s;
    BJobService s = new BJobService();
    services.add("JobService", s);
    return s;
  }

  public BOrd submit(BJob job, Context cx) {
    add(job.getType().getTypeName() + "?", job);
    job.startJob(cx);
    return job.getSlotPathOrd();
  }

  /** Raises the notification to the workbenches (the console prints it). */
  public void fireNotification(javax.baja.util.BNotification n) { n.raise(true); }

  @Override public Type getType() { return TYPE; }
}
