/*
 * Pairs a component with one of its slots so that a value can be written to it later.
 * setPropertyValue treats the slot as a property, so the slot must be a property for the write to
 * work.
 */
package com.honeywell.onboardio.util;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Slot;

public class SlotInstance {
	    
	    BComponent component;
	    Slot slot;

	    public SlotInstance(BComponent component, Slot slot)
	    {
	        this.component = component;
	        this.slot = slot;
	    }

	    public BComponent getComponent()
	    {
	        return component;
	    }

	    public Slot getSlot()
	    {
	        return slot;
	    }

	    public void setPropertyValue(BValue propertyValue)
	    {
	        component.set(slot.asProperty(), propertyValue);
	    }
}
