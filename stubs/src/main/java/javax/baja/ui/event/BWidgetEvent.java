// Stand-in for the host framework's widget event: what the user did to which widget.
package javax.baja.ui.event;

import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BWidgetEvent extends BValue {
  public static final int ACTION_PERFORMED = 0;
  public static final int MODIFIED = 1;
  public static final Type TYPE = Sys.loadType(BWidgetEvent.class);

  private final int id;
  private final BWidget widget;

  public BWidgetEvent() { this(ACTION_PERFORMED, null); }

  public BWidgetEvent(int id, BWidget widget) {
    this.id = id;
    this.widget = widget;
  }

  public int getId() { return id; }
  public BWidget getWidget() { return widget; }

  @Override public Type getType() { return TYPE; }
  @Override public String toString() { return (id == MODIFIED ? "modified " : "actionPerformed ") + (widget == null ? "" : widget.getName()); }
}
