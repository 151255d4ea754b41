// Stand-in for the host framework's manager learn: the discovery side of a manager. It watches
// the discovery job it is given and calls jobComplete when the job ends; its roots are the
// discovered objects its learn table shows. The methods that say how a discovered object becomes
// a row (types, cells, matching) are the subclass's.
package javax.baja.workbench.mgr;

import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;

public class MgrLearn {
  private final BAbstractManager manager;
  private MgrColumn[] columns;
  private BLearnTable table;
  private BJob job;
  private boolean jobDone;
  private Object[] roots = new Object[0];

  public MgrLearn(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  protected MgrColumn[] makeColumns() { return new MgrColumn[] { new MgrColumn.Name() }; }

  public MgrColumn[] getColumns() {
    if (columns == null) {
      columns = makeColumns();
      for (MgrColumn c : columns) c.setManager(manager);
    }
    return columns;
  }

  public BLearnTable getTable() {
    if (table == null) table = new BLearnTable(this);
    return table;
  }

  public BJob getJob() { return job; }

  /** Watches the job of the ord; jobComplete is called once when it ends. */
  public synchronized void setJob(BOrd ord) {
    BJob j = (BJob)ord.get();
    job = j;
    jobDone = false;
    new Subscriber() {
      @Override
      public void event(BComponentEvent e) {
        if (e.getSlot() == BJob.jobState) ended(j, this);
      }
    }.subscribe(j);
    ended(j, null);
  }

  private void ended(BJob j, Subscriber s) {
    synchronized (this) {
      if (j != job || jobDone || !j.getJobState().isComplete()) return;
      jobDone = true;
    }
    if (s != null) s.unsubscribeAll();
    jobComplete(j);
  }

  public void jobComplete(BJob job) {}

  public Object[] getRoots() { return roots.clone(); }

  public void updateRoots(Object[] roots) {
    this.roots = roots == null ? new Object[0] : roots.clone();
    getTable().getSelection().select(new int[0]);
  }

  /** The component of the manager's table that the learned object exists as, or null. */
  public BComponent getExisting(Object learnObject) {
    for (BComponent c : manager.getModel().getRows()) if (isExisting(learnObject, c)) return c;
    return null;
  }

  public BImage getIcon(Object learnObject) { return null; }
  public MgrTypeInfo[] toTypes(Object learnObject) { return new MgrTypeInfo[0]; }
  public void toRow(Object learnObject, MgrEditRow row) throws Exception {}
  public boolean isExisting(Object learnObject, BComponent component) { return false; }
  public boolean isMatchable(Object learnObject, BComponent component) { return false; }
}
