// Stand-in for the host framework's wire sheet view: a view of a component's children on a
// canvas. Its content is a wire sheet pane; the component events of the value reach
// handleComponentEvent (through the pane), which hands them to the pane's controller.
package javax.baja.wiresheet;

import com.tridium.wiresheet.BWireSheetPane;

import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.workbench.BWbView;

public class BWireSheet extends BWbView {
  public static final Type TYPE = Sys.loadType(BWireSheet.class);

  /** Whether the view itself registers for the value's events (the pane registers in the stand-in). */
  protected boolean autoRegisterForComponentEvents = true;
  private BWidget transferWidget;

  @Override public Type getType() { return TYPE; }

  public void setTransferWidget(BWidget w) { transferWidget = w; }
  public BWidget getTransferWidget() { return transferWidget; }

  /** Brings the enabled states of the copy, paste and delete commands up to date (nothing is shown). */
  public void updateTransferWidgetStates() {}

  public void handleComponentEvent(BComponentEvent e) {
    if (getContent() instanceof BWireSheetPane) ((BWireSheetPane)getContent()).controller.handleComponentEvent(e);
  }

  /** Invokes the view's command of that index (in its tool bar). */
  public CommandArtifact invokeCommand(int i) throws Exception {
    Command[] c = getViewToolBar().getCommands();
    return c[i].invoke();
  }

  @Override
  public BToolBar getViewToolBar() {
    return getContent() instanceof BWireSheetPane ? ((BWireSheetPane)getContent()).commands.getViewToolBar() : super.getViewToolBar();
  }
}
