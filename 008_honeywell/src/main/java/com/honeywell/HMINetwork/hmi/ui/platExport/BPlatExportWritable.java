package com.honeywell.HMINetwork.hmi.ui.platExport;

import com.honeywell.platHMI.export.BHMIPointDescriptor;

import javax.baja.sys.BBoolean;
import javax.baja.workbench.mgr.MgrColumn;

/**
 * The writable column of the export manager: whether the panel may write the exported point (the
 * point has the out-of-service extension the panel writes it through). In the dialog of an add
 * the user says whether the added points are to be made writable (the controller's makeWritable).
 */
class BPlatExportWritable extends MgrColumn
{
  BPlatExportWritable()
  {
    super(null, EDITABLE);
  }

  @Override
  public Object get(Object row)
  {
    if (!(row instanceof BHMIPointDescriptor)) return null;
    return BBoolean.make(((BHMIPointDescriptor)row).getOosExt() != null);
  }
}
