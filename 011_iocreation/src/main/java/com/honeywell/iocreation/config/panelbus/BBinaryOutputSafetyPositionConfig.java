/*
 * Holds the fail-safe settings for one binary output as a Niagara component: a safety position
 * taken from BPBSnaponIODigitalSafetyPosition, defaulting to positionInactive, and a
 * remainPosition flag defaulting to true. The annotations declare both properties, and the
 * hand-written Property fields below describe the same slots, so names, types and defaults must
 * stay in step between the two. Values are read and written through the typed getters and setters,
 * which go through the component's slot storage.
 */
package com.honeywell.iocreation.config.panelbus;

import com.honeywell.iocreation.enums.panelbus.BPBSnaponIODigitalSafetyPosition;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  // The defaultValue here and the second argument of newProperty for digitalSafetyPositionSnapOn
  // both name positionInactive; change them together or the declared and actual defaults differ.
  @NiagaraProperty(
      name = "digitalSafetyPositionSnapOn",
      type = "BPBSnaponIODigitalSafetyPosition",
      defaultValue = "BPBSnaponIODigitalSafetyPosition.positionInactive"),
  @NiagaraProperty(
      name = "remainPosition",
      type = "BBoolean",
      defaultValue = "BBoolean.make(true)")
})
public class BBinaryOutputSafetyPositionConfig extends BComponent {

  /**
   * Slot for the {@code digitalSafetyPositionSnapOn} property.
   * @see com.honeywell.iocreation.config.panelbus.BBinaryOutputSafetyPositionConfig#getDigitalSafetyPositionSnapOn()
   * @see com.honeywell.iocreation.config.panelbus.BBinaryOutputSafetyPositionConfig#setDigitalSafetyPositionSnapOn(BPBSnaponIODigitalSafetyPosition v)
   */
  public static final Property digitalSafetyPositionSnapOn = newProperty(0, BPBSnaponIODigitalSafetyPosition.positionInactive, null);
  
  /**
   * Getter method for the <code>digitalSafetyPositionSnapOn</code> property.
   * @see com.honeywell.iocreation.config.panelbus.BBinaryOutputSafetyPositionConfig#digitalSafetyPositionSnapOn
   */
  public BPBSnaponIODigitalSafetyPosition getDigitalSafetyPositionSnapOn() { return (BPBSnaponIODigitalSafetyPosition)get(digitalSafetyPositionSnapOn); }
  
  /**
   * Setter method for the <code>digitalSafetyPositionSnapOn</code> property.
   * @see com.honeywell.iocreation.config.panelbus.BBinaryOutputSafetyPositionConfig#digitalSafetyPositionSnapOn
   */
  public void setDigitalSafetyPositionSnapOn(BPBSnaponIODigitalSafetyPosition v) { set(digitalSafetyPositionSnapOn, v, null); }
  
  /**
   * Slot for the {@code remainPosition} property.
   * @see com.honeywell.iocreation.config.panelbus.BBinaryOutputSafetyPositionConfig#getRemainPosition()
   * @see com.honeywell.iocreation.config.panelbus.BBinaryOutputSafetyPositionConfig#setRemainPosition(boolean v)
   */
  public static final Property remainPosition = newProperty(0, BBoolean.make(true).getBoolean(), null);
  
  /**
   * Getter method for the <code>remainPosition</code> property.
   * @see com.honeywell.iocreation.config.panelbus.BBinaryOutputSafetyPositionConfig#remainPosition
   */
  public boolean getRemainPosition() { return getBoolean(remainPosition); }
  
  /**
   * Setter method for the <code>remainPosition</code> property.
   * @see com.honeywell.iocreation.config.panelbus.BBinaryOutputSafetyPositionConfig#remainPosition
   */
  public void setRemainPosition(boolean v) { setBoolean(remainPosition, v, null); }
  
  // Returns the shared TYPE so the framework resolves every instance to this registered class.
  @Override
  public  Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBinaryOutputSafetyPositionConfig.class);
  
  // Being static and not a Property, this single flag is shared by every instance and is not
  // stored as a slot of any component.
  public static boolean enabled;
	
}
