/*
 * Holds four boolean flags that choose which readings a smart sensor's display shows, and keeps
 * them in step with the device in both directions. Edits made while the station runs are pushed to
 * the device from changed, each flag carrying an integer index facet that travels with the write.
 * Values arriving as a bit array are spread over the properties by populateProps: multi-bit fields
 * become numbers and single bits become booleans. Both property validators reject any edit that
 * would leave every boolean flag false, and checkValidConfiguration applies the same test to
 * current values. Subclasses supply the concrete type and build instances from a packed integer.
 */
package com.honeywell.smartedgedevices.displayconfig;

import com.honeywell.smartedgedevices.sensors.ISmartSensorDevice;
import com.honeywell.smartedgedevices.util.HonSmartEdgeHelper;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BNumber;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.IPropertyValidator;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.sys.Validatable;

/**
 * The abstract class need to be subclassed.
 *
 */
@NiagaraType

@NiagaraProperties( {
    @NiagaraProperty( 
        name = "airScoreEnabled",
        type = "boolean",
        defaultValue = "true",
        facets = {
            @Facet( name = "HonSmartEdgeHelper.PROPERTY_ID_FACET", value = "BInteger.make(HonSmartEdgeHelper.CFG_PARAMETER_DISPLAY_ID)" ),
            @Facet( name = "HonSmartEdgeHelper.PROPERTY_INDEX_FACET", value = "BInteger.make(AIR_SCORE_ENABLED_BIT)" )
        }
    ),
    @NiagaraProperty( 
        name = "temperatureEnabled",
        type = "boolean",
        defaultValue = "true",
        facets = {
            @Facet( name = "HonSmartEdgeHelper.PROPERTY_ID_FACET", value = "BInteger.make(HonSmartEdgeHelper.CFG_PARAMETER_DISPLAY_ID)" ),
            @Facet( name = "HonSmartEdgeHelper.PROPERTY_INDEX_FACET", value = "BInteger.make(TEMPERATURE_ENABLED_BIT)" )
        }
    ),
    @NiagaraProperty(
        name = "humidityEnabled",
        type = "boolean",
        defaultValue = "true",
        facets = {
            @Facet( name = "HonSmartEdgeHelper.PROPERTY_ID_FACET", value = "BInteger.make(HonSmartEdgeHelper.CFG_PARAMETER_DISPLAY_ID)" ),
            @Facet( name = "HonSmartEdgeHelper.PROPERTY_INDEX_FACET", value = "BInteger.make(HUMIDITY_ENABLED_BIT)" )
        }
    ),
    @NiagaraProperty( 
        name = "cO2Enabled",
        type = "boolean",
        defaultValue = "true",
        facets = {
            @Facet( name = "HonSmartEdgeHelper.PROPERTY_ID_FACET", value = "BInteger.make(HonSmartEdgeHelper.CFG_PARAMETER_DISPLAY_ID)" ),
            @Facet( name = "HonSmartEdgeHelper.PROPERTY_INDEX_FACET", value = "BInteger.make(CO2_ENABLED_BIT)" )
        }
    )
} )

public abstract class BParameterDisplayConfig extends BComponent {

    // XOR key for unmask: character i of a masked string is combined with STRING_KEY[i % 5], so
    // the key repeats every five characters.
    private static final int[] STRING_KEY = {2, 41, 14, 45, 89};

    /*
     * Log, facet and lexicon strings, stored masked.
     */
    private static final String[] STRINGS = {
            unmask(""), unmask(""), unmask(""), unmask(""), unmask(""), unmask("")
    };

    // Returns an interned string whose characters are the input's characters, each XORed with the
    // key; applying it twice gives back the input.
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ STRING_KEY[i % 5]);
        }
        return new String(chars).intern();
    }

