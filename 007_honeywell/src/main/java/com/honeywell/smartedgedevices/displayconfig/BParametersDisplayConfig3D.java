/*
 * Concrete display configuration whose make factory unpacks a four-bit integer into the flag
 * properties.
 */
package com.honeywell.smartedgedevices.displayconfig;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BParametersDisplayConfig3D extends BParameterDisplayConfig { 

	public static final Type TYPE = Sys.loadType(BParametersDisplayConfig3D.class);
	
	public Type getType(){
		return TYPE;
	}
	
	public static BParametersDisplayConfig3D make(int val)
	{

	   BParametersDisplayConfig3D p = new BParametersDisplayConfig3D();  
	   
	   int bits = 4;
	   
	   // Bits above the fourth are dropped; for example, val 5 gives true, false, true, false.
	   populateProps(p, intToBinary(val, bits));
	   
	   return p;
	}
}
