// Stand-in for the host framework's manager edit row: one row of an edit (add or change), with its
// target (the component changed, or for a new row the model's new instance of its type, added on
// commit), its type (one of the types it may take), its name and one cell per column of the model.
// The cells start from the target, then for a new row the learn fills in the learned object's
// values; a cell set afterwards counts as changed and is saved into the target on commit.
package javax.baja.workbench.mgr;

import java.util.Arrays;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;

public class MgrEditRow {
  private MgrEdit edit;
  private BComponent target;
  private final MgrTypeInfo[] types;
  private MgrTypeInfo type;
  private final Object learnObject;
  private final boolean added;
  private BValue[] cells;
  private boolean[] changed;
  private String name;
  private String defaultName = "";

  MgrEditRow(MgrEdit edit, BComponent target, MgrTypeInfo[] types, MgrTypeInfo type, Object learnObject) throws Exception {
    this.edit = edit;
    this.target = target;
    this.types = types;
    this.learnObject = learnObject;
    this.added = target == null;
    if (target != null) {
      this.type = type;
      loadCells(target);
    }
    else setType(type);
  }

  /** A row of a new target (added on commit) of its own, for an edit to take (MgrEdit.addRow). */
  public MgrEditRow(BComponent target, Object learnObject, MgrTypeInfo[] types) {
    this.target = target;
    this.learnObject = learnObject;
    this.types = types == null ? new MgrTypeInfo[0] : types;
    this.type = MgrTypeInfo.make(target.getType());
    this.added = true;
  }

  /** The row joins the edit: its cells start from its target. */
  void attach(MgrEdit edit) throws Exception {
    this.edit = edit;
    loadCells(target);
  }

  public MgrEdit getEdit() { return edit; }
  /** The component the target is (or is to be added) under. */
  public BComponent getTargetParent() { return target != null && target.getParent() instanceof BComponent ? (BComponent)target.getParent() : edit.getAddContainer(); }
  public BComponent getTarget() { return target; }
  /** True for a new row (its target is added on commit). */
  boolean isAdded() { return added; }
  public BAbstractManager getManager() { return edit.getManager(); }
  public MgrTypeInfo getType() { return type; }
  public MgrTypeInfo[] getTypes() { return types.clone(); }
  public Object getLearnObject() { return learnObject; }

  /** Gives a new row another type: a new target of it, whose cells (and the learned object's) it takes. */
  public void setType(MgrTypeInfo type) throws Exception {
    this.type = type;
    target = edit.getManager().getModel().newInstance(type);
    loadCells(target);
    if (learnObject != null && edit.getManager().getLearn() != null) edit.getManager().getLearn().toRow(learnObject, this);
  }

  private void loadCells(BComponent from) throws Exception {
    MgrColumn[] cols = edit.getColumns();
    cells = new BValue[cols.length];
    changed = new boolean[cols.length];
    for (int i = 0; i < cols.length; i++) cells[i] = cols[i].load(this);
  }

  public int getColumnIndex(MgrColumn column) { return Arrays.asList(edit.getColumns()).indexOf(column); }

  public BValue getCell(int col) { return cells[col]; }
  public BValue getCell(MgrColumn column) { return getCell(getColumnIndex(column)); }
  public boolean isChanged(int col) { return changed[col]; }

  public void setCell(int col, BValue value) {
    if (col < 0) return;
    cells[col] = value;
    changed[col] = true;
  }

  public void setCell(MgrColumn column, BValue value) { setCell(getColumnIndex(column), value); }

  public String getName() { return name != null ? name : target != null && target.getName() != null ? target.getName() : defaultName; }
  public void setName(String name) { this.name = name; }
  public String getDefaultName() { return defaultName; }
  public void setDefaultName(String name) { this.defaultName = name == null ? "" : name; }
}
