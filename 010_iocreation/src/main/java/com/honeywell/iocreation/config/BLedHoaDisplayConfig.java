package com.honeywell.iocreation.config;

import com.honeywell.iocreation.enums.panelbus.BPanelbusLedBehaviorOptionsEnum;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
		@NiagaraProperty(
				name = "analogOutput",
				type = "clIOcreation:PanelbusLedBehaviorOptionsEnum",
				defaultValue = "BPanelbusLedBehaviorOptionsEnum.Physical_Value"
		),
		@NiagaraProperty(
				name = "analogInput",
				type = "clIOcreation:PanelbusLedBehaviorOptionsEnum",
				defaultValue = "BPanelbusLedBehaviorOptionsEnum.Physical_Value"
		),
		@NiagaraProperty(
				name = "binaryOutput",
				type = "clIOcreation:PanelbusLedBehaviorOptionsEnum",
				defaultValue = "BPanelbusLedBehaviorOptionsEnum.Application_Value"
		),
		@NiagaraProperty(
				name = "binaryInput",
				type = "clIOcreation:PanelbusLedBehaviorOptionsEnum",
				defaultValue = "BPanelbusLedBehaviorOptionsEnum.Application_Value"
		)
})
public class BLedHoaDisplayConfig extends BComponent{
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@formatter:off*/
	/* @generated */

	////////////////////////////////////////////////////////////////
	// Property "analogOutput"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code analogOutput} property.
	 * @see #getAnalogOutput
	 * @see #setAnalogOutput
	 */
	public static final Property analogOutput = newProperty(0, BPanelbusLedBehaviorOptionsEnum.Physical_Value, null);

	/**
	 * Get the {@code analogOutput} property.
	 * @see #analogOutput
	 */
	public BPanelbusLedBehaviorOptionsEnum getAnalogOutput() { return (BPanelbusLedBehaviorOptionsEnum)get(analogOutput); }

	/**
	 * Set the {@code analogOutput} property.
	 * @see #analogOutput
	 */
	public void setAnalogOutput(BPanelbusLedBehaviorOptionsEnum v) { set(analogOutput, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "analogInput"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code analogInput} property.
	 * @see #getAnalogInput
	 * @see #setAnalogInput
	 */
	public static final Property analogInput = newProperty(0, BPanelbusLedBehaviorOptionsEnum.Physical_Value, null);

	/**
	 * Get the {@code analogInput} property.
	 * @see #analogInput
	 */
	public BPanelbusLedBehaviorOptionsEnum getAnalogInput() { return (BPanelbusLedBehaviorOptionsEnum)get(analogInput); }

	/**
	 * Set the {@code analogInput} property.
	 * @see #analogInput
	 */
	public void setAnalogInput(BPanelbusLedBehaviorOptionsEnum v) { set(analogInput, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "binaryOutput"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code binaryOutput} property.
	 * @see #getBinaryOutput
	 * @see #setBinaryOutput
	 */
	public static final Property binaryOutput = newProperty(0, BPanelbusLedBehaviorOptionsEnum.Application_Value, null);

	/**
	 * Get the {@code binaryOutput} property.
	 * @see #binaryOutput
	 */
	public BPanelbusLedBehaviorOptionsEnum getBinaryOutput() { return (BPanelbusLedBehaviorOptionsEnum)get(binaryOutput); }

	/**
	 * Set the {@code binaryOutput} property.
	 * @see #binaryOutput
	 */
	public void setBinaryOutput(BPanelbusLedBehaviorOptionsEnum v) { set(binaryOutput, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "binaryInput"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code binaryInput} property.
	 * @see #getBinaryInput
	 * @see #setBinaryInput
	 */
	public static final Property binaryInput = newProperty(0, BPanelbusLedBehaviorOptionsEnum.Application_Value, null);

	/**
	 * Get the {@code binaryInput} property.
	 * @see #binaryInput
	 */
	public BPanelbusLedBehaviorOptionsEnum getBinaryInput() { return (BPanelbusLedBehaviorOptionsEnum)get(binaryInput); }

	/**
	 * Set the {@code binaryInput} property.
	 * @see #binaryInput
	 */
	public void setBinaryInput(BPanelbusLedBehaviorOptionsEnum v) { set(binaryInput, v, null); }

	////////////////////////////////////////////////////////////////
	// Type
	////////////////////////////////////////////////////////////////

	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BLedHoaDisplayConfig.class);
	//@formatter:on
	/*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/
}
