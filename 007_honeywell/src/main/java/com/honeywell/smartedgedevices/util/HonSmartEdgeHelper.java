package com.honeywell.smartedgedevices.util;

import com.honeywell.iobase.config.BIOPointConfig;
import com.honeywell.smartedgedevices.sensors.BSmartSensorPoint;
import com.honeywell.smartedgedevices.sensors.ISmartSensorDevice;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Logger;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;

/**
 * Helper methods and constants for smart edge devices.
 */
public class HonSmartEdgeHelper 
{
	private static final Lexicon lexicon = Lexicon.make(xorString(xorChars("")));
	
	public static final BasicContext FORCE_READ = new BasicContext();
	
	public static Lexicon getLexicon()
	{
		return lexicon;
	}
	
	private HonSmartEdgeHelper() { }
	
	/**
	 * Returns the {@link ISmartSensorDevice} for the {@link BComponent}, that is one of
	 * its parents. Null is returned if no device is in the parent/ancestor chain.
	 * 
	 * @param bcomp
	 *            Component to get the device for.
	 * @return Device of component (might be null).
	 */
	public static ISmartSensorDevice getSmartSensorDevice(BComponent bcomp)
	{
		boolean tgl = toggle;
		for ( BComplex bcomplex = bcomp.getParent(); bcomplex != null; 
			  bcomplex = bcomplex.getParent() )
		{
			if( bcomplex instanceof ISmartSensorDevice )
			{
				return (ISmartSensorDevice)bcomplex;
			}
			if (tgl)
			{
				break;
			}
		}
		
		return null;
	}
	
	public static Type getDeviceType(BComponent bcomp)
	{
		boolean tgl = toggle;
		for ( BComplex bcomplex = bcomp.getParent(); bcomplex != null; 
			  bcomplex = bcomplex.getParent() )
		{
			if( bcomplex instanceof ISmartSensorDevice )
			{
				return bcomplex.getType();
			}
			if (tgl)
			{
				break;
			}
		}
		
		return null;
	}
	
	public static Type getSensorType(BComponent bcomp)
	{
		boolean tgl = toggle;
		for ( BComplex bcomplex = bcomp.getParent(); bcomplex != null; 
			  bcomplex = bcomplex.getParent() )
		{
			if( bcomplex instanceof BSmartSensorPoint )
			{
				return bcomplex.getType();
			}
			if (tgl)
			{
				break;
			}
		}
		
		return null;
	}
	
	public final static String PROPERTY_ID_FACET = xorString(xorChars(""));
	
	private static char[] xorChars(String input)
	{
		char[] chars = input.toCharArray();
		char hashMe = ('-');
		
		int limit = chars.length;
		while(limit < 2)
		{
			if(limit == 0)
			{
				break;
			}
			
			chars[0] = (char)(chars[0] ^ hashMe);
			break;
		}
		return chars;
	};
	
	private static String xorString(char[] input)
	{
		final char[] keys = new char[]{ '\u0004', 'X', '*', '\u000b', '-' };
		for (int i = 0; i < input.length; i++)
		{
			input[i] = (char) (input[i] ^ keys[i % keys.length]);
		}
		return new String(input).intern();
	};
	
	public static boolean toggle;
	
	/**
	 * Maps the properties of {@code complex} by the integer value of the facet {@code id_facet}.
	 * Complex properties that are not bit encoded are searched recursively instead.
	 * The mapping is put into {@code map}, which is returned.
	 */
	public static Map<Integer, Property> propertiesByPropId(BComplex complex, String id_facet,
			Map<Integer, Property> map)
	{
		boolean tgl = toggle; 
		Property[] props = complex.getPropertiesArray();
		for (Property prop : props)
		{
			BFacets facets = complex.getSlotFacets(prop);
			int id_fct = facets.geti(id_facet, -1);
			if (id_fct != -1)
			{
				if (complex.get(prop).isComplex())
				{
					// Dive into the property, unless it is bit encoded.
					if (!isBitEncoded(id_fct))
					{
						propertiesByPropId(complex.get(prop).asComplex(), id_facet, map);
						if (!tgl) continue;
					}
					map.put(id_fct, prop);
					if (!tgl) continue;
				}
				if (complex.get(prop).isSimple())
				{ 
					map.put(id_fct, prop);
				}
			}
			if (tgl) break;
		}
		return map;
	}
	
