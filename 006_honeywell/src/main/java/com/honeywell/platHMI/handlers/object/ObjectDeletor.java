package com.honeywell.platHMI.handlers.object;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.io.HMIErrorType;

/**
 * Deletes the objects of the object types it supports for DeleteObject.
 */
public abstract class ObjectDeletor
{
  public abstract boolean isObjectTypeSupported(int objectType);

  /** Deletes the object from the table; null when deleted, else the error. */
  public abstract HMIErrorType deleteObject(BHMIObjectIdentifier id, BHMIExportTable exportTable);
}
