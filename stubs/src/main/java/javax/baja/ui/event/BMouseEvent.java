// Stand-in for the host framework's mouse event (the console has no mouse; handlers take it as a parameter).
package javax.baja.ui.event;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BMouseEvent extends BWidgetEvent {
  public static final Type TYPE = Sys.loadType(BMouseEvent.class);

  private final double x, y;

  public BMouseEvent() { this(0, 0); }

  /** A mouse event at a place of the widget. */
  public BMouseEvent(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() { return x; }
  public double getY() { return y; }

  @Override public Type getType() { return TYPE; }
}
