/*
 * Timer task that flushes the fast access list changes collected on a BHonPlantControllerFALHome.
 * It copies and clears the home's pending-change map under its lock, then hands each recorded
 * property, value and context back to the owning FalRefreshThread for processing. Afterwards it
 * reindexes the fast access lists of the first HMI device descriptor and updates their size.
 */
package com.honeywell.honplantcontroller.hmi.view;

import com.honeywell.honplantcontroller.hmi.enums.BHMIErroViewEnum;
import com.honeywell.honplantcontroller.hmi.utils.HonPlantControllerHMIPointExportUtils;
import com.honeywell.platHMI.export.BHonHMIDeviceExtDescriptor;
import com.honeywell.platHMI.export.BHonHMIFastAccessList;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.services.HMIServicePrimitive;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;

import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

/* package */ class FalPendingFlushTask extends TimerTask
{

	@Override
	public void run() 
	{
        boolean flag = BHMIView.loopBreakFlag;
        // Local copy keyed by Property; each value is a map from changed BValue to the Context it
        // changed under.
        Map map = new HashMap();
        // Take a snapshot of the pending changes and clear them under the lock
        synchronized(BHonPlantControllerFALHome.getPendingChangesLock(owner.home))
        {
            map.putAll(BHonPlantControllerFALHome.getPendingChanges(owner.home));
            BHonPlantControllerFALHome.getPendingChanges(owner.home).clear();
        }
        // Number of properties in the snapshot, taken before the loop empties it; e.g. changes on
        // three properties give 3, later passed to reIndexArrayOnMultipleEntresRemove.
        int i = map.size();
        Iterator iterator = map.entrySet().iterator();
        while(iterator.hasNext())
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            Property property = (Property)entry.getKey();
            Iterator iterator1 = ((Map)entry.getValue()).entrySet().iterator();
            while(iterator1.hasNext())
            {
                java.util.Map.Entry entry1 = (java.util.Map.Entry)iterator1.next();
                BValue bvalue = (BValue)entry1.getKey();
                Context context = (Context)entry1.getValue();
                HonPlantControllerHMIPointExportUtils.clearOffExistingPointsInError((BComponent)bvalue, BHMIErroViewEnum.falIsEmpty);
                FalRefreshThread.dispatchChange(owner, property, bvalue, context);
                if(flag)
                {
                    // When the shared break flag is set, the global loopBreakCount is incremented
                    // and only this first value is dispatched.
                    int j = HMIServicePrimitive.loopBreakCount;
                    int k = j + 1;
                    HMIServicePrimitive.loopBreakCount = k;
                    break;
                }
            }
            // Removes from the local snapshot only; the shared map was already cleared above.
            iterator.remove();
            if(flag)
                break;
        }
        BHonHMIDeviceExtDescriptor descriptors[] = (BHonHMIDeviceExtDescriptor[])((BComponent)BHMINetwork.network().getHmiExportTable()).getChildren(BHonHMIDeviceExtDescriptor.class);
        // No device descriptor means nothing to reindex, so the task ends after dispatching.
        if(null == descriptors || descriptors.length < 1)
            return;
        descriptors[0].getFastAccessLists().reIndexArrayOnMultipleEntresRemove(i);
        descriptors[0].getFastAccessLists().setSize(((BHonHMIFastAccessList[])descriptors[0].getFastAccessLists().getChildren(BHonHMIFastAccessList.class)).length);
	}

	FalPendingFlushTask(FalRefreshThread r)
    {
        owner = r;
    }
	
	private final FalRefreshThread owner;

}
