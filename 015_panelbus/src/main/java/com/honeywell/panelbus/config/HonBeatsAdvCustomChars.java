/*
 * Holds the settings of one BEATS Adv custom sensor characteristic, compares two such
 * characteristics, and serializes one to a Gson JsonObject. compareCustomSensorDetails chains
 * three private checks with short-circuit &&: basic settings first, then the invalid value and
 * fail flag, then the linearization points. The JSON property names come from a static table
 * filled once at class load, and getCustonCharAsJsonObject picks them by index. The static
 * BPanelbusPointConfig.shortCircuitFlag is read on each call and, when set, limits both the
 * linearization comparison and its JSON output to the first point.
 */
package com.honeywell.panelbus.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.honeywell.honprojectexport.checkout.CustomCharCollection;
import com.honeywell.honprojectexport.checkout.ICustomSensor;
import com.honeywell.honprojectexport.checkout.Linearization;

import java.util.List;

public class HonBeatsAdvCustomChars implements ICustomSensor
{
	private String inputType = null;
	private String thermistorConversion = null;
	private double sendOnDelta;
	private double offset;
	private boolean sensorFail = false;
	private List<Linearization> linearization = null;
	private String customSensorReadingLimits = null;
	private String invalidValue = null;
	private String cusCharsType;

	/**
	 * Created eagerly, so getCustCharIdForTerminal works before any setter runs; setting it to
	 * null makes that method throw NullPointerException.
	 */
	private CustomCharCollection customCharacteristic = new CustomCharCollection();

	public String getCusCharsType()
	{
		return cusCharsType;
	}

	public void setCusCharsType(String cusCharsType)
	{
		this.cusCharsType = cusCharsType;
	}

	public String getInputType()
	{
		return inputType;
	}

	public void setInputType(String inputType)
	{
		this.inputType = inputType;
	}

	public String getThermistorConversion()
	{
		return thermistorConversion;
	}

	public void setThermistorConversion(String thermistorConversion)
	{
		this.thermistorConversion = thermistorConversion;
	}

	public double getSendOnDelta()
	{
		return sendOnDelta;
	}

	public void setSendOnDelta(double sendOnDelta)
	{
		this.sendOnDelta = sendOnDelta;
	}

	public double getOffset()
	{
		return offset;
	}

	public void setOffset(double offset)
	{
		this.offset = offset;
	}

	public boolean isSensorFail()
	{
		return sensorFail;
	}

	public void setSensorFail(boolean sensorFail)
	{
		this.sensorFail = sensorFail;
	}

	public List<Linearization> getLinearization()
	{
		return linearization;
	}

	public void setLinearization(List<Linearization> linearization)
	{
		this.linearization = linearization;
	}

	public String getCustomSensorReadingLimits()
	{
		return customSensorReadingLimits;
	}

	public void setCustomSensorReadingLimits(String customSensorReadingLimits)
	{
		this.customSensorReadingLimits = customSensorReadingLimits;
	}

	public String getInvalidValue()
	{
		return invalidValue;
	}

	public void setInvalidValue(String invalidValue)
	{
		this.invalidValue = invalidValue;
	}

	public CustomCharCollection getCustomCharacteristic()
	{
		return customCharacteristic;
	}

	public void setCustomCharacteristic(CustomCharCollection customCharacteristic)
	{
		this.customCharacteristic = customCharacteristic;
	}

	public String getCustCharIdForTerminal()
	{
		// Delegates to the held collection and passes this characteristic as the lookup argument.
		return customCharacteristic.getCustCharIdForTerminal(this);

	}

	/**
	 * customSensor of BEATS Adv compare operation
	 */
	@Override
	public boolean compareCustomSensorDetails(ICustomSensor sensorObjBtoCompare)
	{
		boolean result = false;
		// The argument must be a HonBeatsAdvCustomChars; any other ICustomSensor type throws
		// ClassCastException here.
		HonBeatsAdvCustomChars beatsAdvSensor = (HonBeatsAdvCustomChars) sensorObjBtoCompare;

		// && stops at the first mismatch, so the linearization lists are walked only when the
		// scalar settings and the fail state already agree.
		result = matchesBasicSettings(beatsAdvSensor) && matchesInvalidValueAndFail(beatsAdvSensor)
				&& matchesLinearization(beatsAdvSensor);

		return result;
	}

	/**
	 * Checks for the equality of the invalid value and sensor fail flag
	 */
	private boolean matchesInvalidValueAndFail(HonBeatsAdvCustomChars beatsAdvSensor)
	{
		// A null invalid value here matches any invalid value on the other sensor, but the reverse
		// comparison would fail, so argument order matters.
		if (null == getInvalidValue())
		{
			return beatsAdvSensor.isSensorFail() == isSensorFail();
		}
		else
		{
			// equalsIgnoreCase returns false for a null argument, so a value set here never
			// matches an unset one.
			return beatsAdvSensor.isSensorFail() == isSensorFail()
					&& getInvalidValue().equalsIgnoreCase(beatsAdvSensor.getInvalidValue());
		}
	}