////////////////////////////////////////////////////////////////
// Property 
////////////////////////////////////////////////////////////////

    /*
    * This property is for air score
    */
   public static final Property airScoreEnabled = newProperty(0, true,  
           BFacets.make(BFacets.make(HonSmartEdgeHelper.PROPERTY_ID_FACET, BInteger.make(HonSmartEdgeHelper.CFG_PARAMETER_DISPLAY_ID)),
                   BFacets.make(HonSmartEdgeHelper.PROPERTY_INDEX_FACET, BInteger.make(0)))); 

   /*
    *This property is for temperature
    */
   public static final Property temperatureEnabled = newProperty(0, true,  
           BFacets.make(BFacets.make(HonSmartEdgeHelper.PROPERTY_ID_FACET, BInteger.make(HonSmartEdgeHelper.CFG_PARAMETER_DISPLAY_ID)),
                   BFacets.make(HonSmartEdgeHelper.PROPERTY_INDEX_FACET, BInteger.make(1)))); 

   /*
    *This property is for humidity
    */
   public static final Property humidityEnabled = newProperty(0, true,  
           BFacets.make(BFacets.make(HonSmartEdgeHelper.PROPERTY_ID_FACET, BInteger.make(HonSmartEdgeHelper.CFG_PARAMETER_DISPLAY_ID)),
                   BFacets.make(HonSmartEdgeHelper.PROPERTY_INDEX_FACET, BInteger.make(2)))); 

   /*
    *This property is for air CO2
    */
   public static final Property cO2Enabled = newProperty(0, true,  
           BFacets.make(BFacets.make(HonSmartEdgeHelper.PROPERTY_ID_FACET, BInteger.make(HonSmartEdgeHelper.CFG_PARAMETER_DISPLAY_ID)),
                   BFacets.make(HonSmartEdgeHelper.PROPERTY_INDEX_FACET, BInteger.make(3)))); 
    
////////////////////////////////////////////////////////////////
//Getters and Setters 
//////////////////////////////////////////////////////////////// 

   public boolean getAirScoreEnabled() { return getBoolean(airScoreEnabled); }
   
   // Each setter writes with a null context, so the change then reaches changed below, which
   // forwards the new value to the device when the component is running.
   public void setAirScoreEnabled(boolean v) { setBoolean(airScoreEnabled, v, null); }
   
   public boolean getTemperatureEnabled() { return getBoolean(temperatureEnabled); }
   
   public void setTemperatureEnabled(boolean v) { setBoolean(temperatureEnabled, v, null); }
   
   public boolean getHumidityEnabled() { return getBoolean(humidityEnabled); }
   
   public void setHumidityEnabled(boolean v) { setBoolean(humidityEnabled, v, null); }
   
   public boolean getCO2Enabled() { return getBoolean(cO2Enabled); }
   
   public void setCO2Enabled(boolean v) { setBoolean(cO2Enabled, v, null); }

////////////////////////////////////////////////////////////////
//Type 
////////////------------////////////////////////////////////////    
    public Type getType() { return TYPE; }

	public static final Type TYPE = Sys.loadType(BParameterDisplayConfig.class);
    
