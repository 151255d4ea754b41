package com.honeywell.honplantcontroller.hmi.view;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The station's side of a fast access list of the panel: a folder of the points in the list, each
 * an assignment (BFalAssignment) in objectsList with the handle ord of its point.
 */
@NiagaraType
@NiagaraProperty(name = "objectsList", type = "BVector", defaultValue = "new BVector()")
public class BFastAccessList extends BComponent
{
  public static final Property objectsList = newProperty(0, new BVector(), null);
  public BVector getObjectsList() { return (BVector)get(objectsList); }
  public void setObjectsList(BVector v) { set(objectsList, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFastAccessList.class);

  /** Adds the point to the list, unless it is in it already. */
  public void addObjectWithNoStatusUpdate(BComponent object)
  {
    if (assignment(object) == null) getObjectsList().add(null, new BFalAssignment(object.getHandleOrd()));
  }

  /** Removes the point from the list. */
  public void doRemoveObject(BComponent object)
  {
    BFalAssignment a = assignment(object);
    if (a != null) getObjectsList().remove(a);
  }

  private BFalAssignment assignment(BComponent object)
  {
    BOrd ord = object.getHandleOrd();
    for (BFalAssignment a : getObjectsList().getChildren(BFalAssignment.class))
      if (a.getObjectOrd().equals(ord)) return a;
    return null;
  }
}
