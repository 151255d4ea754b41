package com.honeywell.panelbus.ui;

import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;

class PointRowEdit
  extends MgrEdit
{
  PointRowEdit(BPanelbusPointManager manager, BAbstractManager mgr, String name)
  {
    super(mgr, name);
    this.manager = manager;
  }

  /**
   * Validates the row against all rows of this edit through the point manager.
   */
  @Override
  public void validate(MgrEditRow row)
    throws Exception
  {
    MgrEditRow[] rows = getRows();
    manager.validateEditRows(row, rows);
  }

  private final BPanelbusPointManager manager;
}
