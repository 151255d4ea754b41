/*
 * Exports a numeric point to the panel as an analog input: its objectId defaults to object type 0
 * and its facets match that type. Only a BNumericPoint passes the point type check. pointPrecision
 * holds the precision the panel shows the value with.
 */
package com.honeywell.platHMI.export;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The custom analog input descriptor: a numeric point exported as an analog input (object type 0),
 * with the precision the panel shows its value with.
 */
@NiagaraType
@NiagaraProperty(name = "pointPrecision", type = "int", defaultValue = "2", flags = 1)
public class BHonHMIAnalogInputDescriptor extends BHMIAnalogPointDescriptor
{
  // object type 0 = analog input
  public static final Property objectId = newProperty(64, BBacnetObjectIdentifier.make(0));

  public static final Property pointPrecision = newProperty(1, 2, null);
  public int getPointPrecision() { return getInt(pointPrecision); }
  public void setPointPrecision(int v) { setInt(pointPrecision, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonHMIAnalogInputDescriptor.class);

  /**
   * The objectId slot gets the facets of object type 0, so the identifier is edited as an analog
   * input; every other slot keeps the inherited facets.
   */
  @Override
  public BFacets getSlotFacets(Slot slot) { return slot == objectId ? BBacnetObjectType.getObjectIdFacets(0) : super.getSlotFacets(slot); }

  /**
   * A point of any other kind fails the configuration check, so the descriptor goes into fault
   * with "point type ... not exported here".
   */
  @Override
  public boolean isPointTypeLegal(BControlPoint point) { return point instanceof BNumericPoint; }
}
