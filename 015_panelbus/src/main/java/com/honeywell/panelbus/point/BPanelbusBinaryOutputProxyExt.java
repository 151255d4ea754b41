package com.honeywell.panelbus.point;

import com.honeywell.panelbus.config.BPanelbusOutputConfig;

import javax.baja.control.BBooleanWritable;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This class handles the Proxying for the Digital and Analog Writables.
 */

@NiagaraType
public class BPanelbusBinaryOutputProxyExt
    extends BPanelbusOutputProxyExt
{

////////////////////////////////////////////////////////////////
// Type Management
////////////////////////////////////////////////////////////////

/**
*<code>TYPE</code> static variable reference to the class <code>BPanelbusBinaryOutputProxyExt</code>
*/
  public static final Type TYPE = Sys.loadType(BPanelbusBinaryOutputProxyExt.class);

  @Override
  public Type getType() {return TYPE;}


////////////////////////////////////////////////////////////////
// BIBasicProxy interface
////////////////////////////////////////////////////////////////
   /**
    * This method tells the Niagara Designer to only allow BBooleanWritables as the parent for the BPanelbusBinaryOutputProxyExt.
    *
    * @param component A {@link BComponent BComponent} which is the parent component for the BPanelbusBinaryOutputProxyExt.
    * @return true, allow this ProxyExt to be a part of the given BComponent Network, else return false.
    */
   @Override
   public boolean isParentLegal(BComponent component)
   {
      return (super.isParentLegal(component) && component instanceof BBooleanWritable);
   }

   public int getFormat()
   {
      return 1;
   }
   
   @Override
   public Type getPollGroupType()
   {
	    if (!getPointInfo().getAddress().isNull())
	    {
	    	if (((BPanelbusOutputConfig)(getConfig())).getDigitalPoint() == false)
	    	{
	    		return BPanelbusWriteNumericPollGroup.TYPE;
	    	}
	    	return BPanelbusWriteBooleanPollGroup.TYPE;
	    }
	    return null;
   }

   @Override
   public Type getAlarmPollGroupType()
   {
	   return null;
   }
}
