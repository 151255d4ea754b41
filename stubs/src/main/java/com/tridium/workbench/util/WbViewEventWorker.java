// Stand-in for the host framework's worker that hands component events to workbench views: a
// component view registered for a component gets its events (handleComponentEvent); other views
// read the component again when they show it.
package com.tridium.workbench.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.Subscriber;
import javax.baja.workbench.view.BWbComponentView;
import javax.baja.workbench.view.BWbView;

public final class WbViewEventWorker {
  private static final WbViewEventWorker INSTANCE = new WbViewEventWorker();

  private WbViewEventWorker() {}

  public static WbViewEventWorker getInstance() { return INSTANCE; }

  /** Registers the view for the events of the component (the depth is not used). */
  public void registerForComponentEventsLater(BWbView view, BComponent component, int depth) {
    if (!(view instanceof BWbComponentView)) return;
    new Subscriber() {
      @Override public void event(BComponentEvent e) { ((BWbComponentView)view).handleComponentEvent(e); }
    }.subscribe(component);
  }
}
