package com.honeywell.HMINetwork.hmi.ui.platExport;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.naming.BOrd;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.workbench.mgr.MgrColumn;

public class BPlatExportTableManager$TargetOutput extends MgrColumn
{
  public BPlatExportTableManager$TargetOutput()
  {
    super(BPlatExportTableManager.targetOutputHeading);
  }
  public BPlatExportTableManager$TargetOutput(String title) {
    super(title);
  }
  @Override
  public Object get(Object o)
  {
    try
    {
      if ((o instanceof BIBacnetExportObject)) {
        BIBacnetExportObject desc = (BIBacnetExportObject) o;
        BOrd targetOrd = desc.getObjectOrd();
        BObject target = targetOrd.get((BObject)o);
        return target.toString((Context) null);
      }
    }
    catch (Exception ex) {
      return BPlatExportTableManager.unknownValue;
    }
    return "";
  }
}
