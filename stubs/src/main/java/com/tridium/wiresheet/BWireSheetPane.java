// Stand-in for the host framework's wire sheet pane: the canvas (in a scroll pane) that shows a
// component's children, the selection, the controller (drop point, component events) and the
// commands. When loaded it subscribes to the component: each event of it goes to the wire sheet
// that holds the pane (BWireSheet.handleComponentEvent), else to the controller.
package com.tridium.wiresheet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.gx.Point;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.wiresheet.BWireSheet;

public class BWireSheetPane extends BWidget {
  public static final Type TYPE = Sys.loadType(BWireSheetPane.class);

  public final Commands commands = new Commands();
  public final Selection selection = new Selection();
  public final Controller controller = new Controller();
  public final WixelGrid grid = new WixelGrid();

  private final BScrollPane scrollPane = new BScrollPane(new BWsCanvas());
  private BComponent value;
  private final Subscriber subscriber = new Subscriber() {
    @Override
    public void event(BComponentEvent e) {
      for (BWidget w = BWireSheetPane.this; w != null; w = w.getParentWidget()) {
        if (w instanceof BWireSheet) {
          ((BWireSheet)w).handleComponentEvent(e);
          return;
        }
      }
      controller.handleComponentEvent(e);
    }
  };

  public BWireSheetPane() { setContent(scrollPane); }

  @Override public Type getType() { return TYPE; }

  public BScrollPane getScrollPane() { return scrollPane; }
  public BWsCanvas getCanvas() { return (BWsCanvas)scrollPane.getContent(); }
  public BObject getCurrentValue() { return value; }

  public void doLoadValue(BObject obj, Context cx) {
    subscriber.unsubscribeAll();
    value = obj instanceof BComponent ? (BComponent)obj : null;
    selection.setComponents(new BComponent[0]);
    if (value != null) subscriber.subscribe(value);
  }

  public void deactivated() { subscriber.unsubscribeAll(); }

  /** The selected components of the sheet. */
  public class Selection {
    private final List<BComponent> components = new ArrayList<>();

    public BComponent[] getComponents() { return components.toArray(new BComponent[0]); }

    public void setComponents(BComponent[] comps) {
      components.clear();
      components.addAll(Arrays.asList(comps));
    }
  }

  /** The pane's handling of the user's input and of the component's events. */
  public class Controller {
    /** Where the user last dropped or clicked, in pixels. */
    public Point dropPoint = new Point();

    /** A removed component leaves the selection (the canvas shows the component's children as they are). */
    public void handleComponentEvent(BComponentEvent e) {
      if (e.getId() == BComponentEvent.PROPERTY_REMOVED) selection.components.remove(e.getValue());
    }

    public Mark getSelectionAsMark() { return new Mark(selection.getComponents()); }
  }

  /** The pane's commands: delete the selection (through the canvas). */
  public class Commands {
    private Command delete() {
      return new Command(BWireSheetPane.this, "Delete") {
        @Override public CommandArtifact doInvoke() throws Exception { return getCanvas().doDelete(); }
      };
    }

    public BMenu[] getViewMenus() {
      BMenu edit = new BMenu("Edit");
      edit.add(null, delete());
      return new BMenu[] { edit };
    }

    public BToolBar getViewToolBar() {
      BToolBar bar = new BToolBar();
      bar.add(null, delete());
      return bar;
    }
  }
}
