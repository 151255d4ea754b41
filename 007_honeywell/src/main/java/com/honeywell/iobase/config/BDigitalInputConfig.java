package com.honeywell.iobase.config;

import com.honeywell.iobase.util.HonIOToolkit;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Class to configure Digital inputs
 */
@NiagaraType
@NiagaraProperties({
@NiagaraProperty(
	name = "inputType", 
	type = "BDynamicEnum",         
	defaultValue = "BDynamicEnum.DEFAULT",
	facets = @Facet("BFacets.make(BIOPointConfig.PROPERTY_ID_FACET, BInteger.make(PROP_TYPE_ID))")
),
@NiagaraProperty(
	name = "contactMode", 
	type = "boolean",         
	defaultValue = "false",
	facets = @Facet("BFacets.make(BFacets.make(BIOPointConfig.PROPERTY_ID_FACET, BInteger.make(0x21), BIOPointConfig.PROPERTY_INDEX_FACET, BInteger.make(0)), BFacets.makeBoolean(HonIOToolkit.getText(\"contactmode.closed\"), HonIOToolkit.getText(\"contactmode.open\")))")
),
@NiagaraProperty(
	name = "ledBehavior", 
	type = "boolean",         
	defaultValue = "true",
	facets = @Facet("BFacets.make(BFacets.make(BIOPointConfig.PROPERTY_ID_FACET, BInteger.make(0x21), BIOPointConfig.PROPERTY_INDEX_FACET, BInteger.make(1)), BFacets.makeBoolean(HonIOToolkit.getText(\"ledbehavior.off_yellow\"), HonIOToolkit.getText(\"ledbehavior.green_red\")))")
),
@NiagaraProperty(
	name = "sendOnDelta", 
	type = "int",         
	defaultValue = "0",
	facets = @Facet("BFacets.make(BFacets.make(BIOPointConfig.PROPERTY_ID_FACET, BInteger.make(0x22)), BFacets.makeInt(0, 255))")
),
})
public abstract class BDigitalInputConfig extends BIOPointConfig
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
////////////////////////////////////////////////////////////////
// Property "inputType"
////////////////////////////////////////////////////////////////
      
  /**
   * Slot for the {@code inputType} property.
   * @see #getInputType
   * @see #setInputType
   */
  public static final Property inputType = newProperty(0, BDynamicEnum.DEFAULT, BFacets.make(toText(toChars("")), BInteger.make(32)));
  
  /**
   * Get the {@code inputType} property.
   * @see #inputType
   */
  public BDynamicEnum getInputType() { return (BDynamicEnum)get(inputType); }
  
  /**
   * Set the {@code inputType} property.
   * @see #inputType
   */
  public void setInputType(BDynamicEnum v) { set(inputType, v, null); }

////////////////////////////////////////////////////////////////
// Property "contactMode"
////////////////////////////////////////////////////////////////
      
  /**
   * Slot for the {@code contactMode} property.
   * @see #getContactMode
   * @see #setContactMode
   */
  public static final Property contactMode = newProperty(0, false, BFacets.make(BFacets.make(toText(toChars("")), BInteger.make(33), toText(toChars("")), BInteger.make(0)), BFacets.makeBoolean(HonIOToolkit.getText(toText(toChars(""))), HonIOToolkit.getText(toText(toChars(""))))));
  
  /**
   * Get the {@code contactMode} property.
   * @see #contactMode
   */
  public boolean getContactMode() { return getBoolean(contactMode); }
  
  /**
   * Set the {@code contactMode} property.
   * @see #contactMode
   */
  public void setContactMode(boolean v) { setBoolean(contactMode, v, null); }

