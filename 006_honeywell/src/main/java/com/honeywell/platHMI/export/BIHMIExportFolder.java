package com.honeywell.platHMI.export;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Implemented by components that hold an HMI export table.
 */
@NiagaraType

public interface BIHMIExportFolder 
extends BInterface
{
	/**
	 * Returns the export table.
	 */
	public BHMIExportTable getExports();
	
	/**
	 * Declared here so that code holding only this interface can read the folder's name.
	 */
	public String getName();
	
	/**
	 * Type definition.
	 */
	public static final Type TYPE = Sys.loadType(BIHMIExportFolder.class);
}
