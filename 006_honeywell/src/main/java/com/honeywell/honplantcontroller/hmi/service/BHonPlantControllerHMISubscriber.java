package com.honeywell.honplantcontroller.hmi.service;

import com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor;
import com.honeywell.honbacnethelper.util.BIHonBacnetPointModeListener;
import com.honeywell.honbacnethelper.util.BIHonHMIHelperInterface;
import com.honeywell.honplantcontroller.hmi.enums.BHMISyncStatus;
import com.honeywell.honplantcontroller.hmi.view.BFalAssignment;
import com.honeywell.honplantcontroller.hmi.view.BFastAccessList;
import com.honeywell.platHMI.export.BHMIExportTable;
import com.honeywell.platHMI.export.BHonHMIDeviceExtDescriptor;
import com.honeywell.platHMI.export.BHonHMIFastAccessList;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.device.BHonHMIDevice;

import java.util.logging.Logger;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The station's HMI helper: it keeps the fast access list folders of the HMI service's home in
 * step with the panel's fast access lists, those of the HMI export table's device extension
 * object (its subscriber follows the lists, their names and their points); the panel may change
 * the lists while they are in sync; it gives the export objects the HMI device's point mode
 * listener.
 */
@NiagaraType
public class BHonPlantControllerHMISubscriber extends BComponent implements BIHonHMIHelperInterface
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonPlantControllerHMISubscriber.class);

  public static boolean branchFlag;
  static final Logger logger = Logger.getLogger("hmi.fal");

  private final FastAccessListSubscriber falSubscriber = new FastAccessListSubscriber(this, this);

  /** Follows the device extension objects added to the HMI export table later. */
  private final Subscriber tableSubscriber = new Subscriber()
  {
    @Override
    public void event(BComponentEvent e)
    {
      if (e.getId() == BComponentEvent.PROPERTY_ADDED && e.getValue() instanceof BHonHMIDeviceExtDescriptor) follow((BHonHMIDeviceExtDescriptor)e.getValue());
    }
  };

  /** Follows the fast access lists of the device extension objects in the HMI export table. */
  @Override
  public void started() throws Exception
  {
    super.started();
    BHMINetwork network = BHMINetwork.network();
    if (network == null) return;
    tableSubscriber.subscribe(network.getHmiExportTable());
    for (BHonHMIDeviceExtDescriptor d : network.getHmiExportTable().getChildren(BHonHMIDeviceExtDescriptor.class))
      follow(d);
  }

  /** Follows the fast access lists of the device extension object, their names and their points. */
  private void follow(BHonHMIDeviceExtDescriptor d)
  {
    falSubscriber.subscribe(d.getFastAccessLists());
    for (BHonHMIFastAccessList fal : d.getFastAccessLists().getChildren(BHonHMIFastAccessList.class))
    {
      falSubscriber.subscribe(fal);
      falSubscriber.subscribe(fal.getSubordinates());
    }
  }

  @Override
  public void stopped() throws Exception
  {
    tableSubscriber.unsubscribeAll();
    falSubscriber.unsubscribeAll();
    super.stopped();
  }

  /** True while the HMI service's fast access lists are in sync with the panel's. */
  @Override
  public boolean isFALInSync()
  {
    return BHMISyncStatus.inSync.equals(falService().getHome().getFALSyncStatus());
  }

  @Override
  public Subscriber getFALSubscriber() { return falSubscriber; }

  /** Empties the station's fast access list: its points are in no list of the panel any more. */
  @Override
  public void resetPointsInFAL(BObject fastAccessList)
  {
    BFastAccessList list = (BFastAccessList)fastAccessList;
    BHMIExportTable table = BHMINetwork.network().getHmiExportTable();
    for (BFalAssignment a : list.getObjectsList().getChildren(BFalAssignment.class))
    {
      BIBacnetExportObject o = table.byObjectId(table.byObjectOrd(a.getObjectOrd()));
      if (o instanceof BIHonBacnetCustomDescriptor) ((BIHonBacnetCustomDescriptor)o).setPointInFAL(false);
      list.getObjectsList().remove(a);
    }
  }

  /** The point mode listener of the HMI device, or null. */
  @Override
  public BIHonBacnetPointModeListener getPointModeListener()
  {
    BHonHMIDevice hmi = BHMINetwork.hmi();
    return hmi == null ? null : hmi.getHmiPointModeListener();
  }

  /** The HMI service whose home holds the station's fast access lists. */
  private BHonPlantControllerHMI falService() { return (BHonPlantControllerHMI)Sys.getService(BHonPlantControllerHMI.TYPE); }

  static Subscriber accessSubscriber(BHonPlantControllerHMISubscriber s) { return s.falSubscriber; }

  static BHonPlantControllerHMI accessFalService(BHonPlantControllerHMISubscriber s) { return s.falService(); }
}
