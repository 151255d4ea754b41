package com.honeywell.iobase.point;

import javax.baja.control.BBooleanWritable;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIOBooleanWritable is a BBooleanWritable with an emergency override value.
 */
@NiagaraType
@NiagaraProperty(
		name = "emergencyOverrideValue",
		type = "BStatusValue",
		defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
		flags = 1)
public abstract class BIOBooleanWritable extends BBooleanWritable {
	/*
	 *-------------------------------------------------------------------------------
	 * Property
	 *-------------------------------------------------------------------------------
	 */
	/**
	 * Slot for the emergency override value property.
	 * 
	 * @see #getEmergencyOverrideValue
	 * @see #setEmergencyOverrideValue
	 */
	public static final Property emergencyOverrideValue = newProperty(
			1,
			new BStatusBoolean(false, BStatus.nullStatus),
			null);

	/**
	 * Get the {@link #emergencyOverrideValue emergencyOverrideValue} property.
	 * 
	 * @see #emergencyOverrideValue
	 */
	public BStatusValue getEmergencyOverrideValue() {
		return (BStatusValue)get(emergencyOverrideValue);
	}

	/**
	 * Set the {@link #emergencyOverrideValue emergencyOverrideValue} property.
	 * 
	 * @see #emergencyOverrideValue
	 */
	public void setEmergencyOverrideValue(BStatusValue v) {
		set(emergencyOverrideValue, v, null);
	}



	/*
	 *-------------------------------------------------------------------------------
	 * Type
	 *-------------------------------------------------------------------------------
	 */

	/* All instances of BIOBooleanWritable will have this type: */

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys.loadType(BIOBooleanWritable.class);

	public void doEmergencyActive() {
		BStatusBoolean bsv = new BStatusBoolean(true,BStatus.ok);
		setEmergencyOverrideValue(bsv);
	}

	public void doEmergencyInactive() {
		BStatusBoolean bsv = new BStatusBoolean(false,BStatus.ok);
		setEmergencyOverrideValue(bsv);		
	}

	public void doEmergencyAuto() {
		BStatusBoolean bsv = new BStatusBoolean(false,BStatus.nullStatus);
		setEmergencyOverrideValue(bsv);
	}

	public void resetEmergency() {
		BStatusBoolean bsv = new BStatusBoolean(false,BStatus.nullStatus);
		setIn1(bsv);
	}

	public void setEmergency(boolean bool) {
		BStatusBoolean bsv = new BStatusBoolean(bool);
		setIn1(bsv);
	}

	/*
	 *-------------------------------------------------------------------------------
	 * Override
	 *-------------------------------------------------------------------------------
	 */

	/**
	 * For developer convenience we override
	 * {@link javax.baja.control.BBooleanWritable#getSlotFacets getSlotFacets}
	 * and return the instance facets for the emergencyOverrideValue slot.
	 */
	@Override
	public BFacets getSlotFacets(Slot s) {
		if (s == emergencyOverrideValue) return getFacets();
		return super.getSlotFacets(s);
	}
}
