/*
 * Holds the default settings for snap-on I/O points: a safety position for analog outputs, a
 * safety position for binary outputs, and an LED status mode for binary inputs. Each setting is a
 * Niagara property slot. Its typed getter and setter pair reads and writes the slot and casts the
 * stored value back to its declared type. The two safety-position slots carry facets whose key and
 * value strings are built at class load by passing a literal through toMaskedChars and then
 * unmask. The binary-input slot has no facets.
 */
package com.honeywell.iocreation.config;

import com.honeywell.iocreation.config.panelbus.BAnalogOutputSafetyPositionConfig;
import com.honeywell.iocreation.config.panelbus.BBinaryOutputSafetyPositionConfig;
import com.honeywell.iocreation.enums.panelbus.BBILedModeEnum;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSnaponIOPointsConfig extends the BComponent Class.
 */
@NiagaraType
@NiagaraProperties({
		// Each annotation entry matches one slot declared below by name, type and default value,
		// so keep the two in step when adding or changing a property.
		@NiagaraProperty(name = "analogOutputsDefaultSafetyPosition", type = "BAnalogOutputSafetyPositionConfig",
				defaultValue = "new BAnalogOutputSafetyPositionConfig()",
				facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, \"clIOcreation:AnalogOutputSafetyPositionConfigFE\")")),
		@NiagaraProperty(name = "binaryOutputsDefaultSafetyPosition", type = "BBinaryOutputSafetyPositionConfig",
				defaultValue = "new BBinaryOutputSafetyPositionConfig()",
				facets = @Facet("BFacets.make(BFacets.FIELD_EDITOR, \"clIOcreation:BinaryOutputSafetyPositionConfigFE\")")),

		@NiagaraProperty(name = "binaryInputsDefaultStatusConfiguration", type = "BBILedModeEnum", defaultValue = "BBILedModeEnum.DEFAULT")
})
public class BSnaponIOPointsConfig extends BComponent {

	//@formatter:off
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

	//------------------------------------------------------------------------
	// Property "analogOutputsDefaultSafetyPosition"
	//------------------------------------------------------------------------
		
	/**
	 * Slot for the {@code analogOutputsDefaultSafetyPosition} property.
	 * @see com.honeywell.iocreation.config.BSnaponIOPointsConfig#getAnalogOutputsDefaultSafetyPosition
	 * @see com.honeywell.iocreation.config.BSnaponIOPointsConfig#setAnalogOutputsDefaultSafetyPosition
	 */
	public static final Property analogOutputsDefaultSafetyPosition = newProperty(0, new BAnalogOutputSafetyPositionConfig(), BFacets.make(unmask(toMaskedChars("")), unmask(toMaskedChars(""))));
	
	/**
	 * Get the {@code analogOutputsDefaultSafetyPosition} property.
	 * @see com.honeywell.iocreation.config.BSnaponIOPointsConfig#analogOutputsDefaultSafetyPosition
	 */
	public BAnalogOutputSafetyPositionConfig getAnalogOutputsDefaultSafetyPosition() { return (BAnalogOutputSafetyPositionConfig)get(analogOutputsDefaultSafetyPosition); }
	
	/**
	 * Set the {@code analogOutputsDefaultSafetyPosition} property.
	 * @see com.honeywell.iocreation.config.BSnaponIOPointsConfig#analogOutputsDefaultSafetyPosition
	 */
	public void setAnalogOutputsDefaultSafetyPosition(BAnalogOutputSafetyPositionConfig v) { set(analogOutputsDefaultSafetyPosition,v,null); }

	//------------------------------------------------------------------------
	// Property "binaryOutputsDefaultSafetyPosition"
	//------------------------------------------------------------------------
	
	/**
	 * Slot for the {@code binaryOutputsDefaultSafetyPosition} property.
	 * @see com.honeywell.iocreation.config.BSnaponIOPointsConfig#getBinaryOutputsDefaultSafetyPosition
	 * @see com.honeywell.iocreation.config.BSnaponIOPointsConfig#setBinaryOutputsDefaultSafetyPosition
	 */
	public static final Property binaryOutputsDefaultSafetyPosition = newProperty(0, new BBinaryOutputSafetyPositionConfig(), BFacets.make(unmask(toMaskedChars("")), unmask(toMaskedChars(""))));
	
