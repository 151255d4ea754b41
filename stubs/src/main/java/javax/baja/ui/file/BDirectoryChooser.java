// Stand-in for the host framework's directory chooser: a dialog that gives the ord of the chosen
// directory. It prints itself and takes the console's entry "directory" (a path below the home
// directory); without one it chooses the home directory itself.
package javax.baja.ui.file;

import java.util.Map;

import javax.baja.naming.BOrd;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.BTextField;

public final class BDirectoryChooser {
  private BDirectoryChooser() {}

  public static BOrd show(BWidget owner) {
    BTextField directory = new BTextField("");
    javax.baja.ui.pane.BGridPane pane = new javax.baja.ui.pane.BGridPane(1);
    pane.add("directory", directory);
    BDialog.open(owner, "directory", pane, BDialog.OK | BDialog.CANCEL);
    return BOrd.make("file:^" + directory.getText().trim());
  }
}
