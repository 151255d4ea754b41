// Stand-in for the host framework's manager view: a table of the components below its value
// (the model's), a learn table of discovered objects (the learn's) and the controller's commands
// in its tool bar. The state is kept per manager type (in the running station): it saves what it
// keeps when a manager is left (or loads the same value again) and restores it when a manager of
// the type loads, for the value it was saved for too (restoreForOrd).
package javax.baja.workbench.mgr;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BToolBar;
import javax.baja.ui.Command;
import javax.baja.workbench.BWbView;

public abstract class BAbstractManager extends BWbView {
  public static final Type TYPE = Sys.loadType(BAbstractManager.class);

  private MgrModel model;
  private MgrController controller;
  private MgrLearn learn;
  private MgrState state;
  private BObject loaded;
  private static final java.util.Map<javax.baja.sys.BStation, java.util.Map<Type, MgrState>> STATES = new java.util.WeakHashMap<>();

  @Override public Type getType() { return TYPE; }

  protected abstract MgrModel makeModel();
  protected MgrController makeController() { return new MgrController(this); }
  protected MgrLearn makeLearn() { return null; }
  protected MgrState makeState() { return new MgrState(); }

  public MgrModel getModel() {
    if (model == null) model = makeModel();
    return model;
  }

  public MgrController getController() {
    if (controller == null) controller = makeController();
    return controller;
  }

  public MgrLearn getLearn() {
    if (learn == null) learn = makeLearn();
    return learn;
  }

  /** The target of the manager: its value. */
  public javax.baja.naming.OrdTarget getTarget() { return javax.baja.naming.OrdTarget.make(getCurrentValue()); }

  public MgrState getState() {
    if (state == null) synchronized (STATES) {
      state = STATES.computeIfAbsent(Sys.getStation(), s -> new java.util.HashMap<>()).computeIfAbsent(getType(), t -> makeState());
    }
    return state;
  }

  @Override
  public void doLoadValue(BObject value, Context cx) {
    if (loaded != null && loaded == value) save();
    if (get("table") == null) {
      add("table", getModel().getTable());
      if (getLearn() != null) add("learnTable", getLearn().getTable());
    }
    getModel().getTable().reload();
    loaded = value;
    getState().restoreForType(this);
    if (getState().value == value) getState().restoreForOrd(this);
  }

  @Override
  public void deactivated() {
    super.deactivated();
    if (loaded != null) save();
  }

  private void save() {
    getState().saveForType(this);
    getState().saveForOrd(this);
    getState().value = loaded;
  }

  @Override
  public BToolBar getViewToolBar() {
    BToolBar bar = new BToolBar();
    for (MgrController.IMgrCommand c : getController().getCommands()) if (c instanceof Command) bar.add(null, (Command)c);
    return bar;
  }
}