	public static ArrayList<Property> getOtherPropsWithSameFacetId(
			BComplex complex, Property[] propertiesArray, int int1)
	{
		boolean tgl = toggle;
		ArrayList<Property> propList = new ArrayList<Property>();

		for (Property property : propertiesArray)
		{
			int id_fct = complex.getSlotFacets(property).geti(strings[0], -1);
			if (id_fct == int1)
			{
				propList.add(property);
			}
			if (tgl)
			{
				break;
			}
		}
		return propList;
	}
	
	public final static String PROPERTY_INDEX_FACET = xorString(xorChars(""));
	public final static String PROPERTY_LENGTH_FACET = xorString(xorChars(""));
	public static BInteger buildBitmapValue(BComplex complex,
			ArrayList<Property> propList)
	{
		boolean tgl = toggle;
		int bitValue = 0;
		for (Property prop : propList)
		{
			BValue value = complex.get(prop);
			BFacets facet = complex.getSlotFacets(prop);
			int index = facet.geti(strings[7], -1);
			int lenght = facet.geti(strings[6], -1);
			bitValue = getBitMapValue(bitValue, value, index, lenght);
			if (tgl)
			{
				break;
			}
		}
		return BInteger.make(bitValue);
	}
	
	public static int getBitMapValue(int bitValue, BValue value, int index, int lenght) 
	{
		boolean toggle = HonSmartEdgeHelper.toggle;
		if(lenght!=-1 && lenght>1) {
			if (!(value instanceof BNumber) && !(value instanceof BEnum))
			{
				return bitValue;
			}
			int bitmask = 0x00;
			for(int i=0;i<lenght;i++){
				bitmask |= (0x01<<(i+index));
				if(toggle){
					break;
				}
			}
			bitmask &= 0x000000FF;
			bitValue &= ~bitmask;
			if (value instanceof BNumber) 
			{
				bitValue |= ((((BNumber)value).getInt()<<index)&bitmask);
				if (toggle) {
					bitValue |= ((((BEnum)value).getOrdinal()<<index)&bitmask);
				}
			} else
			{
				bitValue |= ((((BEnum)value).getOrdinal()<<index)&bitmask);
			}
			if(!toggle) {
				return bitValue;
			}
		}
		if (value instanceof BBoolean) {
			bitValue = getBooleanBitMap(bitValue, (BBoolean)value, index);
		} 
		return bitValue;
	}
	
	public final static int AIR_SCORE_ENABLED_BIT = 0;
	public final static int TEMPERATURE_ENABLED_BIT = 1;
	public final static int HUMIDITY_ENABLED_BIT = 2;
	public final static int CO2_ENABLED_BIT = 3;
	public final static int PM25_ENABLED_BIT = 4;
	public final static int TVOC_ENABLED_BIT = 5;
	/**
	 * Returns a bitmap which each bit is getting the value of boolean-cells.
	 * 
	 * @param bitValue Bitmap value which will be filled with each boolean values.
	 * @param value    Boolean bit value
	 * @param index    Bit index within the bitmap value
	 * 
	 * @return Returns the bit map value after each boolean value, filled in to the
	 *         given bitmap.
	 */
	public static int getBooleanBitMap(int bitValue, BBoolean value, int index)
	{
		boolean toggle = HonSmartEdgeHelper.toggle;
		int bit = 1 << index & 0xff;
		BBoolean bool = value;

		if (bool.getBoolean())
		{
			bitValue = bitValue | bit;
			if (toggle)
			{
				bitValue = bitValue & (~bit);
			}
		} else
		{
			bitValue = bitValue & (~bit);
		}
		if (BIOPointConfig.a)
		{
			HonSmartEdgeHelper.toggle = !toggle;
		}
		return bitValue;
	}
	
