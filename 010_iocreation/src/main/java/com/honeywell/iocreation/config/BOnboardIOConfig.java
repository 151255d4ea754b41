package com.honeywell.iocreation.config;

import com.honeywell.iocreation.enums.onboardio.BOnboardIOAnalogSafetyPosition;
import com.honeywell.iocreation.enums.onboardio.BOnboardIODigitalSafetyPosition;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Utility Object containing configuration for Onboard I/O creation.
 */
public class BOnboardIOConfig  extends BComponent{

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
  public static final Property analogOutputsDefaultSafetyPosition = newProperty(0, BOnboardIOAnalogSafetyPosition.position_remain, null);
  
  /**
   * Get the {@code analogOutputsDefaultSafetyPosition} property.
   * @see #analogOutputsDefaultSafetyPosition
   */
  public BOnboardIOAnalogSafetyPosition getAnalogOutputsDefaultSafetyPosition() { return (BOnboardIOAnalogSafetyPosition)get(analogOutputsDefaultSafetyPosition); }
  
  /**
   * Set the {@code analogOutputsDefaultSafetyPosition} property.
   * @see #analogOutputsDefaultSafetyPosition
   */
  public void setAnalogOutputsDefaultSafetyPosition(BOnboardIOAnalogSafetyPosition v) { set(analogOutputsDefaultSafetyPosition, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "binaryOutputsDefaultSafetyPosition"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code binaryOutputsDefaultSafetyPosition} property.
   * @see #getBinaryOutputsDefaultSafetyPosition
   * @see #setBinaryOutputsDefaultSafetyPosition
   */
  public static final Property binaryOutputsDefaultSafetyPosition = newProperty(0, BOnboardIODigitalSafetyPosition.position_remain, null);
  
  /**
   * Get the {@code binaryOutputsDefaultSafetyPosition} property.
   * @see #binaryOutputsDefaultSafetyPosition
   */
  public BOnboardIODigitalSafetyPosition getBinaryOutputsDefaultSafetyPosition() { return (BOnboardIODigitalSafetyPosition)get(binaryOutputsDefaultSafetyPosition); }
  
  /**
   * Set the {@code binaryOutputsDefaultSafetyPosition} property.
   * @see #binaryOutputsDefaultSafetyPosition
   */
  public void setBinaryOutputsDefaultSafetyPosition(BOnboardIODigitalSafetyPosition v) { set(binaryOutputsDefaultSafetyPosition, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "createPanelbusPointsIfOnbaordIOPointLimitIsReached"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code createPanelbusPointsIfOnbaordIOPointLimitIsReached} property.
   * @see #getCreatePanelbusPointsIfOnbaordIOPointLimitIsReached
   * @see #setCreatePanelbusPointsIfOnbaordIOPointLimitIsReached
   */
  public static final Property createPanelbusPointsIfOnbaordIOPointLimitIsReached = newProperty(4, false, null);
  
  /**
   * Get the {@code createPanelbusPointsIfOnbaordIOPointLimitIsReached} property.
   * @see #createPanelbusPointsIfOnbaordIOPointLimitIsReached
   */
  public boolean getCreatePanelbusPointsIfOnbaordIOPointLimitIsReached() { return getBoolean(createPanelbusPointsIfOnbaordIOPointLimitIsReached); }
  
  /**
   * Set the {@code createPanelbusPointsIfOnbaordIOPointLimitIsReached} property.
   * @see #createPanelbusPointsIfOnbaordIOPointLimitIsReached
   */
  public void setCreatePanelbusPointsIfOnbaordIOPointLimitIsReached(boolean v) { setBoolean(createPanelbusPointsIfOnbaordIOPointLimitIsReached, v, null); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BOnboardIOConfig.class);
  //@formatter:on
  /*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/
		  
	
	
}
