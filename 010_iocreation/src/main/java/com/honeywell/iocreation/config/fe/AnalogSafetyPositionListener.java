/*
 * Keeps an analog output safety-position editor's config in step with its widgets. Edits to the
 * position field are written to the config as the snap-on safety position. Toggling the
 * remain-position selector stores that flag and refreshes the field state. Each handled change
 * marks the view modified, and every event still goes on to the base subscriber.
 */
package com.honeywell.iocreation.config.fe;

import java.util.logging.Level;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

class AnalogSafetyPositionListener
      extends WidgetSubscriber {
  AnalogSafetyPositionListener(BAnalogOutputSafetyPositionConfigFE analogSafetyPositionFE) {
    this.owner = analogSafetyPositionFE;
  }
  @Override
  public void modified(BWidgetEvent event) {
    // Only edits to the position field are handled here. If reading or setting the position
    // throws, the error is logged as severe and the view is not marked modified.
    if (event.getWidget().equals(BAnalogOutputSafetyPositionConfigFE.getPositionField(this.owner))) {
      try{
        BAnalogOutputSafetyPositionConfigFE.getConfig(this.owner).setAnalogSafetyPositionSnapOn(
              BAnalogOutputSafetyPositionConfigFE.readSafetyPositionFrom(this.owner));
        this.owner.viewFE.setModified();
      } catch (Exception ex) {
        BAnalogOutputSafetyPositionConfigFE.getLogger().log(Level.SEVERE, ex.getMessage(), ex);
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
      BAnalogOutputSafetyPositionConfigFE.getConfig(this.owner).setRemainPosition(this.owner.positionRemain);
      BAnalogOutputSafetyPositionConfigFE.refreshFieldState(this.owner);
    }
    
    super.actionPerformed(event);
  }
  
  final BAnalogOutputSafetyPositionConfigFE owner;
}
