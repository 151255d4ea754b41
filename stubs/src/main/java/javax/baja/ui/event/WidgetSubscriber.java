// Stand-in for the host framework's widget subscriber: told when the user acts on or changes a
// subscribed widget.
package javax.baja.ui.event;

import javax.baja.ui.BWidget;

public class WidgetSubscriber {
  public void subscribe(BWidget widget) { widget.addWidgetSubscriber(this); }
  public void unsubscribe(BWidget widget) { widget.removeWidgetSubscriber(this); }

  public void actionPerformed(BWidgetEvent event) {}
  public void modified(BWidgetEvent event) {}
}
