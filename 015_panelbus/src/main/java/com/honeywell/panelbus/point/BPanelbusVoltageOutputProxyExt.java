package com.honeywell.panelbus.point;

import javax.baja.control.BNumericWritable;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Proxy extension for the numeric (voltage) output points of a Panelbus device.
 */

@NiagaraType

public class BPanelbusVoltageOutputProxyExt extends BPanelbusOutputProxyExt 
{  
  public Type getType() { return TYPE; }
  
  /** BPanelbusVoltageOutputProxyExt Type. */
  public static final Type TYPE = Sys.loadType(BPanelbusVoltageOutputProxyExt.class);
  
////////////////////////////////////////////////////////////////
// Parent
////////////////////////////////////////////////////////////////
  
  /**
   * Returns if this object can be parented underneath the given component.
   *
   * @param parent The parent to be checked.
   * @return true only if the superclass accepts the parent and it is a {@link javax.baja.control.BNumericWritable}.
   */  
  @Override    
  public boolean isParentLegal(BComponent parent)
  { 
    return super.isParentLegal(parent) && parent instanceof BNumericWritable; 
  }

  /**
   * Returns the poll type that controls the poll of the Output 
   * points' output attribute.
   *
   * @return The BPanelbusWriteNumericPollGroup Type, or null if the point has no address.
   */    
  @Override    
  public Type getPollGroupType() 
  { 
    if (!getPointInfo().getAddress().isNull())
      return BPanelbusWriteNumericPollGroup.TYPE; 
    else
      return null;
  }
  
  /**
   * Returns null.
   * 
   * @return null
   */    
  @Override    
  public Type getAlarmPollGroupType()    { return null; }    
}
