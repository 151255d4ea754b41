// Stand-in for the host framework's wire sheet canvas: shows the components of the sheet (the
// children of the pane's value) and takes drops and deletes. A drop of components adds copies of
// them to the sheet's component; delete removes the selected components. The user's entry is the
// components to select, by name ("a,b"; "" selects none).
package com.tridium.wiresheet;

import java.util.ArrayList;
import java.util.List;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferFormat;

public class BWsCanvas extends BWidget {
  public static final Type TYPE = Sys.loadType(BWsCanvas.class);

  @Override public Type getType() { return TYPE; }

  /** The pane that shows this canvas. */
  public BWireSheetPane getPane() {
    for (BWidget w = getParentWidget(); w != null; w = w.getParentWidget()) if (w instanceof BWireSheetPane) return (BWireSheetPane)w;
    return null;
  }

  private BComponent value() {
    BWireSheetPane p = getPane();
    return p != null && p.getCurrentValue() instanceof BComponent ? (BComponent)p.getCurrentValue() : null;
  }

  /** 1 when components can be dropped here. */
  public int dragOver(TransferContext cx) { return value() == null ? 0 : 1; }

  public CommandArtifact drop(TransferContext cx) throws Exception {
    BComponent v = value();
    Mark mark = (Mark)cx.getEnvelope().getData(TransferFormat.mark);
    for (BObject o : mark.getValues()) {
      BComponent c = (BComponent)o;
      v.add(c.getName() + "?", c.getParent() == null ? c : c.newCopy(true));
    }
    return null;
  }

  public CommandArtifact doDelete() throws Exception {
    BWireSheetPane p = getPane();
    for (BComponent c : p.selection.getComponents()) if (c.getParent() == value()) value().remove(c);
    p.selection.setComponents(new BComponent[0]);
    return null;
  }

  @Override
  public void enter(String text) {
    BComponent v = value();
    List<BComponent> sel = new ArrayList<>();
    for (String n : text.split(",")) {
      if (n.trim().isEmpty()) continue;
      Object c = v.get(n.trim());
      if (!(c instanceof BComponent)) throw new IllegalArgumentException("no component " + n + " on the sheet");
      sel.add((BComponent)c);
    }
    getPane().selection.setComponents(sel.toArray(new BComponent[0]));
  }

  @Override
  public String describe() {
    BComponent v = value();
    if (v == null) return "empty";
    List<String> nodes = new ArrayList<>(), selected = new ArrayList<>();
    for (BComponent c : v.getChildComponents()) nodes.add(c.getName() + " (" + c.getType().getTypeName() + ")");
    for (BComponent c : getPane().selection.getComponents()) selected.add(c.getName());
    return "components " + nodes + ", selected " + selected;
  }
}
