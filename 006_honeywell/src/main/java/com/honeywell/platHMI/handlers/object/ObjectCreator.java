package com.honeywell.platHMI.handlers.object;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.io.HMIErrorType;
import com.honeywell.platHMI.io.HMIPropertyValue;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.sys.BajaException;

/**
 * Creates the objects of the object types it supports for CreateObject: the object, its initial
 * values (only the properties it supports, and of those the ones it takes as initial values), its
 * export.
 */
public abstract class ObjectCreator
{
  public abstract boolean isObjectTypeSupported(int objectType);

  public abstract BIBacnetExportObject createObject(BHMIObjectIdentifier id) throws BajaException;

  /** Writes an initial value; null when written, else the error. */
  public abstract HMIErrorType writeInitialValue(BIBacnetExportObject object, HMIPropertyValue property) throws BajaException;

  /** Exports the object in the table; null when exported, else the error. */
  public abstract HMIErrorType exportObject(BHMIExportTable exportTable, BIBacnetExportObject object);

  /** The properties that may have an initial value. */
  protected abstract int[] getSupportedInitialValue();

  /** The properties of the object type. */
  protected abstract int[] getSupportedProperty();

  /** True if the object type has the property. */
  public boolean checkProperties(int propertyId) { return contains(getSupportedProperty(), propertyId); }

  /** True if the property may have an initial value. */
  public boolean isInitialValueSupported(int propertyId) { return contains(getSupportedInitialValue(), propertyId); }

  /** Runs after the initial values are written. */
  public void postProcess(BIBacnetExportObject object) {}

  private static boolean contains(int[] ids, int id)
  {
    for (int i : ids) if (i == id) return true;
    return false;
  }
}
