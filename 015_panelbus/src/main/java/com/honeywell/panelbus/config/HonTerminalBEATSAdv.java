/*
 * Carries a terminal's configuration properties as a map from name to BValue and writes them,
 * together with any custom sensor id, into a Gson JsonObject supplied by the caller. getConfigData
 * turns each map entry into a name/value pair array, and its three JSON keys come from a static
 * table decoded at class load.
 */
package com.honeywell.panelbus.config;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.honeywell.honprojectexport.checkout.HonTerminal;

import java.util.Map;

import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;

public class HonTerminalBEATSAdv extends HonTerminal
{
	/**
	 * Stays null until set; getConfigData then writes only the custom sensor part.
	 */
	private Map<String, BValue> configPropertiesMap = null;

	/**
	 * @return the configPropertiesMap
	 */
	public Map<String, BValue> getConfigPropertiesMap()
	{
		return configPropertiesMap;
	}

	/**
	 * @param configPropertiesMap
	 *            the configPropertiesMap to set
	 */
	public void setConfigPropertiesMap(Map<String, BValue> configPropertiesMap)
	{
		this.configPropertiesMap = configPropertiesMap;
	}

	private static final String[] jsonKeys;

	// The keys are stored XOR-encoded and decoded once at class load
	static
	{
		String[] encodedKeys = { "", "", "" };
		jsonKeys = new String[encodedKeys.length];
		for (int keyIndex = 0; keyIndex < encodedKeys.length; keyIndex++)
		{
			char[] chars = encodedKeys[keyIndex].toCharArray();
			for (int pos = 0; pos < chars.length; pos++)
			{
				int mask;
				switch (pos % 5)
				{
					case 0:
						mask = 11;
						break;
					case 1:
						mask = 13;
						break;
					case 2:
						mask = 55;
						break;
					case 3:
						mask = 119;
						break;
					default:
						mask = 68;
						break;
				}
				chars[pos] = (char) (chars[pos] ^ mask);
			}
			jsonKeys[keyIndex] = new String(chars).intern();
		}
	}

	public void getConfigData(JsonObject jTerminal)
	{
		boolean shortCircuitFlag = BPanelbusPointConfig.shortCircuitFlag;
		JsonArray jcustSensorName = new JsonArray();
		// Without a custom sensor id, the first key is never written to jTerminal.
		if (null != this.getCustomSensorId())
		{
			JsonArray jcustSensorName1 = new JsonArray();
			jcustSensorName1.add(new JsonPrimitive(jsonKeys[1]));
			jcustSensorName1.add(new JsonPrimitive(this.getCustomSensorId()));
			jcustSensorName.add(jcustSensorName1);
			// A deep copy is stored because jcustSensorName keeps growing below; without the copy,
			// the pairs added later would also appear under this key.
			jTerminal.add(jsonKeys[0], jcustSensorName.deepCopy());
		}

		Map<String, BValue> configPropertiesMap = this.getConfigPropertiesMap();

		// A null map returns before the third key is written, so jTerminal gets no property list
		// at all.
		if (null == configPropertiesMap)
			return;

		// Entries come out in the map's own iteration order.
		for (Map.Entry<String, BValue> configProperty : configPropertiesMap.entrySet())
		{
			JsonArray configPropertyArray = new JsonArray();
			configPropertyArray.add(new JsonPrimitive(configProperty.getKey()));

			// Values other than BString and BInteger leave a one-element array that holds only the
			// property name.
			if (configProperty.getValue() instanceof BString)
			{
				String value = ((BString) configProperty.getValue()).getString();
				configPropertyArray.add(new JsonPrimitive(value));
			}
			else if (configProperty.getValue() instanceof BInteger)
			{
				int value = ((BInteger) configProperty.getValue()).getInt();
				configPropertyArray.add(new JsonPrimitive(value));

			}
			// The pairs go into the same array that already holds the custom sensor pair, so when
			// an id is set the third key's array starts with that pair.
			jcustSensorName.add(configPropertyArray);
			// With the flag set, only the first map entry is written.
			if (shortCircuitFlag)
				break;
		}
		jTerminal.add(jsonKeys[2], jcustSensorName);
	}
}
