// Stand-in for the host framework's file chooser: a dialog that gives the ord of the file to open.
// It prints itself and takes the console's entry "file" (a path below the home directory); without
// one no file is chosen (null, as a cancelled chooser).
package javax.baja.ui.file;

import javax.baja.naming.BOrd;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;

public final class BFileChooser {
  private BFileChooser() {}

  public static BOrd showOpen(BWidget owner) {
    BTextField file = new BTextField("");
    BGridPane pane = new BGridPane(1);
    pane.add("file", file);
    BDialog.open(owner, "open", pane, BDialog.OK | BDialog.CANCEL);
    String path = file.getText().trim();
    return path.isEmpty() ? null : BOrd.make("file:^" + path);
  }
}
