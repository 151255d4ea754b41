// Stand-in for the host framework's manager controller: the manager's commands. Discover turns the
// learn mode on (a subclass submits its discovery job); Add makes new rows from the selected
// learned objects (the learn's first type and its cells), asks through the edit's prompt and
// commits; QuickAdd does the same without asking; Edit makes a row of each selected component,
// asks and commits.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.event.BMouseEvent;

public class MgrController {
  /** A command of a manager. */
  public interface IMgrCommand {}

  /** A manager command that runs one of the controller's doX methods. */
  public class MgrCommand extends Command implements IMgrCommand {
    private final Body body;

    MgrCommand(String label, Body body) {
      super(manager, label);
      this.body = body;
    }

    @Override public CommandArtifact doInvoke() throws Exception { return body.run(null); }
  }

  interface Body { CommandArtifact run(Context cx) throws Exception; }

  /** The learn mode: on while the learn table is in use. */
  public class LearnModeCommand extends ToggleCommand implements IMgrCommand {
    LearnModeCommand() { super(manager, "LearnMode"); }
  }

  private final BAbstractManager manager;
  private IMgrCommand[] commands;
  private boolean quick;

  public final LearnModeCommand learnMode;
  public final MgrCommand discover, add, quickAdd, edit;

  public MgrController(BAbstractManager manager) {
    this.manager = manager;
    learnMode = new LearnModeCommand();
    discover = new MgrCommand("Discover", this::doDiscover);
    add = new MgrCommand("Add", this::doAdd);
    quickAdd = new MgrCommand("QuickAdd", this::doQuickAdd);
    edit = new MgrCommand("Edit", this::doEdit);
  }

  public BAbstractManager getManager() { return manager; }

  protected IMgrCommand[] makeCommands() { return new IMgrCommand[] { edit, learnMode, discover, add }; }

  public IMgrCommand[] getCommands() {
    if (commands == null) commands = makeCommands();
    return commands;
  }

  public IMgrCommand[] getDropDownCommands(IMgrCommand command) { return null; }

  public CommandArtifact doDiscover(Context cx) throws Exception {
    learnMode.setSelected(true);
    return null;
  }

  public CommandArtifact doAdd(Context cx) throws Exception {
    BLearnTable table = getLearnTable();
    int[] rows = getLearnSelectedRows();
    Object[] objects = new Object[rows.length];
    for (int i = 0; i < rows.length; i++) objects[i] = table.getObjectAt(rows[i]);
    return objects.length == 0 ? null : doAdd(objects, cx);
  }

  protected CommandArtifact doAdd(Object[] learnObjects, Context cx) throws Exception {
    MgrLearn learn = manager.getLearn();
    MgrEdit e = makeEdit("Add");
    for (Object o : learnObjects) {
      MgrTypeInfo[] types = learn.toTypes(o);
      if (types != null && types.length > 0) e.addRow(types, o);
    }
    if (e.getRows().length > 0 && (quick || e.prompt())) e.commit(cx);
    return null;
  }

  public CommandArtifact doQuickAdd(Context cx) throws Exception {
    quick = true;
    try {
      return doAdd(cx);
    }
    finally {
      quick = false;
    }
  }

  public CommandArtifact doEdit(Context cx) throws Exception {
    MgrEdit e = makeEdit("Edit");
    for (BComponent c : manager.getModel().getTable().getSelectedComponents()) e.addRow(c);
    if (e.getRows().length > 0 && e.prompt()) e.commit(cx);
    return null;
  }

  /** The components of the selected rows of the manager's table. */
  public BComponent[] getSelectedComponents() { return manager.getModel().getTable().getSelectedComponents(); }

  /** The indexes of the selected rows of the manager's table. */
  public int[] getSelectedRows() {
    java.util.List<BComponent> selected = java.util.Arrays.asList(getSelectedComponents());
    BComponent[] rows = manager.getModel().getRows();
    return java.util.stream.IntStream.range(0, rows.length).filter(i -> selected.contains(rows[i])).toArray();
  }

  /** Brings the commands' enabled state up to date (the console runs a command either way). */
  public void updateCommands() {}

  /** The edit that Add and Edit fill and prompt with. */
  protected MgrEdit makeEdit(String title) { return new MgrEdit(manager, title); }

  public BLearnTable getLearnTable() { return manager.getLearn() == null ? null : manager.getLearn().getTable(); }

  public int[] getLearnSelectedRows() {
    BLearnTable t = getLearnTable();
    return t == null ? new int[0] : t.getSelectedRows();
  }

  public void cellDoubleClicked(BLearnTable table, BMouseEvent event, int row, int column) {}
}
