/*
 * Pairs a component with one of its slots so a value can later be written to that slot.
 */
package com.honeywell.panelbus.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Slot;

public class SlotInstance
{
  public SlotInstance(BComponent comp, Slot slt)
  {
    this.component = comp;
    this.slot = slt;
  }

  public BComponent getComponent()
  {
    return this.component;
  }

  public Slot getSlot()
  {
    return this.slot;
  }

  public void setPropertyValue(BValue val)
  {
    // The slot is viewed as a property and the value is set on the stored component.
    this.component.set(this.slot.asProperty(), val);
  }

  BComponent component;

  Slot slot;
}
