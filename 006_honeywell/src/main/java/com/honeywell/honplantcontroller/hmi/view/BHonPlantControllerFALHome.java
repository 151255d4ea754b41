package com.honeywell.honplantcontroller.hmi.view;

import com.honeywell.honplantcontroller.hmi.enums.BHMISyncStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The folder of the station's fast access lists (BFastAccessList), one for each fast access list
 * of the panel, and their sync status with the panel. A list removed in the station (not by the
 * panel's change) is a pending change: a second after the last one, the pending changes are
 * flushed and the panel's list of the same name leaves the HMI device extension object; the
 * lists are out of sync then.
 */
@NiagaraType
@NiagaraProperty(name = "syncStatus", type = "BHMISyncStatus", defaultValue = "BHMISyncStatus.DEFAULT")
public class BHonPlantControllerFALHome extends BHMIView
{
  public static final Property syncStatus = newProperty(0, BHMISyncStatus.DEFAULT, null);
  public BHMISyncStatus getSyncStatus() { return (BHMISyncStatus)get(syncStatus); }
  public void setSyncStatus(BHMISyncStatus v) { set(syncStatus, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonPlantControllerFALHome.class);

  public BHMISyncStatus getFALSyncStatus() { return getSyncStatus(); }

  /** The station's lists are in step with the panel's again. */
  public void resetFALSyncStatus() { setSyncStatus(BHMISyncStatus.inSync); }

  @Override
  public void removed(Property property, BValue oldValue, Context context)
  {
    synchronized (pendingChangesLock)
    {
      pendingChanges.computeIfAbsent(property, p -> new HashMap<>()).put(oldValue, context);
    }
    new FalRefreshThread(this, null).start();
  }

  static Timer getRefreshTimer(BHonPlantControllerFALHome home) { return home.refreshTimer; }
  static void setRefreshTimer(BHonPlantControllerFALHome home, Timer timer) { home.refreshTimer = timer; }
  static Map<Property, Map<BValue, Context>> getPendingChanges(BHonPlantControllerFALHome home) { return home.pendingChanges; }
  static Object getPendingChangesLock(BHonPlantControllerFALHome home) { return home.pendingChangesLock; }

  private Timer refreshTimer;
  private final Map<Property, Map<BValue, Context>> pendingChanges = new HashMap<>();
  private final Object pendingChangesLock = new Object();
}
