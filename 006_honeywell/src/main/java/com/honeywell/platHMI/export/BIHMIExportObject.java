package com.honeywell.platHMI.export;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Marks an agent that exports a component to the HMI.
 */
@NiagaraType

public interface BIHMIExportObject 
extends BInterface, BIAgent
{
	
	/**
	 * Type definition.
	 */
	public static final Type TYPE = Sys.loadType(BIHMIExportObject.class);
}