	/**
	 * Get the {@code binaryOutputsDefaultSafetyPosition} property.
	 * @see com.honeywell.iocreation.config.BSnaponIOPointsConfig#binaryOutputsDefaultSafetyPosition
	 */
	public BBinaryOutputSafetyPositionConfig getBinaryOutputsDefaultSafetyPosition() { return (BBinaryOutputSafetyPositionConfig)get(binaryOutputsDefaultSafetyPosition); }
	
	/**
	 * Set the {@code binaryOutputsDefaultSafetyPosition} property.
	 * @see com.honeywell.iocreation.config.BSnaponIOPointsConfig#binaryOutputsDefaultSafetyPosition
	 */
	public void setBinaryOutputsDefaultSafetyPosition(BBinaryOutputSafetyPositionConfig v) { set(binaryOutputsDefaultSafetyPosition,v,null); }
	
	//------------------------------------------------------------------------
	// Property "binaryInputsDefaultStatusConfiguration"
	//------------------------------------------------------------------------
	
	/**
	 * Slot for the {@code binaryInputsDefaultStatusConfiguration} property.
	 * @see com.honeywell.iocreation.config.BSnaponIOPointsConfig#getBinaryInputsDefaultStatusConfiguration
	 * @see com.honeywell.iocreation.config.BSnaponIOPointsConfig#setBinaryInputsDefaultStatusConfiguration
	 */
	public static final Property binaryInputsDefaultStatusConfiguration = newProperty(0, BBILedModeEnum.DEFAULT, null);
	
	/**
	 * Get the {@code binaryInputsDefaultStatusConfiguration} property.
	 * @see com.honeywell.iocreation.config.BSnaponIOPointsConfig#binaryInputsDefaultStatusConfiguration
	 */
	public BBILedModeEnum getBinaryInputsDefaultStatusConfiguration() { return (BBILedModeEnum)get(binaryInputsDefaultStatusConfiguration); }

	/**
	 * Set the {@code binaryInputsDefaultStatusConfiguration} property.
	 * @see com.honeywell.iocreation.config.BSnaponIOPointsConfig#binaryInputsDefaultStatusConfiguration
	 */
	public void setBinaryInputsDefaultStatusConfiguration(BBILedModeEnum v) { set(binaryInputsDefaultStatusConfiguration,v,null); }
	
	//------------------------------------------------------------------------
	// Type
	//------------------------------------------------------------------------
	
	@Override
	public Type getType() { return TYPE; }
	// Type object returned by getType; Sys.loadType resolves it from this class when the class is
	// initialized.
	public static final Type TYPE = Sys.loadType(BSnaponIOPointsConfig.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	//@formatter:on

	/**
	 * Converts the masked string to characters; a single character gets an extra mask.
	 */
	private static char[] toMaskedChars(String value) {
		// toCharArray returns a new array, so the in-place changes here and in unmask leave the
		// source string untouched.
		char[] chars = value.toCharArray();
		// Only a one-character input is pre-masked here; inputs of any other length pass through
		// unchanged.
		if (chars.length == 1) {
			// Combined with unmask, which XORs index 0 with 85, a single character ends up XORed
			// with 85 ^ 5 = 80 in total.
			chars[0] ^= 5;
		}
		return chars;
	}

	/**
	 * Reverses the character masking of the given characters.
	 */
	private static String unmask(char[] chars) {
		// Overwrites the given array in place, so the caller must own it; the calls in this class
		// pass the fresh array from toMaskedChars.
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key repeats every five characters: indexes 0, 5 and 10 use 85, indexes 1, 6 and
			// 11 use 68, and indexes 4, 9 and 14 use 5. For example, index 7 gives 7 % 5 = 2 and
			// key 90.
			switch (i % 5) {
			case 0:
				key = 85;
				break;
			case 1:
				key = 68;
				break;
			case 2:
				key = 90;
				break;
			case 3:
				key = 40;
				break;
			default:
				key = 5;
				break;
			}
			// XOR is its own inverse, so applying the same key sequence twice restores the input
			// characters.
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern returns the pooled instance, so equal results share one String object.
		return new String(chars).intern();
	}

}
