// Stand-in for the host framework's push button.
package javax.baja.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Push button; pressing works as in BAbstractButton.
 */
public class BButton extends BAbstractButton {
  public static final Type TYPE = Sys.loadType(BButton.class);

  public BButton() {}
  public BButton(String text) { super(text); }
  public BButton(Command command) { setCommand(command, true, true); }
  public BButton(Command command, boolean useLabel, boolean useIcon) { setCommand(command, useLabel, useIcon); }

  @Override public Type getType() { return TYPE; }
}
