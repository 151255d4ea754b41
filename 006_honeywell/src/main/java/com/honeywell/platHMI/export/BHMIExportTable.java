package com.honeywell.platHMI.export;

import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.datatypes.BNextInstArgs;

import java.util.ArrayList;
import java.util.List;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The objects the station exports to the HMI panel: the export descriptors under it, in folders
 * or not, found by object identifier or object name. It is its own export folder (the export
 * manager's); getNextInst gives the next free instance number of an object type.
 */
@NiagaraType
@NiagaraAction(name = "getNextInst", parameterType = "BNextInstArgs", defaultValue = "new BNextInstArgs()", returnType = "BInteger", flags = Flags.HIDDEN)
public class BHMIExportTable extends BComponent implements BIHMIExportFolder
{
  public static final Action getNextInst = newAction(Flags.HIDDEN, new BNextInstArgs(), null);
  public BInteger getNextInst(BNextInstArgs args) { return (BInteger)invoke(getNextInst, args, null); }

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

  /**
   * Exports the object: null when no other object under the table has its identifier or name,
   * else the name of the one that has.
   */
  public String export(BIBacnetExportObject obj)
  {
    for (BIBacnetExportObject o : getExportObjects())
      if (o != obj && (o.getObjectId().equals(obj.getObjectId()) || o.getObjectName().equals(obj.getObjectName())))
        return o.getObjectName();
    return null;
  }

  /** The lowest instance number of the object type that no exported object has. */
  public int getNextInstance(int objectType)
  {
    int instance = 0;
    while (byObjectId(BHMIObjectIdentifier.make(objectType, instance)) != null) instance++;
    return instance;
  }

  /** The next free instance number of the argument's object type. */
  public BInteger doGetNextInst(BNextInstArgs args) { return BInteger.make(getNextInstance(args.getObjectType())); }

  /** The table is the folder's export table. */
  @Override
  public BHMIExportTable getExports() { return this; }

  /** The ord of the component that the exported object of the identifier exports, or null. */
  public BOrd getObjectOrdById(BHMIObjectIdentifier id)
  {
    BIBacnetExportObject o = byObjectId(id);
    return o == null ? null : o.getObjectOrd();
  }

  /** The identifier of the exported object of the component the ord names, or null. */
  public BHMIObjectIdentifier byObjectOrd(BOrd ord)
  {
    Object target = resolve(ord);
    if (target == null) return null;
    for (BIBacnetExportObject o : getExportObjects())
      if (resolve(o.getObjectOrd()) == target) return BHMIObjectIdentifier.make(o.getObjectId().getObjectType(), o.getObjectId().getInstanceNumber());
    return null;
  }

  private Object resolve(BOrd ord)
  {
    try
    {
      return ord == null || ord.isNull() ? null : ord.get(this);
    }
    catch (RuntimeException e)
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
