package com.honeywell.HMINetwork.hmi.ui.platExport;

import com.honeywell.platHMI.export.BHMIPointDescriptor;
import com.tridium.fox.sys.BFoxSession;

import java.util.ArrayList;
import java.util.List;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.collection.BIRandomAccessTable;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.space.BISpaceNode;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.util.BTypeSpec;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * The learn of the export table manager: it discovers the components of a type in the station of
 * the manager's session (a BQL query of the manager's projections: state, value, units, then the
 * icon) as rows (d), and makes export descriptors of them: the descriptor types that export a
 * row's point, and the name and export ord of a new descriptor.
 */
class h extends MgrLearn
{
  /** The rows of the last discovery. */
  PlatExportRow[] d = new PlatExportRow[0];

  private final BPlatExportTableManager manager;

  h(BPlatExportTableManager manager, BPlatExportTableManager prx)
  {
    super(prx);
    this.manager = manager;
  }

  @Override
  protected MgrColumn[] makeColumns() { return manager.columns; }

  /** The session of the station the manager's value is in, or null when it is in none. */
  BFoxSession getTargetSession()
  {
    Object value = manager.getCurrentValue();
    return value instanceof BISpaceNode ? ((BISpaceNode)value).getSession() : null;
  }

  /** Discovers the components of the type in the session's station: a row each. */
  void bqlDiscover(BFoxSession session, BTypeSpec type)
  {
    StringBuilder select = new StringBuilder();
    for (MgrColumn c : getColumns()) select.append(((BPlatExportTableManager.Column)c).projection).append(", ");
    BIRandomAccessTable<?> table = (BIRandomAccessTable<?>)BOrd.make(session.getAbsoluteOrd(), "bql:select " + select + "icon from " + type).get(session);
    PlatExportRow[] rows = new PlatExportRow[table.size()];
    for (int i = 0; i < rows.length; i++)
    {
      rows[i] = new PlatExportRow(manager, session);
      rows[i].update(table, i);
    }
    a(rows);
  }

  /** The rows the learn table shows. */
  void a(PlatExportRow[] rows)
  {
    d = rows;
    updateRoots(rows);
  }

  /** True when the learned row can be added: no descriptor of the table exports its component yet. */
  static boolean a(h learn, Object row)
  {
    return row instanceof PlatExportRow && learn.getExisting(row) == null;
  }

  /** The descriptor types that export the row's point. */
  @Override
  public MgrTypeInfo[] toTypes(Object row)
  {
    BValue value = ((PlatExportRow)row).getValue();
    List<MgrTypeInfo> types = new ArrayList<>();
    if (value instanceof BControlPoint)
      for (MgrTypeInfo t : BPlatExportTableManager.typeInfos)
      {
        try
        {
          if (((BHMIPointDescriptor)t.newInstance()).isPointTypeLegal((BControlPoint)value)) types.add(t);
        }
        catch (Exception e)
        {
          BPlatExportTableManager.logger().fine(t + ": " + e);
        }
      }
    return types.toArray(new MgrTypeInfo[0]);
  }

  @Override
  public void toRow(Object row, MgrEditRow newRow) throws Exception { toRow((PlatExportRow)row, newRow, newRow.getEdit()); }

  /** A new descriptor of the row: the row's name, and its component as the export ord. */
  void toRow(PlatExportRow row, MgrEditRow newRow, MgrEdit ed)
  {
    BValue value = row.getValue();
    newRow.setName(row.name);
    if (value instanceof BComponent) newRow.setCell(manager.exportOrdColumn, ((BComponent)value).getHandleOrd());
  }

  /** The descriptor exports the row's component. */
  @Override
  public boolean isExisting(Object row, BComponent component)
  {
    if (!(component instanceof BIBacnetExportObject) || !(row instanceof PlatExportRow)) return false;
    BValue value = ((PlatExportRow)row).getValue();
    try
    {
      return value != null && ((BIBacnetExportObject)component).getObjectOrd().get(component) == value;
    }
    catch (RuntimeException e)
    {
      return false;
    }
  }
}