////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////  
    
   
    public void changed(Property property, Context context) {
    	
        // as the config elements changed we need to update the property value on the device. 
        
        if (Sys.atSteadyState() && isRunning())
        {
            // Without a resolvable device the write is skipped, but super.changed below still
            // runs.
            if (device() != null)
            {
            	try {
	                // Reads the integer facet named by STRINGS[3] from this property's slot; -1
	                // stands for a property lacking that facet, which is then not sent.
	                int index = this.getSlotFacets(property).geti(STRINGS[3], -1);
	
	                if (index != -1)
	                {
	                        // Each branch sends the property's current value as a BBoolean,
	                        // together with the facet index and the device type; a property
	                        // outside these four is not written.
	                        if(property == airScoreEnabled) device().writePointConfig(this, property, index, deviceType(), BBoolean.make(getAirScoreEnabled()));
	
	                        else if(property == temperatureEnabled) device().writePointConfig(this, property, index, deviceType(), BBoolean.make(getTemperatureEnabled()));
	
	                        else if(property == humidityEnabled) device().writePointConfig(this, property, index, deviceType(), BBoolean.make(getHumidityEnabled()));
	                        
	                        else if(property == cO2Enabled) device().writePointConfig(this, property, index, deviceType(), BBoolean.make(getCO2Enabled()));
	                        
	                }
            	}catch(LocalizableRuntimeException lre) {
            		throw lre;
            	}
            }
            // Runs only at steady state on a running component, so changes made during startup or
            // while stopped reach neither the device nor the superclass.
            super.changed(property, context);    
            
        }
    }
    
    	@Override
    	public void descendantsStarted() throws Exception
    	{   
    		super.descendantsStarted();
    		
    		if (!checkValidConfiguration(this))
    			;
    		
    	}
    
    // Resolves the device through the helper on every call, so changed checks it for null before
    // each write.
    protected ISmartSensorDevice device()
    {
        return HonSmartEdgeHelper.getSmartSensorDevice(this);
    }

    protected Type deviceType()
    {
        return HonSmartEdgeHelper.getDeviceType(this);
    }
    
    // Splits val into a boolean array of length bits, where element i holds bit i, least
    // significant first; for example, val 5 with bits 4 gives true, false, true, false. Bits of
    // val at or above position bits are dropped.
    protected static boolean[] intToBinary(int val, int bits) {
    	boolean [] binary = new boolean[bits];
    	
    	for(int i = 0; i < bits; i++){
    		binary[i] = (val & (1 << i)) != 0;
    	}
    	return binary;
    }
    
    // Folds the array with its first element as the most significant bit; for example, true,
    // false, true gives 5, and an empty array gives 0.
    protected static int binaryToInt(boolean[] i) {
        int val = 0;
        for (boolean b : i) {
            val = (val << 1) | (b ? 1 : 0);
        }
        return val;
    }
    
    // Sets each property returned by propertiesByPropId for p and STRINGS[2] from binaryDigits.
    // The map key is the property's starting position in the array.
    public static void populateProps(BParameterDisplayConfig p, boolean[] binaryDigits) {
    	

        HonSmartEdgeHelper.logger.finest(() -> STRINGS[0] + Arrays.toString(binaryDigits));
        
        /**
         * Loop through all properties and bind the values of the BBoolean and BInteger to the payload received.
         */
        
        for (Map.Entry<Integer, Property> entry : HonSmartEdgeHelper.propertiesByPropId(p, STRINGS[2], new HashMap<Integer, Property>()).entrySet())
        {         	
            Property prop = entry.getValue();
            Integer index = entry.getKey();
            
            // The default value's type decides whether a multi-bit field may be stored as a
            // number.
            BValue defaultValue = prop.getDefaultValue();
            int byteSize = prop.getFacets().geti(STRINGS[1], -1); //A size above 1 holds a numeric value, otherwise it is a boolean
            
            try {
	            if (byteSize > 1)
	            {
	                // A multi-bit field whose default is neither a number nor an enum is left
	                // unchanged.
	                if (defaultValue instanceof BNumber || defaultValue instanceof BEnum)
	                {
	                	boolean[] subArray = new boolean[byteSize];
	                    
	                    // Copies byteSize elements starting at index; a field running past the end
	                    // of binaryDigits throws ArrayIndexOutOfBoundsException. For example,
	                    // index 0 and byteSize 3 over true, false, true gives 5 through
	                    // binaryToInt.
	                    System.arraycopy(binaryDigits, index, subArray, 0, byteSize);
	                    int value = binaryToInt(subArray);
	
	                    int propVal = value;
	                    
	                    HonSmartEdgeHelper.logger.finest(() -> MessageFormat.format(STRINGS[5], prop, Integer.valueOf(propVal)));
	                                        
	                    // Stored as a BInteger even when the default is a BEnum.
	                    p.set(prop, BInteger.make(value), HonSmartEdgeHelper.FORCE_READ);
	                    
	                }
	            }
	            else
	            {
	                // Single-bit properties, and those with no size facet (read as -1), take the
	                // boolean at their index; an index past the array's end throws.
	                p.set(prop, BBoolean.make(binaryDigits[index]), HonSmartEdgeHelper.FORCE_READ);

	            }
            }catch(LocalizableRuntimeException lre) {
        		throw lre;
        	}
        }
        
        
    }
    
    // Both overloads return the same validator, so single-property and multi-property edits are
    // each checked against the whole set of proposed values.
    public IPropertyValidator getPropertyValidator(Property[] prop, Context cx)
    {
        return this::validatePropertyChanged;
    }
    
    public IPropertyValidator getPropertyValidator(Property prop, Context cx)
    {
        
        return this::validatePropertyChanged;
    }

    protected void validatePropertyChanged(Validatable target, Context cx)
    {
       
    	// Checks the proposed value of every property and ignores non-boolean ones, so an edit
    	// that turns off the last true flag is caught. For example, with only cO2Enabled true,
    	// proposing it false leaves none true and throws.
    	boolean atLeastOneTrue = Arrays.stream(getPropertiesArray())
			    				.map(target::getProposedValue)
			    				.filter(BBoolean.class::isInstance)
			    				.map(BBoolean.class::cast)
			    				.anyMatch(BBoolean::getBoolean);

        if(!atLeastOneTrue)
        {
            // The message key comes from STRINGS[4] and is looked up under this module's name.
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), STRINGS[4]);
        }
    }
    
    // Same rule as the validator, but applied to target's current values. It returns false instead
    // of throwing when no boolean property is true, including when target has no boolean
    // properties.
    protected boolean checkValidConfiguration(BComplex target) {
    	
    	Property[] props = target.getPropertiesArray();
    	
    	boolean atLeastOneTrue = Arrays.stream(props)
									.map(target::get)
									.filter(BBoolean.class::isInstance)
									.map(BBoolean.class::cast)
									.anyMatch(BBoolean::getBoolean);
    	
    	return atLeastOneTrue;
    }
 
}
