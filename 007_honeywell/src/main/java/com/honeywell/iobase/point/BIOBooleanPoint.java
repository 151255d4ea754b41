package com.honeywell.iobase.point;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.enums.BPriorityLevel;
import javax.baja.driver.point.BProxyExt;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIOBooleanPoint is a BBooleanPoint with extra support for overriding.
 */
@NiagaraType
@NiagaraProperty(
	name = "overrideValue",
	type = "BStatusValue",
	defaultValue = "new BStatusBoolean(false, BStatus.nullStatus)",
	flags = 5
	)
@NiagaraActions (
	{ 
		@NiagaraAction(
			name = "active",
			flags = 256
			),
		@NiagaraAction(
			name = "inactive",
			flags = 256
			),
		@NiagaraAction(
				name = "auto",
				flags = 256
				)
		}
		)
public abstract class BIOBooleanPoint extends BBooleanPoint {
	/*
	 *-------------------------------------------------------------------------------
	 * Property
	 *-------------------------------------------------------------------------------
	 */

	/**
	 * Slot for the override value property. This is a BStatusValue
	 * that holds the override value of the point.
	 * 
	 * @see BIOBooleanPoint#getOverrideValue
	 * @see BIOBooleanPoint#setOverrideValue
	 */
	public static final Property overrideValue = newProperty(
			5,
			new BStatusBoolean(false, BStatus.nullStatus) ,
			null);

	/**
	 * Get the {@link BIOBooleanPoint#overrideValue overrideValue} property.
	 * This is a BStatusValue that holds the override value of the point.
	 * 
	 * @see BIOBooleanPoint#overrideValue
	 */
	public BStatusValue getOverrideValue() {
		return (BStatusValue) get(overrideValue);
	}

	/**
	 * Set the {@link BIOBooleanPoint#overrideValue overrideValue} property.
	 * This is a BStatusValue that holds the override value of the point.
	 * 
	 * @see BIOBooleanPoint#overrideValue
	 */
	public void setOverrideValue(BStatusValue v) {
		set(overrideValue, v, null);
	}

	/*
	 *-------------------------------------------------------------------------------
	 * Action
	 *-------------------------------------------------------------------------------
	 */

	/**
	 * The BIOBooleanPoint {@link BIOBooleanPoint#active active} action will
	 * set the point in active override state.
	 * 
	 * @see BIOBooleanPoint#doActive
	 */
	public static final Action active = newAction(256, null);

	/**
	 * Invoke the {@link BIOBooleanPoint#active active} action. This action
	 * will set the point in active override state.
	 * 
	 * @see BIOBooleanPoint#doActive
	 */
	public void active()
	{
		invoke(active, null, null);
	}

	/**
	 * The BIOBooleanPoint {@link BIOBooleanPoint#inactive inactive} action will
	 * set the point in inactive override state.
	 * 
	 * @see BIOBooleanPoint#doInactive
	 */
	public static final Action inactive = newAction(256, null);

	/**
	 * Invoke the {@link BIOBooleanPoint#inactive inactive} action. This action
	 * will set the point in inactive override state.
	 * 
	 * @see BIOBooleanPoint#doInactive
	 */
	public void inactive() 
	{
		invoke(inactive, null, null);
	}

	/**
	 * The BIOBooleanPoint {@link BIOBooleanPoint#auto auto} action will set the
	 * point back in to automatic state.
	 * 
	 * @see BIOBooleanPoint#doAuto
	 */
	public static final Action auto = newAction(256, null);

	/**
	 * Invoke the {@link BIOBooleanPoint#auto auto} action. This action will
	 * restore the point back in to automatic mode.
	 * 
	 * @see BIOBooleanPoint#doAuto
	 */
	public void auto()
	{
		invoke(auto, null, null);
	}

	/*
	 *-------------------------------------------------------------------------------
	 * Action Handlers
	 *-------------------------------------------------------------------------------
	 */

	/** 
	 * Make this point inactive
	 */
	public void doInactive() {
		BStatusBoolean bsb = new BStatusBoolean(false, BStatus.overridden);
		if (getProxyExt() instanceof IIOProxyExt && !((IIOProxyExt) getProxyExt()).isReadonlyProxyExt()) {
			bsb.setStatus(strings[0], BDynamicEnum.make(BPriorityLevel.make(8)));
		}
		setOverrideValue(bsb);
		((BProxyExt) getProxyExt()).readOk((BStatusValue) bsb.newCopy());
	}
	
	/** 
	 * Make this point active
	 */
	public void doActive() {
		BStatusBoolean bsb = new BStatusBoolean(true, BStatus.overridden);
		if (getProxyExt() instanceof IIOProxyExt && !((IIOProxyExt) getProxyExt()).isReadonlyProxyExt()) {
			bsb.setStatus(strings[1], BDynamicEnum.make(BPriorityLevel.make(8)));
		}
		setOverrideValue(bsb);
		((BProxyExt) getProxyExt()).readOk((BStatusValue) bsb.newCopy());
	}

	/**
	 * Clear the overrides in order to return to read value
	 */
	public void doAuto() {
		setOverrideValue(new BStatusBoolean(false, BStatus.nullStatus));
		BProxyExt proxyExt = (BProxyExt) getProxyExt();
		proxyExt.readOk(new BStatusBoolean(((BBoolean) proxyExt.getReadValue().getValueValue()).getBoolean(),
				BStatus.stale));
	}
	
	/*
	 *-------------------------------------------------------------------------------
	 * Type
	 *-------------------------------------------------------------------------------
	 */
	/* All instances of BIOBooleanPoint will have this type: */
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BIOBooleanPoint.class);

	private static final String[] strings={ 
			decode(""), decode(""),
	};

	/**
	 * Decodes a string stored XOR-masked with a repeating five-value key.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 70;
					break;
				case 1:
					key = 105;
					break;
				case 2:
					key = 46;
					break;
				case 3:
					key = 48;
					break;
				default:
					key = 40;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
