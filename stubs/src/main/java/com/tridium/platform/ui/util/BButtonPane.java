// Stand-in for the host framework's button pane: a row of buttons, one per command added.
package com.tridium.platform.ui.util;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.Command;
import javax.baja.ui.pane.BGridPane;

public class BButtonPane extends BGridPane {
  public static final Type TYPE = Sys.loadType(BButtonPane.class);

  public BButtonPane() { super(4); }

  @Override public Type getType() { return TYPE; }

  /** A button of the command. */
  public Property add(Command command) { return add(null, new BButton(command)); }

  public void setBandBrush(javax.baja.gx.BColor brush) {}
}
