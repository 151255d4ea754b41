/*
 * Thread object that coalesces fast access list changes for one BHonPlantControllerFALHome and
 * applies them. Running it replaces the home's refresh timer with a new one that fires a
 * FalPendingFlushTask after one second, so bursts of runs lead to a single flush. The flush task
 * calls dispatchChange for each pending change, which marks the home out of sync and removes the
 * matching device fast access list.
 */
package com.honeywell.honplantcontroller.hmi.view;

import com.honeywell.honbacnethelper.IgnoreAllChangesContext;
import com.honeywell.honplantcontroller.hmi.comm.UpdateFromHMIDeviceContext;
import com.honeywell.honplantcontroller.hmi.enums.BHMISyncStatus;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMILogger;
import com.honeywell.platHMI.export.BHonHMIDeviceExtDescriptor;
import com.honeywell.platHMI.export.BHonHMIFastAccessList;
import com.honeywell.platHMI.network.BHMINetwork;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.logging.Level;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/* package */ class FalRefreshThread extends Thread
{

    @Override
    public void run()
    {
        // Cancelling the old timer discards its unfired task; e.g. runs at 0 ms and 500 ms give
        // one flush at about 1500 ms.
        if(BHonPlantControllerFALHome.getRefreshTimer(home) != null)
            BHonPlantControllerFALHome.getRefreshTimer(home).cancel();
        BHonPlantControllerFALHome.setRefreshTimer(home, new Timer());
        FalPendingFlushTask falpendingflushtask = new FalPendingFlushTask(this);
        BHonPlantControllerFALHome.getRefreshTimer(home).schedule(falpendingflushtask, 1000L);
    }

    private void onFastAccessChanged(Property property, BValue value, Context context)
    {
        if(value instanceof BFastAccessList)
        {
            // Changes coming from the device itself must not mark the lists out of sync
            if(context instanceof UpdateFromHMIDeviceContext || context instanceof IgnoreAllChangesContext)
                return;
            home.setSyncStatus(BHMISyncStatus.outOfSync);
            // Only the first device descriptor under the HMI export table is used, here and in the
            // flush task.
            BHonHMIDeviceExtDescriptor descriptors[] = (BHonHMIDeviceExtDescriptor[])((BComponent)BHMINetwork.network().getHmiExportTable()).getChildren(BHonHMIDeviceExtDescriptor.class);
            if(null == descriptors || descriptors.length < 1)
                return;
            removeMatchingFastAccessLists(property, descriptors);
        }
    }

    private void removeMatchingFastAccessLists(Property property, BHonHMIDeviceExtDescriptor descriptors[])
    {
        boolean flag = BHMIView.loopBreakFlag;
        // Array taken once before removals, so removing a slot does not shift the entries still to
        // be checked.
        BHonHMIFastAccessList fastAccessLists[] = (BHonHMIFastAccessList[])descriptors[0].getFastAccessLists().getChildren(BHonHMIFastAccessList.class);
        int i = 0;
        int j = fastAccessLists.length;
        while(i < j)
        {
            BHonHMIFastAccessList list = fastAccessLists[i];
            // Lists match by object name against the changed property's name; the list slot itself
            // is removed by its own slot name.
            if(list.getObjectName().equals(property.getName()))
            {
                synchronized(descriptors[0].getFastAccessLists())
                {
                    try
                    {
                        descriptors[0].getFastAccessLists().remove(list.getName());
                    }
                    catch(Exception exception)
                    {
                        // Removal failures are logged at FINEST and do not stop the method.
                        HonPlantControllerHMILogger.checkAndLog(Level.FINEST, MessageFormat.format(logMessageFormat, new Object[] {
                            property.getName(), exception.getMessage(), exception
                        }));
                    }
                }
                // Without the break flag, the method ends after the first matching list; with it,
                // the check below ends it after the first list whatever the match.
                if(!flag)
                    return;
            }
            i++;
            if(flag)
                return;
        }

    }

    private FalRefreshThread(BHonPlantControllerFALHome home)
    {
    	super();
    	this.home = home;
    }

    /**
     * Package-visible entry point; the marker argument is unused and only selects this
     * constructor.
     */
    FalRefreshThread(BHonPlantControllerFALHome home, AccessConstructorTag accessconstructortag)
    {
        this(home);
    }

    static void dispatchChange(FalRefreshThread falrefreshthread, Property property, BValue bvalue, Context context)
    {
        falrefreshthread.onFastAccessChanged(property, bvalue, context);
    }

    private static final String logMessageFormat;
    /**
     * Shared with FalPendingFlushTask through owner.home for the pending-change map, its lock and
     * the refresh timer.
     */
    final BHonPlantControllerFALHome home;

    static 
    {
    	
    	logMessageFormat = "".intern();
    	
    	
    }


}
