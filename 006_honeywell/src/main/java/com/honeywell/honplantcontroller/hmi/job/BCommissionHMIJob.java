package com.honeywell.honplantcontroller.hmi.job;

import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.device.BHonHMIDevice;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The commissioning of the HMI device: brings the HMI export table in step with the station. An
 * exported object whose component is gone leaves the table and goes to the device's removed
 * objects, which the next dynamic commissioning cycle sends to the panel as deletes.
 */
@NiagaraType
public class BCommissionHMIJob extends BBaseHMIJob {

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCommissionHMIJob.class);

  public BCommissionHMIJob() {
    super();
  }

  public BCommissionHMIJob(BHonHMIDevice hmiDevice) {
    super(hmiDevice);
  }

  @Override
  public void run(Context context) throws Exception {
    exportDataToExportTable(context);
  }

  @Override
  public void doCancel(Context context) {
  }

  /** Removes the exported objects whose component is gone from the export table. */
  public void exportDataToExportTable(Context context) throws Exception {
    BHMIExportTable table = BHMINetwork.network().getHmiExportTable();
    for (BIBacnetExportObject o : table.getExportObjects()) {
      if (o.getObjectOrd().isNull()) continue;
      try {
        o.getObjectOrd().get(Sys.getStation());
      } catch (Exception gone) {
        synchronized (BHonHMIDevice.getDynamiccommobject()) {
          hmiDevice.getRemovedObjectsList().add(o);
        }
        BComponent c = (BComponent)o;
        c.getParent().asComponent().remove(c.getName());
      }
    }
  }
}
