/*
 * Declares a Niagara component type that adds no properties or logic beyond BComponent, so it can
 * be registered and created through its TYPE.
 */
package com.honeywell.honplantcontroller.hmi.dynamiccommision;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
*BHMIExportPointsErrorDetail class
*/  
@NiagaraType
public class BHMIExportPointsErrorDetail extends BComponent {
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }

  /**
   * Loaded once when the class initializes, and getType returns this same instance for every
   * object.
   */
  public static final Type TYPE = Sys.loadType(BHMIExportPointsErrorDetail.class);
  
  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  
}