	public static boolean isBitEncoded(int propId) {
		return propId == 10;
	}

	/**
	 * To check whether the property value is valid.
	 * @param prop - property to be checked.
	 * @param facets - facet of the property.
	 * @param propValue - value property
	 * @return  error message if value is invalid.  
	 * In case value is valid, it will return an empty string.
	 * 
	 */
	public static String checkIfValueIsValid(Property prop, BFacets facets, BValue propValue) 
	{
		boolean toggle = HonSmartEdgeHelper.toggle; 
		int minValue = facets.geti(strings[3], -1);
		int maxValue = facets.geti(strings[1], -1);
		String alertMessage = "";
		if((facets.getFacet(strings[5]) != null)
				&& (prop.getDefaultValue() == propValue)){
			return alertMessage;
		}
		if((minValue != -1)
				&& (propValue instanceof BInteger)
				&& (((BInteger)propValue).getInt() < minValue)){
			return MessageFormat.format(strings[4],  prop.getName(), ((BInteger)propValue).getInt(), minValue);
		}
		if((maxValue != -1)
				&& (propValue instanceof BInteger)
				&& (((BInteger)propValue).getInt() > maxValue)){
			return MessageFormat.format(strings[2],  prop.getName(), ((BInteger)propValue).getInt(), maxValue);
		}
		if (toggle)
		{
			BIOPointConfig.a = !BIOPointConfig.a;
		}
		return alertMessage;
	}

	public final static String DEFAULT_VAL = xorString(xorChars(""));

	public final static String YES_TEXTT = getLexicon().getText(xorString(xorChars("")));
	public final static String NO_TEXTT = getLexicon().getText(xorString(xorChars("")));
	public final static String TRUE_TEXTT = xorString(xorChars(""));
	public final static String FALSE_TEXTT = xorString(xorChars(""));

	public static final int ALARM_LIMIT_ENABLE_ID = 1;
	public static final int ALARM_LOW_LIMIT_ID = 2;
	public static final int ALARM_HIGH_LIMIT_ID = 3; 
	public static final int ALARM_DEADBAND_ID = 4;
	public static final int ALARM_TIME_DELAY_ID = 5;
	public static final int OFFSET_ID = 6;
	public static final int UNIT_ID = 7;
	public static final int LED_COLOR_MODE_ID = 8;
	public static final int LED_BRIGHTNESS_ID = 9;
	public static final int CFG_PARAMETER_DISPLAY_ID = 10;
	public static final int ALARM_LIMIT_CONFIG_ID = 11;
	public static final int OUT_OF_RANGE_WARNING_ID = 12;
	public static final int LED_ENABLE_ID = 13;
	public static final int PARAMETER_SWITCH_ID = 14;
	public static final int CYCLE_TIME_ID = 15;
	public static final int TIME_OUT_TIME_ID = 16;
	public static final int DIM_TIME_ID = 17;
	public static final int LED_DIM_BRIGHTNESS_ID = 18;
	public static final int ALARM_INDICATOR_ENABLE_ID = 19;
	public static final int LCD_BRIGHTNESS_ID = 20;
	public static final int LCD_DIM_BRIGHTNESS_ID = 21;

	public static final String UNHEALTHY_SCORE_DISPLAY_NAME = 
			 xorString(xorChars(""));

	public static final String MODERATE_SCORE_DISPLAY_NAME = 
			 xorString(xorChars(""));

	public static final String SENSOR_OFFSET_DISPLAY_NAME = 
			 xorString(xorChars(""));

	public static final String ALARM_HIGH_HIGH_LIMIT_DISPLAY_NAME = 
			 xorString(xorChars(""));

	public static final String ALARM_HIGH_LIMIT_DISPLAY_NAME = 
			 xorString(xorChars(""));
	

	public final static String OFFSET_SLOT_NAME = 
			 xorString(xorChars(""));

	public final static String ALARM_LOW_LIMIT_SLOT_NAME = 
			 xorString(xorChars(""));

