/*
 * Configures how a panelbus device's LEDs behave for each of four point kinds: analog output,
 * analog input, binary output and binary input. Each kind is one enum slot of
 * BPanelbusLedBehaviorOptionsEnum; the analog kinds default to Physical_Value and the binary kinds
 * to Application_Value. The annotations and the hand-written Property fields describe the same
 * four slots, so a name or default changed in one must be changed in the other.
 */
package com.honeywell.iocreation.config.panelbus;

import com.honeywell.iocreation.enums.panelbus.BPanelbusLedBehaviorOptionsEnum;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  // The type is given as a module-qualified type name rather than the Java class name; it must
  // resolve to the same enum the getters cast to.
  @NiagaraProperty(
      name = "analogOutput",
      type = "clIOcreation:PanelbusLedBehaviorOptionsEnum",
      defaultValue = "BPanelbusLedBehaviorOptionsEnum.Physical_Value"),
  @NiagaraProperty(
      name = "analogInput",
      type = "clIOcreation:PanelbusLedBehaviorOptionsEnum",
      defaultValue = "BPanelbusLedBehaviorOptionsEnum.Physical_Value"),
  @NiagaraProperty(
      name = "binaryOutput",
      type = "clIOcreation:PanelbusLedBehaviorOptionsEnum",
      defaultValue = "BPanelbusLedBehaviorOptionsEnum.Application_Value"),
  @NiagaraProperty(
      name = "binaryInput",
      type = "clIOcreation:PanelbusLedBehaviorOptionsEnum",
      defaultValue = "BPanelbusLedBehaviorOptionsEnum.Application_Value")
})
public class BPanelbusDeviceLedConfiguration extends BComponent {
  
  // Flags 0 gives a plain slot; the getter casts the stored value back to the enum and the setter
  // passes a null context, and the three other kinds repeat this pattern.
  public static final Property analogOutput = newProperty(0, BPanelbusLedBehaviorOptionsEnum.Physical_Value, null);
  public BPanelbusLedBehaviorOptionsEnum getAnalogOutput() { return (BPanelbusLedBehaviorOptionsEnum) get(analogOutput); }
  public void setAnalogOutput(BPanelbusLedBehaviorOptionsEnum bplboe) { set(analogOutput, bplboe, null); }
  
  public static final Property analogInput = newProperty(0, BPanelbusLedBehaviorOptionsEnum.Physical_Value, null);
  public BPanelbusLedBehaviorOptionsEnum getAnalogInput() { return (BPanelbusLedBehaviorOptionsEnum) get(analogInput); }
  public void setAnalogInput(BPanelbusLedBehaviorOptionsEnum bplboe) { set(analogInput, bplboe, null); }
  
  public static final Property binaryOutput = newProperty(0, BPanelbusLedBehaviorOptionsEnum.Application_Value, null);
  public BPanelbusLedBehaviorOptionsEnum getBinaryOutput() { return (BPanelbusLedBehaviorOptionsEnum) get(binaryOutput); }
  public void setBinaryOutput(BPanelbusLedBehaviorOptionsEnum bplboe) { set(binaryOutput, bplboe, null); }
  
  public static final Property binaryInput = newProperty(0, BPanelbusLedBehaviorOptionsEnum.Application_Value, null);
  public BPanelbusLedBehaviorOptionsEnum getBinaryInput() { return (BPanelbusLedBehaviorOptionsEnum) get(binaryInput); }
  public void setBinaryInput(BPanelbusLedBehaviorOptionsEnum bplboe) { set(binaryInput, bplboe, null); }
  
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusDeviceLedConfiguration.class);
}
