package com.honeywell.iocreation.config.panelbus;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

@NiagaraType
@NiagaraProperties({
	@NiagaraProperty(
			name = "analogSafetyPositionSnapOn",
			type = "BInteger",
			defaultValue = "BInteger.make(0)",
			facets = {
				@Facet(name = "BFacets.MIN", value = "BInteger.make(0)"),
				@Facet(name = "BFacets.MAX", value = "BInteger.make(100)"),
				@Facet(name = "BFacets.UNITS", value = "BUnit.getUnit(\"percent\")")
			}),
	@NiagaraProperty(
			name = "remainPosition",
			type = "BBoolean",
			defaultValue = "BBoolean.make(true)")
})
public class BAnalogOutputSafetyPositionConfig extends BComponent {

	/**
	 * Slot for the {@code analogSafetyPositionSnapOn} property.
	 * @see com.honeywell.iocreation.config.panelbus.BAnalogOutputSafetyPositionConfig#getAnalogSafetyPositionSnapOn()
	 * @see com.honeywell.iocreation.config.panelbus.BAnalogOutputSafetyPositionConfig#setAnalogSafetyPositionSnapOn(int v)
	 */
	public static final Property analogSafetyPositionSnapOn = newProperty(0, BInteger.make(0).getInt(),
			BFacets.make(
					BFacets.make(
							BFacets.make(decodeKey(toKeyChars("")), BInteger.make(0)),
							BFacets.make(decodeKey(toKeyChars("")), BInteger.make(100))),
					BFacets.make(decodeKey(toKeyChars("")), BUnit.getUnit(decodeKey(toKeyChars(""))))));

	/**
	 * Getter method for the <code>analogSafetyPositionSnapOn</code> property.
	 * @see com.honeywell.iocreation.config.panelbus.BAnalogOutputSafetyPositionConfig#analogSafetyPositionSnapOn
	 */
	public int getAnalogSafetyPositionSnapOn() { return getInt(analogSafetyPositionSnapOn); }

	/**
	 * Setter method for the <code>analogSafetyPositionSnapOn</code> property.
	 * @see com.honeywell.iocreation.config.panelbus.BAnalogOutputSafetyPositionConfig#analogSafetyPositionSnapOn
	 */
	public void setAnalogSafetyPositionSnapOn(int v) { setInt(analogSafetyPositionSnapOn, v, null); }

	/**
	 * Slot for the {@code remainPosition} property.
	 * @see com.honeywell.iocreation.config.panelbus.BAnalogOutputSafetyPositionConfig#getRemainPosition()
	 * @see com.honeywell.iocreation.config.panelbus.BAnalogOutputSafetyPositionConfig#setRemainPosition(boolean v)
	 */
	public static final Property remainPosition = newProperty(0, BBoolean.make(true).getBoolean(), null);
	
	/**
	 * Getter method for the <code>remainPosition</code> property.
	 * @see com.honeywell.iocreation.config.panelbus.BAnalogOutputSafetyPositionConfig#remainPosition
	 */
	public boolean getRemainPosition() { return getBoolean(remainPosition); }
	
	/**
	 * Setter method for the <code>remainPosition</code> property.
	 * @see com.honeywell.iocreation.config.panelbus.BAnalogOutputSafetyPositionConfig#remainPosition
	 */
	public void setRemainPosition(boolean v) { setBoolean(remainPosition, v, null); }

	@Override
	public  Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BAnalogOutputSafetyPositionConfig.class);

	// First step of restoring a stored facet key: a single character is masked with 0x2b.
	private static char[] toKeyChars(String s) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length != 1) {
				return chars;
			}
		} while (length == 0);
		chars[0] ^= 0x2b;
		return chars;
	}

	// Second step of restoring a stored facet key: each character is masked with a repeating 5-value pattern.
	private static String decodeKey(char[] chars) {
		if (chars.length == 0) return "";
		int i = 0;
		do {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 123;
					break;
				case 1:
					mask = 119;
					break;
				case 2:
					mask = 79;
					break;
				case 3:
					mask = 125;
					break;
				default:
					mask = 43;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