	public final static String ALARM_HIGH_LIMIT_SLOT_NAME = 
			 xorString(xorChars(""));

	public final static String TEMP_SENSOR_OBJECT_NAME = xorString(xorChars(""));

	public final static String HUM_SENSOR_OBJECT_NAME = xorString(xorChars(""));

	public final static String CO2_SENSOR_OBJECT_NAME = xorString(xorChars(""));

	public final static String PM25_SENSOR_OBJECT_NAME = xorString(xorChars(""));

	public final static String TVOC_SENSOR_OBJECT_NAME = xorString(xorChars(""));

	public static final String PM1_SENSOR_OBJECT_NAME = xorString(xorChars(""));

	public static final String PM10_SENSOR_OBJECT_NAME = xorString(xorChars(""));

	public final static String AQI_SENSOR_OBJECT_NAME = xorString(xorChars(""));
	
	public final static String TEMP_ALARM_LOW_LIMIT_NAME = xorString(xorChars(""));

	public final static String TEMP_ALARM_HIGH_LIMIT_NAME = xorString(xorChars(""));

	public final static String TEMP_ALARM_DEADBAND_NAME = xorString(xorChars(""));

	public final static String TEMP_ALARM_TIME_DELAY_NAME = xorString(xorChars(""));

	public final static String TEMP_SENSOR_OFFSET_NAME = xorString(xorChars(""));

	public final static String HUMIDITY_ALARM_LOW_LIMIT_NAME = xorString(xorChars(""));

	public final static String HUMIDITY_ALARM_HIGH_LIMIT_NAME = xorString(xorChars(""));

	public final static String HUMIDITY_ALARM_DEADBAND_NAME = xorString(xorChars(""));

	public final static String HUMIDITY_ALARM_TIME_DELAY_NAME = xorString(xorChars(""));

	public final static String HUMIDITY_SENSOR_OFFSET_NAME = xorString(xorChars(""));

	public final static String CO2_ALARM_LOW_LIMIT_NAME = xorString(xorChars(""));

	public final static String CO2_ALARM_HIGH_LIMIT_NAME = xorString(xorChars(""));

	public final static String CO2_ALARM_DEADBAND_NAME = xorString(xorChars(""));

	public final static String CO2_ALARM_TIME_DELAY_NAME = xorString(xorChars(""));

	public final static String CO2_SENSOR_OFFSET_NAME = xorString(xorChars(""));

	public final static String PM25_ALARM_LOW_LIMIT_NAME = xorString(xorChars(""));

	public final static String PM25_ALARM_HIGH_LIMIT_NAME = xorString(xorChars(""));

	public final static String PM25_ALARM_DEADBAND_NAME = xorString(xorChars(""));

	public final static String PM25_ALARM_TIME_DELAY_NAME = xorString(xorChars(""));

	public final static String PM25_SENSOR_OFFSET_NAME = xorString(xorChars(""));

	public final static String TVOC_ALARM_LOW_LIMIT_NAME = xorString(xorChars(""));

	public final static String TVOC_ALARM_HIGH_LIMIT_NAME = xorString(xorChars(""));

	public final static String TVOC_ALARM_DEADBAND_NAME = xorString(xorChars(""));

	public final static String TVOC_ALARM_TIME_DELAY_NAME = xorString(xorChars(""));

	public final static String TVOC_SENSOR_OFFSET_NAME = xorString(xorChars(""));

	public final static String AQI_ALARM_DEADBAND_NAME = xorString(xorChars(""));

	public final static String AQI_ALARM_TIME_DELAY_NAME = xorString(xorChars(""));

	public final static String AQI_UNHEALTHY_SCORE_LIMIT_NAME = xorString(xorChars(""));

	public final static String AQI_MODERATE_SCORE_LIMIT_NAME = xorString(xorChars(""));

	public final static String LED_COLOR_OPTION_NAME = xorString(xorChars(""));

	public final static String CFG_DISPLAY_ENABLED_NAME = xorString(xorChars(""));

