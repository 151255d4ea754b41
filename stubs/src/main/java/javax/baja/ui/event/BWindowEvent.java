// Stand-in for the host framework's window event (a dialog's window being closed).
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BWindowEvent extends BWidgetEvent {
  public static final Type TYPE = Sys.loadType(BWindowEvent.class);

  @Override public Type getType() { return TYPE; }
}
