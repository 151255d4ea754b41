// Stand-in for the host framework's option dialog: a message widget over the buttons of its
// options (OK for 1, else OK and Cancel), answered like any dialog (see BDialog); getResult tells
// which button closed it. Its shell peer is the AWT dialog's.
package com.tridium.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

import com.tridium.ui.awt.AwtDialogPeer;

public class BOptionDialog extends BDialog {
  public static final Type TYPE = Sys.loadType(BOptionDialog.class);

  private final ShellManager shellManager = new ShellManager();
  private int result;

  /** The dialog of the message under the title; the options pick its buttons. */
  public BOptionDialog(BWidget owner, String title, BWidget message, int options, BImage icon, Object data) {
    super(owner, title, true);
    BGridPane buttons = new BGridPane(2);
    buttons.add("ok", new BButton(new Answer(BDialog.OK, "OK")));
    if (options != 1) buttons.add("cancel", new BButton(new Answer(BDialog.CANCEL, "Cancel")));
    BEdgePane pane = new BEdgePane();
    pane.setCenter(message);
    pane.setBottom(buttons);
    setContent(pane);
  }

  @Override public Type getType() { return TYPE; }

  public void setModal(boolean modal) {}
  public int getResult() { return result; }
  public ShellManager getShellManager() { return shellManager; }

  /** The button of an answer: it closes the dialog with it. */
  private final class Answer extends Command {
    private final int answer;

    Answer(int answer, String label) {
      super(BOptionDialog.this, label);
      this.answer = answer;
    }

    @Override
    public CommandArtifact doInvoke() {
      result = answer;
      close();
      return null;
    }
  }

  /** The dialog's window. */
  public static final class ShellManager {
    private final AwtDialogPeer peer = new AwtDialogPeer();

    public Object getShellPeer() { return peer; }
  }
}