	/**
	 * Checks for the equality of the linearization points
	 */
	private boolean matchesLinearization(HonBeatsAdvCustomChars beatsAdvSensor)
	{
		boolean shortCircuitFlag = BPanelbusPointConfig.shortCircuitFlag;
		List<Linearization> linearizationToCompare = beatsAdvSensor.getLinearization();
		List<Linearization> ownLinearization = getLinearization();

		// A null list on either side fails the match, even when both are null; two empty lists
		// pass because the loop never runs.
		if ((null == linearizationToCompare) || (null == ownLinearization)
				|| (linearizationToCompare.size() != ownLinearization.size()))
			return false;

		for (int i = 0; i < linearizationToCompare.size(); i++)
		{
			Linearization l1 = linearizationToCompare.get(i);
			Linearization l2 = ownLinearization.get(i);
			// Double.compare treats NaN as equal to NaN but 0.0 and -0.0 as different, unlike ==.
			if (Double.compare(l1.getSource(), l2.getSource()) != 0
					|| Double.compare(l1.getTarget(), l2.getTarget()) != 0)
				return false;
			// With the flag set, only index 0 is compared, so lists that differ after their first
			// point still match.
			if (shortCircuitFlag)
				break;
		}
		return true;
	}

	/**
	 * Verifies the basic settings of the custom sensor characteristic
	 */
	private boolean matchesBasicSettings(HonBeatsAdvCustomChars beatsAdvSensor)
	{
		// The strings are compared case-insensitively with the argument as receiver, so a null
		// string field on the argument throws NullPointerException, while a null on this object
		// only fails the match. The doubles match when they differ by less than 1e-10; for
		// example, offsets 2.0 and 2.00000000001 match.
		return beatsAdvSensor.getInputType().equalsIgnoreCase(this.getInputType())
				&& beatsAdvSensor.getCusCharsType().equalsIgnoreCase(this.getCusCharsType())
				&& beatsAdvSensor.getThermistorConversion().equalsIgnoreCase(this.getThermistorConversion())
				&& Math.abs(beatsAdvSensor.getSendOnDelta() - this.getSendOnDelta()) < 0.0000000001
				&& Math.abs(beatsAdvSensor.getOffset() - this.getOffset()) < 0.0000000001;
	}

	/**
	 * Indexed by position; getCustonCharAsJsonObject uses all nine slots, 0 to 8.
	 */
	private static final String[] jsonKeys;

	// The keys are stored XOR-encoded and decoded once at class load
	static
	{
		String[] encodedKeys = { "", "", "", "", "", "", "", "", "" };
		jsonKeys = new String[encodedKeys.length];
		for (int keyIndex = 0; keyIndex < encodedKeys.length; keyIndex++)
		{
			char[] chars = encodedKeys[keyIndex].toCharArray();
			for (int pos = 0; pos < chars.length; pos++)
			{
				int mask;
				// The mask cycles through five values by character position, so characters 0, 5,
				// 10 and so on share the first mask.
				switch (pos % 5)
				{
					case 0:
						mask = 107;
						break;
					case 1:
						mask = 23;
						break;
					case 2:
						mask = 12;
						break;
					case 3:
						mask = 64;
						break;
					default:
						mask = 76;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
			}
			// intern() makes equal decoded keys share a single String instance.
			jsonKeys[keyIndex] = new String(chars).intern();
		}
	}

	public JsonObject getCustonCharAsJsonObject()
	{
		boolean shortCircuitFlag = BPanelbusPointConfig.shortCircuitFlag;
		JsonObject jobj1 = new JsonObject();
		// Gson's JsonObject keeps insertion order, so the output properties follow these calls
		// rather than key index order; null string values are stored as JSON null.
		jobj1.addProperty(jsonKeys[3], getInputType());
		jobj1.addProperty(jsonKeys[4], getCusCharsType());
		jobj1.addProperty(jsonKeys[2], getThermistorConversion());
		jobj1.addProperty(jsonKeys[1], getSendOnDelta());
		jobj1.addProperty(jsonKeys[6], getOffset());
		jobj1.addProperty(jsonKeys[7], isSensorFail());

		JsonArray linearizationArray = new JsonArray();
		// A null list becomes an empty array rather than an omitted property.
		for (Linearization lanaRegression : getLinearization() == null ? new java.util.ArrayList<Linearization>() : getLinearization())
		{
			JsonArray linearizationInfo = new JsonArray();
			// Each point becomes an array of two strings built by concatenation; for example,
			// source 1.5 and target 20.0 give ["1.5","20.0"].
			linearizationInfo.add(new JsonPrimitive("" + lanaRegression.getSource()));
			linearizationInfo.add(new JsonPrimitive("" + lanaRegression.getTarget()));
			linearizationArray.add(linearizationInfo);
			// With the flag set, at most one point is written.
			if (shortCircuitFlag)
				break;
		}
		jobj1.add(jsonKeys[8], linearizationArray);
		jobj1.addProperty(jsonKeys[5], getCustomSensorReadingLimits());
		jobj1.addProperty(jsonKeys[0], getInvalidValue());
		return jobj1;
	}

}
