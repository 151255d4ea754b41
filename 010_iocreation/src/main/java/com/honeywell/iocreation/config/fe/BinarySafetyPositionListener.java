/*
 * Keeps a binary output safety-position editor's config in step with its widgets. A new drop-down
 * choice becomes the config's snap-on safety position. Toggling the remain-position selector
 * stores that flag and refreshes the field state. Each handled change marks the view modified, and
 * every event still reaches the base subscriber.
 */
package com.honeywell.iocreation.config.fe;

import java.util.logging.Level;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

class BinarySafetyPositionListener
      extends WidgetSubscriber {
  BinarySafetyPositionListener(BBinaryOutputSafetyPositionConfigFE digitalSafetyPositionFE) {
    this.owner = digitalSafetyPositionFE;
  }

  @Override
  public void modified(BWidgetEvent event) {
    // Only changes to the position drop-down are handled here. If reading or setting the position
    // throws, the error is logged as severe and the view is left unmodified.
    if (event.getWidget().equals(BBinaryOutputSafetyPositionConfigFE.getPositionDropDown(this.owner))) {
      try{
        BBinaryOutputSafetyPositionConfigFE.getConfig(this.owner).setDigitalSafetyPositionSnapOn(
            BBinaryOutputSafetyPositionConfigFE.readSelectedPositionFrom(this.owner));
        this.owner.viewFE.setModified();
      } catch (Exception ex) {
        BBinaryOutputSafetyPositionConfigFE.getLogger().log(Level.SEVERE, ex.getMessage(), ex);
      }
    }
    super.modified(event);
  }

  @Override
  public void actionPerformed(BWidgetEvent event) {
    if (event.getWidget().equals(this.owner.positionRemainEnableDisable)) {
      this.owner.viewFE.setModified();
      // The owner's positionRemain copy is updated before the config and the refresh, so all three
      // agree on the new selection.
      this.owner.positionRemain = this.owner.positionRemainEnableDisable.getSelected();
      BBinaryOutputSafetyPositionConfigFE.getConfig(this.owner).setRemainPosition(this.owner.positionRemain);
      BBinaryOutputSafetyPositionConfigFE.refreshFieldState(this.owner);
    }
    super.actionPerformed(event);
  }
  
  final BBinaryOutputSafetyPositionConfigFE owner;
}
