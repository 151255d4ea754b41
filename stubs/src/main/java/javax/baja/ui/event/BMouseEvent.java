// Stand-in for the host framework's mouse event (the console has no mouse; handlers take it as a parameter).
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMouseEvent extends BWidgetEvent {
  public static final Type TYPE = Sys.loadType(BMouseEvent.class);

  @Override public Type getType() { return TYPE; }
}
