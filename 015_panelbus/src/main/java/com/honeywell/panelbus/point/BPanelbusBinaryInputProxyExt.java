package com.honeywell.panelbus.point;

import com.honeywell.panelbus.config.BPanelbusAnalogInputConfig;

import javax.baja.control.BBooleanPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusBinaryInputProxyExt provides the proxying capabilites for Boolean Input Points.
 *
 * @see BPanelbusInputProxyExt
 */
@NiagaraType
public class BPanelbusBinaryInputProxyExt
    extends BPanelbusInputProxyExt
{

////////////////////////////////////////////////////////////////
// Type Management
////////////////////////////////////////////////////////////////

/**
*<code>TYPE</code> static variable reference to the class <code>BPanelbusBinaryInputProxyExt</code>
*/
  public static final Type TYPE = Sys.loadType(BPanelbusBinaryInputProxyExt.class);

  @Override
  public Type getType() {return TYPE;}

////////////////////////////////////////////////////////////////
// BIBasicProxy interface
////////////////////////////////////////////////////////////////
   /**
    * This method tells the Niagara Designer to allow only BBooleanPoints as the parent of the BPanelbusBinaryInputProxyExt.
    *
    * @param component A {@link BComponent BComponent} which is the parent component for the BPanelbusBinaryInputProxyExt.
    * @return true, allow this ProxyExt to be a part of the given BComponent Network, else return false.
    */
   @Override
   public boolean isParentLegal(BComponent component)
   {
      return (super.isParentLegal(component) && component instanceof BBooleanPoint);
   }

	@Override
	public Type getPollGroupType()
	{
		Type pollGroupType = BPanelbusReadBooleanPollGroup.TYPE;
    	if (getConfig() instanceof BPanelbusAnalogInputConfig)
    	{
    		pollGroupType = BPanelbusReadNumericPollGroup.TYPE;
    	}
    	
    	return pollGroupType;
	}

	/**
	 * Retrieve an appropriate Alarm PollGroup Type for this point.
	 */
	@Override
	public Type getAlarmPollGroupType()
	{
		return null;
	}
}
