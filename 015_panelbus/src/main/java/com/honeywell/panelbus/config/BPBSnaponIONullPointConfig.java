package com.honeywell.panelbus.config;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPBSnaponIONullPointConfig
 *
 */
@NiagaraType
public class BPBSnaponIONullPointConfig extends BPanelbusNullPointConfig {
	
	/* ------------------------------------------------------------
	 * Inherited methods 
	 * ------------------------------------------------------------ */

	@Override
	public Type getType() {
		return TYPE;
	}

	/* ------------------------------------------------------------
	 * Class definition 
	 * ------------------------------------------------------------ */
	
	/** The constant to hold the type associated with this class. */
	public static final Type TYPE = Sys.loadType(BPBSnaponIONullPointConfig.class);
}
