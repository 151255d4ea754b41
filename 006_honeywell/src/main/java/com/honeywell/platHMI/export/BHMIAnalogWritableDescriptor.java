package com.honeywell.platHMI.export;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A numeric writable exported to the panel: a write of the present value goes into the point's
 * priority array. A kind that does not require commandability also takes a plain numeric point.
 */
@NiagaraType
public abstract class BHMIAnalogWritableDescriptor extends BHMIAnalogPointDescriptor implements HMIWritableDescriptor
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIAnalogWritableDescriptor.class);

  @Override
  protected boolean commandabilityRequired() { return true; }

  @Override
  public boolean isPointTypeLegal(BControlPoint point)
  {
    return commandabilityRequired() ? point instanceof BNumericWritable : point instanceof BNumericPoint;
  }

  @Override
  protected ErrorType writeOptionalProperty(int propertyId, int arrayIndex, byte[] value, int offset) throws BacnetException
  {
    if (propertyId == 85 && isCommandable() && (getOosExt() == null || !getOosExt().getOutOfService()))
      return writePriorityArray(decodePresentValue(value));
    return super.writeOptionalProperty(propertyId, arrayIndex, value, offset);
  }
}
