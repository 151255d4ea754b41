package com.honeywell.iobase.config;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public abstract class BNullPointConfig extends BIOPointConfig
{

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public Type getType() { return TYPE; }

  /**
   * Get the type for this object
   */
  public static final Type TYPE = Sys.loadType(BNullPointConfig.class);

  /**
   * BSerializable no argument constructor
   */
  public BNullPointConfig() 
  {
  }
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  @Override
  public int getPropTypeId() { return 0; }
  
}