////////////////////////////////////////////////////////////////
// Property "ledBehavior"
////////////////////////////////////////////////////////////////
      
  /**
   * Slot for the {@code ledBehavior} property.
   * @see #getLedBehavior
   * @see #setLedBehavior
   */
  public static final Property ledBehavior = newProperty(0, true, BFacets.make(BFacets.make(toText(toChars("")), BInteger.make(33), toText(toChars("")), BInteger.make(1)), BFacets.makeBoolean(HonIOToolkit.getText(toText(toChars(""))), HonIOToolkit.getText(toText(toChars(""))))));
  
  /**
   * Get the {@code ledBehavior} property.
   * @see #ledBehavior
   */
  public boolean getLedBehavior() { return getBoolean(ledBehavior); }
  
  /**
   * Set the {@code ledBehavior} property.
   * @see #ledBehavior
   */
  public void setLedBehavior(boolean v) { setBoolean(ledBehavior, v, null); }

////////////////////////////////////////////////////////////////
// Property "sendOnDelta"
////////////////////////////////////////////////////////////////
      
  /**
   * Slot for the {@code sendOnDelta} property.
   * @see #getSendOnDelta
   * @see #setSendOnDelta
   */
  public static final Property sendOnDelta = newProperty(0, 0, BFacets.make(BFacets.make(toText(toChars("")), BInteger.make(34)), BFacets.makeInt(0, 255)));
  
  /**
   * Get the {@code sendOnDelta} property.
   * @see #sendOnDelta
   */
  public int getSendOnDelta() { return getInt(sendOnDelta); }
  
  /**
   * Set the {@code sendOnDelta} property.
   * @see #sendOnDelta
   */
  public void setSendOnDelta(int v) { setInt(sendOnDelta, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

  /**
   * Get the type for this object
   */
  public static final Type TYPE = Sys.loadType(BDigitalInputConfig.class);

  /**
   * BSerializable no argument constructor
   */
  public BDigitalInputConfig() 
  {
  }
  
  /**
   * A constructor that take a BDynamicEnum so we can set the inputType in the default
   */
  public BDigitalInputConfig(BDynamicEnum enumType)
  {
	setInputType(enumType);
	lastOrdinal = enumType.getOrdinal();
	// If only one choice, don't show the drop down list
	if (enumType.getRange().getOrdinals().length == 1)
		setFlags(inputType, getFlags(inputType) | 1);
  }

  private int lastOrdinal = -1;
    
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  @Override
  public void started() throws Exception
  {
	super.started();
	lastOrdinal = getInputType().getOrdinal();
  }
  
  @Override
  public void changed(Property property, Context context)
  {
	super.changed(property, context);
    if (property != inputType)
    	return;
    if (lastOrdinal == -1)	// not initialised yet, so this is not a change to the inputType property.
    	return;
    if (getInputType().getOrdinal() == lastOrdinal)
    	return;
    // Changing the inputType requires changing the facet of the corresponding status point
    BFacets facets = makeDefaultFacets();
    if (!facets.isNull())
    {
    	try
    	{
    		getProxyExt().getParentPoint().setFacets(facets);
    	}
    	catch (Exception e)
    	{
    		// Failing to update the parent point's facets is ignored.
    	}
    }
	lastOrdinal = getInputType().getOrdinal();
  }
  
  @Override
  public int getPropTypeId() { return 32; }

  /*--- Decoding of the encoded string constants ---*/
		private static java.lang.String toText(final char[] chars) { // *** STATIC ***
		  
		  int x = 0;
		  if (chars.length == 0) return "";
		  do {
			int key;
			switch (x % 5) {
			  case 0: key = 75; break;
			  case 1: key = 87; break;
			  case 2: key = 82; break;
			  case 3: key = 30; break;
			  default: key = 40; break;
			}
			chars[x] ^= key;
			x++;
		  } while (x < chars.length);

		  
		  return new java.lang.String(chars).intern();

		}
  
		private static char[] toChars(final java.lang.String str) { // *** STATIC ***
  
		  char[] chars = str.toCharArray();
		  
		  if (chars.length == 1) {
			chars[0] ^= 40;
		  }
		  
  
		  return chars;

		}
  
}