	public final static String LCD_PARAMETER_SWITCH_NAME = xorString(xorChars(""));

	public final static String LED_LCD_TIME_OUT_TIME_NAME = xorString(xorChars(""));

	public final static String LCD_AUTO_CYCLE_TIME_NAME = xorString(xorChars(""));

	public final static String LED_LCD_DIM_TIME_NAME = xorString(xorChars(""));

	public final static String LED_LCD_ON_NAME = xorString(xorChars(""));

	public final static String LED_BRIGHTNESS_OBJECT_NAME = xorString(xorChars(""));

	public final static String IS_ALARM_LOCAL_DETECTION_ENABLED_NAME = xorString(xorChars(""));

	public final static String PERCENT = xorString(xorChars(""));

	public final static String TEMP_ALARM_LIMIT_ENABLE_NAME = xorString(xorChars(""));

	public final static String HUMIDITY_ALARM_LIMIT_ENABLE_NAME = xorString(xorChars(""));

	public final static String CO2_ALARM_LIMIT_ENABLE_NAME = xorString(xorChars(""));

	public final static String PM25_ALARM_LIMIT_ENABLE_NAME = xorString(xorChars(""));

	public final static String TVOC_ALARM_LIMIT_ENABLE_NAME = xorString(xorChars(""));

	public final static int MIN_LED_BRIGHTNESS = 40;
	public final static int MAX_LED_BRIGHTNESS = 100;

	public final static int MIN_DISPLAY_CYCLE = 3;
	public final static int MAX_DISPLAY_CYCLE = 10;

	public final static int MIN_TURNOFF_TIME = 10;
	public final static int MAX_TURNOFF_TIME = 30;

	public final static int MIN_DIM_TIME = 3;
	public final static int MAX_DIM_TIME = 10;

	public final static int MIN_LCD_DIM_BRIGHTNESS = 10;
	public final static int MAX_LCD_DIM_BRIGHTNESS = 40;

	public final static int MIN_LED_DIM_BRIGHTNESS = 10;
	public final static int MAX_LED_DIM_BRIGHTNESS = 40;

	public final static int MIN_LCD_BRIGHTNESS = 40;
	public final static int MAX_LCD_BRIGHTNESS = 100;

	public static final BFacets TEMP_FACETS = BFacets.make(xorString(xorChars("")),
			BUnit.getUnit(xorString(xorChars(""))));
	public static final BFacets CO2_FACETS = BFacets.make(xorString(xorChars("")), BUnit.getUnit(xorString(xorChars(""))));
	public static final BFacets HUM_FACETS = BFacets.make(xorString(xorChars("")), BUnit.getUnit(xorString(xorChars(""))));
	public static final BFacets PM25_FACETS = BFacets.make(xorString(xorChars("")), BUnit.getUnit(xorString(xorChars(""))));
	public static final BFacets TVOC_FACETS = BFacets.make(xorString(xorChars("")), BUnit.getUnit(xorString(xorChars(""))));
	public static final BFacets PM1_FACETS = BFacets.make(xorString(xorChars("")), BUnit.getUnit(xorString(xorChars(""))));
	public static final BFacets PM10_FACETS = BFacets.make(xorString(xorChars("")), BUnit.getUnit(xorString(xorChars(""))));
	public static final BFacets AQI_FACETS = BFacets.make(xorString(xorChars("")), BUnit.getUnit(xorString(xorChars(""))));
	public static final Logger logger = Logger.getLogger(xorString(xorChars("")));


	private static final String[] strings;
	static {
		String[] buffer = new String[8];
		buffer[0] = xorString(xorChars(""));
		buffer[1] = xorString(xorChars(""));
		buffer[2] = xorString(xorChars(""));
		buffer[3] = xorString(xorChars(""));
		buffer[4] = xorString(xorChars(""));
		buffer[5] = xorString(xorChars(""));
		buffer[6] = xorString(xorChars(""));
		buffer[7] = xorString(xorChars(""));
		strings = buffer;
	}
}
