// Stand-in for the host framework's component view: a workbench view on a component. While it
// shows a component it gets the component's events (handleComponentEvent); leaving it ends that.
package javax.baja.workbench.view;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.BWbView;

public class BWbComponentView extends BWbView {
  public static final Type TYPE = Sys.loadType(BWbComponentView.class);

  private final Subscriber subscriber = new Subscriber() {
    @Override public void event(BComponentEvent e) { handleComponentEvent(e); }
  };

  /** The view shows nothing until it builds its content. */
  public BWbComponentView() { setContent(new javax.baja.ui.BNullWidget()); }

  /** The lexicon of the view's module. */
  public javax.baja.util.Lexicon getLexicon() { return getType().getModule().getLexicon(); }

  /** Subscribes to the component loaded (the view gets its events). */
  @Override
  public void loadValue(BObject value, Context cx) {
    subscriber.unsubscribeAll();
    if (value instanceof BComponent) subscriber.subscribe((BComponent)value);
    super.loadValue(value, cx);
  }

  /** An event of the component shown; the base does nothing with it. */
  public void handleComponentEvent(BComponentEvent event) {}

  @Override
  public void deactivated() {
    subscriber.unsubscribeAll();
    super.deactivated();
  }

  @Override public Type getType() { return TYPE; }
}
