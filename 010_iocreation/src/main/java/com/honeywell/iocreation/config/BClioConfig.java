package com.honeywell.iocreation.config;

import com.honeywell.iocreation.enums.panelbus.BPanelbusAnalogSafetyPosition;
import com.honeywell.iocreation.enums.panelbus.BPanelbusDigitalSafetyPosition;
import com.honeywell.iocreation.util.ModuleLex;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Utility Object containing configuration for CLIO I/O creation.
 */
@NiagaraProperties({
	@NiagaraProperty(
		name = "analogOutputsDefaultSafetyPosition",
		type = "BPanelbusAnalogSafetyPosition",
		defaultValue = "BPanelbusAnalogSafetyPosition.positionRemain"
	),
	@NiagaraProperty(
		name = "binaryInputsDefaultLedBehavior",
		type = "boolean",
		defaultValue = "true",
		facets ={
				@Facet(
						value = "BFacets.make(BFacets.make(BPanelbusPointsConfig.PROPERTY_INDEX_FACET, BInteger.make(0x21), BPanelbusPointsConfig.PROPERTY_INDEX_FACET, BInteger.make(1)), BFacets.makeBoolean(ModuleLex.get(\"ledbehavior.off_yellow\", \"Off/yellow\"), ModuleLex.get(\"ledbehavior.green_red\", \"Green/red\")))"
				)
		}
	),
	@NiagaraProperty(
		name = "binaryOutputsDefaultSafetyPosition",
		type = "BPanelbusDigitalSafetyPosition",
		defaultValue = "BPanelbusDigitalSafetyPosition.positionRemain"
	)		
})
public class BClioConfig  extends BComponent{
	
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@formatter:off*/
	/* @generated */

  ////////////////////////////////////////////////////////////////
  // Property "analogOutputsDefaultSafetyPosition"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code analogOutputsDefaultSafetyPosition} property.
   * @see #getAnalogOutputsDefaultSafetyPosition
   * @see #setAnalogOutputsDefaultSafetyPosition
   */
  public static final Property analogOutputsDefaultSafetyPosition = newProperty(0, BPanelbusAnalogSafetyPosition.positionRemain, null);
  
  /**
   * Get the {@code analogOutputsDefaultSafetyPosition} property.
   * @see #analogOutputsDefaultSafetyPosition
   */
  public BPanelbusAnalogSafetyPosition getAnalogOutputsDefaultSafetyPosition() 
  { return (BPanelbusAnalogSafetyPosition)get(analogOutputsDefaultSafetyPosition); }
  
  /**
   * Set the {@code analogOutputsDefaultSafetyPosition} property.
   * @see #analogOutputsDefaultSafetyPosition
   */
  public void setAnalogOutputsDefaultSafetyPosition(BPanelbusAnalogSafetyPosition v) 
  { set(analogOutputsDefaultSafetyPosition, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "binaryInputsDefaultLedBehavior"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code binaryInputsDefaultLedBehavior} property.
   * @see #getBinaryInputsDefaultLedBehavior
   * @see #setBinaryInputsDefaultLedBehavior
   */
  public static final Property binaryInputsDefaultLedBehavior = newProperty(0, true,
      BFacets.make(
          BFacets.make(decodeString(decodeChars("")), BInteger.make(33), decodeString(decodeChars("")), BInteger.make(1)),
          BFacets.makeBoolean(
              ModuleLex.get(decodeString(decodeChars("")), decodeString(decodeChars(""))),
              ModuleLex.get(decodeString(decodeChars("")), decodeString(decodeChars(""))))));
  
  /**
   * Get the {@code binaryInputsDefaultLedBehavior} property.
   * @see #binaryInputsDefaultLedBehavior
   */
  public boolean getBinaryInputsDefaultLedBehavior() { return getBoolean(binaryInputsDefaultLedBehavior); }
  
  /**
   * Set the {@code binaryInputsDefaultLedBehavior} property.
   * @see #binaryInputsDefaultLedBehavior
   */
  public void setBinaryInputsDefaultLedBehavior(boolean v) { setBoolean(binaryInputsDefaultLedBehavior, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "binaryOutputsDefaultSafetyPosition"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code binaryOutputsDefaultSafetyPosition} property.
   * @see #getBinaryOutputsDefaultSafetyPosition
   * @see #setBinaryOutputsDefaultSafetyPosition
   */
  public static final Property binaryOutputsDefaultSafetyPosition = newProperty(0, BPanelbusDigitalSafetyPosition.positionRemain, null);
  
  /**
   * Get the {@code binaryOutputsDefaultSafetyPosition} property.
   * @see #binaryOutputsDefaultSafetyPosition
   */
  public BPanelbusDigitalSafetyPosition getBinaryOutputsDefaultSafetyPosition() 
  { return (BPanelbusDigitalSafetyPosition)get(binaryOutputsDefaultSafetyPosition); }
  
  /**
   * Set the {@code binaryOutputsDefaultSafetyPosition} property.
   * @see #binaryOutputsDefaultSafetyPosition
   */
  public void setBinaryOutputsDefaultSafetyPosition(BPanelbusDigitalSafetyPosition v) 
  { set(binaryOutputsDefaultSafetyPosition, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BClioConfig.class);
  //@formatter:on
  /*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/

  // String literals are stored masked; these two steps restore them.
  private static char[] decodeChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x32;
    }
    return chars;
  }

  private static String decodeString(char[] chars) {
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 120;
          break;
        case 1:
          key = 22;
          break;
        case 2:
          key = 22;
          break;
        case 3:
          key = 61;
          break;
        default:
          key = 50;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
