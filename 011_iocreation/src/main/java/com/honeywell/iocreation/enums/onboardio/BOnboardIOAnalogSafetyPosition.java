package com.honeywell.iocreation.enums.onboardio;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BOnboardIOAnalogSafetyPosition extends BFrozenEnum
{
	/**
	 * Ordinal value indicating 0 position.
	 */
	public static final int POSITION_0 = 0;

	/**
	 * Ordinal value indicating 50 position.
	 */
	public static final int POSITION_50 = 50;

	/**
	 * Ordinal value indicating 100 position.
	 */
	public static final int POSITION_100 = 100;

	/**
	 * Ordinal value indicating remain position.
	 */
	public static final int POSITION_REMAIN = -1;

	/**
	 * BOnboardIOAnalogSafetyPosition instance representing 0 position.
	 */
	public static final BOnboardIOAnalogSafetyPosition position_0 = new BOnboardIOAnalogSafetyPosition(POSITION_0);

	/**
	 * BOnboardIOAnalogSafetyPosition instance representing 50 position.
	 */
	public static final BOnboardIOAnalogSafetyPosition position_50 = new BOnboardIOAnalogSafetyPosition(POSITION_50);

	/**
	 * BOnboardIOAnalogSafetyPosition instance representing 100 position.
	 */
	public static final BOnboardIOAnalogSafetyPosition position_100 = new BOnboardIOAnalogSafetyPosition(POSITION_100);

	/**
	 * BOnboardIOAnalogSafetyPosition instance representing remain position.
	 */
	public static final BOnboardIOAnalogSafetyPosition position_remain = new BOnboardIOAnalogSafetyPosition(POSITION_REMAIN);

	/**
	 * Factory method returning the static instance for the specified integer ordinal value.
	 * @param ordinal the integer ordinal value
	 * @return the BOnboardIOAnalogSafetyPosition instance mapped to the specified ordinal value
	 */
	public static BOnboardIOAnalogSafetyPosition make(int ordinal)
	{
		return (BOnboardIOAnalogSafetyPosition)position_0.getRange().get(ordinal, false);
	}

	/**
	 * Factory method returning the static instance for the specified string tag.
	 * @param tag the string tag associated with the static instance
	 * @return the BOnboardIOAnalogSafetyPosition instance mapped to the specified tag
	 */
	public static BOnboardIOAnalogSafetyPosition make(String tag)
	{
		return (BOnboardIOAnalogSafetyPosition)position_0.getRange().get(tag);
	}

	// Private constructor for all statically defined instances of BOnboardIOAnalogSafetyPosition.
	private BOnboardIOAnalogSafetyPosition(int ordinal)
	{
		super(ordinal);
	}

	/**
 	 * The default safety position.
	 */
	public static final BOnboardIOAnalogSafetyPosition DEFAULT = position_0;

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BOnboardIOAnalogSafetyPosition.class);

}
