// Stand-in for the host framework's menu agent of components: makes the pop-up menu of a
// component. Its "actions" item holds a menu with an item per visible action of the component
// (the action's display name); such an item invokes the action, asking first for its argument in
// a dialog when it takes one.
package com.tridium.workbench.nav;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class BComponentMenuAgent extends BObject {
  public static final Type TYPE = Sys.loadType(BComponentMenuAgent.class);

  @Override public Type getType() { return TYPE; }

  /** The menu of the object, made in the parent widget. */
  public BMenu makeMenu(BWidget parent, BObject object, Context cx) { return doMakeMenu(parent, object, cx); }

  protected BMenu doMakeMenu(BWidget parent, BObject object, Context cx) {
    BMenu menu = new BMenu(String.valueOf(object));
    if (!(object instanceof BComponent)) return menu;
    BComponent c = (BComponent)object;
    BMenu actions = new BMenu("actions");
    for (Slot s : c.getSlotsArray())
      if (s.isAction() && !Flags.isHidden(c, s)) actions.add(s.getName(), new BMenuItem(new InvokeAction(parent, c, s.asAction())));
    BMenuItem item = new BMenuItem("actions");
    item.add("menu", actions);
    menu.add("actions", item);
    return menu;
  }

  private static class InvokeAction extends Command {
    private final BComponent component;
    private final Action action;

    InvokeAction(BWidget owner, BComponent component, Action action) {
      super(owner, component.getDisplayName(action, null));
      this.component = component;
      this.action = action;
    }

    @Override
    public CommandArtifact doInvoke() throws Exception {
      BValue arg = action.getParameterDefault();
      if (arg != null) arg = BWbFieldEditor.dialog(getOwner(), getLabel(), arg.newCopy(true), null);
      if (arg == null && action.getParameterDefault() != null) return null;
      component.invoke(action, arg, null);
      return null;
    }
  }
}
