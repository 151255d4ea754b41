package com.honeywell.iobase.point;

import javax.baja.control.BNumericWritable;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIONumericWritable is a BNumericWritable with an emergency override value.
 */
@NiagaraType
@NiagaraProperty(
		name = "emergencyOverrideValue",
		type = "BStatusValue",
		defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)",
		flags = 1)
public abstract class BIONumericWritable extends BNumericWritable {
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
			new BStatusNumeric(0, BStatus.nullStatus),
			null);

	/**
	 * Get the {@link #emergencyOverrideValue emergencyOverrideValue} property.
	 * <code>emergencyOverrideValue</code> is a BStatusValue that holds
	 * the emergency override value and status.
	 * 
	 * @see #emergencyOverrideValue
	 */
	public BStatusValue getEmergencyOverrideValue() {
		return (BStatusValue)get(emergencyOverrideValue);
	}
	
	/**
	 * Set the {@link #emergencyOverrideValue emergencyOverrideValue} property.
	 * <code>emergencyOverrideValue</code> is a BStatusValue that holds
	 * the emergency override value and status.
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
	
	/* All instances of BIONumericWritable will have this type: */
	@Override
	public Type getType() { return TYPE; }

	public static final Type TYPE = Sys.loadType(BIONumericWritable.class);
	
	public void doEmergencyOverride(BDouble value) {
		BStatusNumeric bsb = new BStatusNumeric(value.getDouble(),BStatus.ok);
		setEmergencyOverrideValue(bsb);
	}

	public void doEmergencyAuto() {
		BStatusNumeric bsb = new BStatusNumeric(0,BStatus.nullStatus);
		setEmergencyOverrideValue(bsb);
	}

	public void resetEmergency() {
		BStatusNumeric bsb = new BStatusNumeric(0,BStatus.nullStatus);
		setIn1(bsb);
	}

	public void setEmergency(double d) {
		BStatusNumeric bsb = new BStatusNumeric(d);
		setIn1(bsb);
	}

	/*
	 *-------------------------------------------------------------------------------
	 * Override
	 *-------------------------------------------------------------------------------
	 */
	
	/**
	 * For developer convenience we override
	 * {@link javax.baja.control.BNumericWritable#getSlotFacets getSlotFacets}
	 * and return the instance facets for the emergencyOverrideValue slot.
	 */
	@Override
	public BFacets getSlotFacets(Slot s)
	{
		if (s == emergencyOverrideValue) return getFacets();
		return super.getSlotFacets(s);
	}
}
