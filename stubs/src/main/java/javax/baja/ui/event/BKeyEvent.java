// Stand-in for the host framework's key event: a key code with its modifiers (the console has no
// keyboard; the code sends key events to text editors itself).
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BKeyEvent extends BWidgetEvent {
  public static final int CTRL_MASK = 2;
  public static final Type TYPE = Sys.loadType(BKeyEvent.class);

  private final int modifiers, keyCode;
  private final char keyChar;

  public BKeyEvent(int id, BWidget widget, int modifiers, int keyCode, char keyChar) {
    super(id, widget);
    this.modifiers = modifiers;
    this.keyCode = keyCode;
    this.keyChar = keyChar;
  }

  public int getModifiers() { return modifiers; }
  public int getKeyCode() { return keyCode; }
  public char getKeyChar() { return keyChar; }

  @Override public Type getType() { return TYPE; }
}
