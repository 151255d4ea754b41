package com.honeywell.platHMI.export;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;

import java.util.ArrayList;
import java.util.List;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The objects the station exports to the HMI panel: the export descriptors under it, in folders
 * or not, found by object identifier or object name.
 */
@NiagaraType
public class BHMIExportTable extends BComponent
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIExportTable.class);

  /** The exported object of the identifier, or null. */
  public BIBacnetExportObject byObjectId(BHMIObjectIdentifier id)
  {
    if (id == null) return null;
    for (BIBacnetExportObject o : getExportObjects())
    {
      BBacnetObjectIdentifier oid = o.getObjectId();
      if (oid != null && oid.getObjectType() == id.getObjectType() && oid.getInstanceNumber() == id.getInstanceNumber()) return o;
    }
    return null;
  }

  /** The exported object of the name, or null. */
  public BIBacnetExportObject byObjectName(String name)
  {
    for (BIBacnetExportObject o : getExportObjects())
      if (name.equals(o.getObjectName())) return o;
    return null;
  }

  /** The identifier of the object that exports the component the ord names, or null. */
  public BHMIObjectIdentifier byObjectOrd(BOrd ord)
  {
    BObject target = resolve(ord);
    if (target == null) return null;
    for (BIBacnetExportObject o : getExportObjects())
      if (resolve(o.getObjectOrd()) == target) return BHMIObjectIdentifier.make(o.getObjectId().getObjectType(), o.getObjectId().getInstanceNumber());
    return null;
  }

  private static BObject resolve(BOrd ord)
  {
    try
    {
      return ord == null || ord.isNull() ? null : ord.get(Sys.getStation());
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** Every exported object under the table. */
  public List<BIBacnetExportObject> getExportObjects()
  {
    List<BIBacnetExportObject> list = new ArrayList<>();
    collect(this, list);
    return list;
  }

  private static void collect(BComponent c, List<BIBacnetExportObject> list)
  {
    for (BComponent child : c.getChildComponents())
    {
      if (child instanceof BIBacnetExportObject) list.add((BIBacnetExportObject)child);
      collect(child, list);
    }
  }
}
