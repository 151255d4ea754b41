// Stand-in for the host framework's manager model: the manager's columns, the components its table
// shows (those of the included types below the manager's value) and how new ones are made and
// added.
package javax.baja.workbench.mgr;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;

public class MgrModel {
  private final BAbstractManager manager;
  private MgrColumn[] columns;
  private BMgrTable table;

  public MgrModel(BAbstractManager manager) { this.manager = manager; }

  public BAbstractManager getManager() { return manager; }

  protected MgrColumn[] makeColumns() { return new MgrColumn[] { new MgrColumn.Name() }; }

  public MgrColumn[] getColumns() {
    if (columns == null) {
      columns = makeColumns();
      for (MgrColumn c : columns) c.setManager(manager);
    }
    return columns;
  }

  public BMgrTable getTable() {
    if (table == null) table = new BMgrTable(this);
    return table;
  }

  public Type[] getIncludeTypes() { return new Type[] { Sys.loadType(BComponent.class) }; }
  public MgrTypeInfo[] getNewTypes() { return new MgrTypeInfo[0]; }
  public MgrTypeInfo toType(BComponent component) { return MgrTypeInfo.make(component.getType()); }
  public BComponent newInstance(MgrTypeInfo type) throws Exception { return type.newInstance(); }

  /** Adds the rows' targets under the edit's add container, each under its row's name. */
  public CommandArtifact addInstances(MgrEditRow[] rows, Context cx) throws Exception {
    for (MgrEditRow r : rows) r.getEdit().getAddContainer().add(r.getName(), r.getTarget(), 0, null, cx);
    return null;
  }

  /** The components of the included types below the manager's value (not below one of them). */
  public BComponent[] getRows() {
    List<BComponent> out = new ArrayList<>();
    if (manager.getCurrentValue() instanceof BComponent) collect((BComponent)manager.getCurrentValue(), out);
    return out.toArray(new BComponent[0]);
  }

  private void collect(BComponent c, List<BComponent> out) {
    for (BComponent child : c.getChildComponents()) {
      if (isIncluded(child)) out.add(child);
      else collect(child, out);
    }
  }

  protected boolean isIncluded(BComponent c) {
    for (Type t : getIncludeTypes()) if (c.getType().is(t)) return true;
    return false;
  }
}
