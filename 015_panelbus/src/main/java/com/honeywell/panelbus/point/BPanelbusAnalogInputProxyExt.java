package com.honeywell.panelbus.point;

import javax.baja.control.BNumericPoint;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusAnalogInputProxyExt provides the proxying capabilities for Panelbus Analog Input Points, the readValue
 * and writeValue properties, and the offset property.
 *
 * @see BPanelbusInputProxyExt
 */

@NiagaraProperties
({
    @NiagaraProperty(
      name="offset",
      type="BDouble",
      defaultValue="BDouble.make(0)"
    ),
    @NiagaraProperty(
      name="readValue",
      type="BStatusNumeric",
      defaultValue="new BStatusNumeric(0)",
      override=true
    ),
    @NiagaraProperty(
      name="writeValue",
      type="BStatusNumeric",
      defaultValue="new BStatusNumeric(0)",
      override=true
    )
})
@NiagaraType
public class BPanelbusAnalogInputProxyExt
    extends BPanelbusInputProxyExt
{
/*- DO NOT DELETE THIS TAG -- BEGIN PROPERTIES -*/

  /**
   * Slot for the <code>offset</code> property.
   * @see #getOffset
   * @see #setOffset
   */
  public static final Property offset = newProperty(0, BDouble.make(0).getDouble(), null);

  /**
   * Get the <code>offset</code> property.
   * @see #offset
   */
  public double getOffset() { return getDouble(offset); }

  /**
   * Set the <code>offset</code> property.
   * @see #offset
   */
  public void setOffset(double v) { setDouble(offset, v, null); }

  /**
   * Slot for the <code>readValue</code> property.
   */
  public static final Property readValue = newProperty(0, new BStatusNumeric(0.0), null);

  /**
   * Slot for the <code>writeValue</code> property.
   */
  public static final Property writeValue = newProperty(0, new BStatusNumeric(0.0), null);

/*- DO NOT DELETE THIS TAG -- END PROPERTIES -*/

/*- DO NOT DELETE THIS TAG -- BEGIN TYPE -*/

  /**
   * Get a handle to the type for this class.
   * @return the BType for this instance.
   */
  @Override
  public Type getType() { return TYPE; }

  /**
   * The static <code>TYPE</code> variable contains the {@link javax.baja.sys.Type} for this class.
   */
  public static final Type TYPE = Sys.loadType(BPanelbusAnalogInputProxyExt.class);

/*- DO NOT DELETE THIS TAG -- END TYPE -*/


////////////////////////////////////////////////////////////////
// BIBasicProxy interface
////////////////////////////////////////////////////////////////
   /**
    * This method tells the Niagara Designer to allow only BNumericPoints as the parent of the BPanelbusAnalogInputProxyExt.
    *
    * @param component A {@link BComponent BComponent} which is the parent component for the BPanelbusAnalogInputProxyExt.
    * @return true, allow this ProxyExt to be a part of the given BComponent Network, else return false.
    */
   @Override
   public boolean isParentLegal(BComponent component)
   {
      return (super.isParentLegal(component) && component instanceof BNumericPoint);
   }
   
   @Override
	public Type getPollGroupType()
	{
		return BPanelbusReadNumericPollGroup.TYPE;
	}

	@Override
	public Type getAlarmPollGroupType()
	{
		return BPanelbusAlarmPollGroup.TYPE;
	}
   
}
