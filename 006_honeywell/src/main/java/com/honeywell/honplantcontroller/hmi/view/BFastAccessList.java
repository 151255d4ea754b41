package com.honeywell.honplantcontroller.hmi.view;

import com.honeywell.honplantcontroller.hmi.enums.BHMISyncStatus;
import com.honeywell.honplantcontroller.hmi.limitations.HonHMILimitations;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.network.BHMINetwork;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The station's side of a fast access list of the panel: a folder of the points in the list, each
 * an assignment (BFalAssignment) in objectsList with the handle ord of its point. The points it
 * takes are those the HMI export table exports, at most the limit of points per list; a change
 * made in the station (add, remove, order) puts the lists out of sync with the panel's (the sync
 * status of the home the list is in).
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

  /** Adds the point to the list; a full list refuses it. The lists are out of sync then. */
  public void addObject(BComponent object)
  {
    if (hasPointLimitExceeded())
      throw new IllegalStateException(getName() + " holds " + HonHMILimitations.getMaxNumberOfPointsPerFastAccessList() + " points");
    addObjectWithNoStatusUpdate(object);
    setSyncStatus(BHMISyncStatus.outOfSync);
  }

  /** Removes the point from the list. */
  public void doRemoveObject(BComponent object)
  {
    BFalAssignment a = assignment(object);
    if (a != null) getObjectsList().remove(a);
  }

  /** Removes the point from the list; the lists are out of sync then. */
  public void removeObject(BComponent object)
  {
    doRemoveObject(object);
    setSyncStatus(BHMISyncStatus.outOfSync);
  }

  /** True when the list holds as many points as a list may hold. */
  public boolean hasPointLimitExceeded()
  {
    return getObjectsList().getChildren(BFalAssignment.class).length >= HonHMILimitations.getMaxNumberOfPointsPerFastAccessList();
  }

  /** True for a component that the HMI export table exports: only such may be in a list. */
  public boolean isValidToAssign(BObject object)
  {
    BHMIExportTable table = exportTable();
    return object instanceof BComponent && table != null && table.byObjectOrd(((BComponent)object).getHandleOrd()) != null;
  }

  /** The name the panel shows for the point: the object name of its export, else its display name. */
  public String makeHmiDisplayName(BComponent object)
  {
    BHMIExportTable table = exportTable();
    BIBacnetExportObject export = table == null ? null : table.byObjectId(table.byObjectOrd(object.getHandleOrd()));
    return export != null ? export.getObjectName() : object.getDisplayName(null);
  }

  /** Brings the objects list of the list up to date (loads its slots). */
  public void syncObjectList() { getObjectsList().loadSlots(); }

  /** The sync status of the lists: that of the home the list is in. */
  public void setSyncStatus(BHMISyncStatus status)
  {
    if (getParent() instanceof BHonPlantControllerFALHome) ((BHonPlantControllerFALHome)getParent()).setSyncStatus(status);
  }

  private static BHMIExportTable exportTable()
  {
    BHMINetwork network = BHMINetwork.network();
    return network == null ? null : network.getHmiExportTable();
  }

  private BFalAssignment assignment(BComponent object)
  {
    BOrd ord = object.getHandleOrd();
    for (BFalAssignment a : getObjectsList().getChildren(BFalAssignment.class))
      if (a.getObjectOrd().equals(ord)) return a;
    return null;
  }
}
