// Stand-in for the host framework's component chooser: a dialog that gives the ord of the chosen
// component. It prints itself and takes the console's entry "ord" (it starts at the default ord);
// an empty one chooses nothing (null, as a cancelled chooser).
package com.tridium.workbench.ord;

import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.BDialog;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.pane.BGridPane;

public class BComponentChooser {
  public BOrd openChooser(BWidget owner, BObject base, BOrd defaultOrd, Context cx) {
    BTextField ord = new BTextField(defaultOrd == null || defaultOrd.isNull() ? "" : defaultOrd.toString());
    BGridPane pane = new BGridPane(1);
    pane.add("ord", ord);
    BDialog.open(owner, "choose", pane, BDialog.OK | BDialog.CANCEL);
    String text = ord.getText().trim();
    return text.isEmpty() ? null : BOrd.make(text);
  }
}
