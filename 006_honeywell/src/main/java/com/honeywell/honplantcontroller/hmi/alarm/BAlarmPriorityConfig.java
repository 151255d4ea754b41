/*
 * Holds the alarm priority bands as a Niagara component: three BAlarmPriorityConfigEntry children
 * split priorities into urgent, high and low ranges, next to a sync status. Each getter reads its
 * slot through get and casts the result, and each setter writes through set with a null context.
 * When an entry's low or high range changes, the entry's changed callback finds this component as
 * its parent and sets syncStatus to outOfSync.
 */
package com.honeywell.honplantcontroller.hmi.alarm;

import com.honeywell.honplantcontroller.hmi.enums.BHMISyncStatus;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "urgentAlarmPriority",
    type = "BAlarmPriorityConfigEntry",
    defaultValue = "new BAlarmPriorityConfigEntry(0, 84)"
  ),
  @NiagaraProperty(
    name = "highAlarmPriority",
    type = "BAlarmPriorityConfigEntry",
    defaultValue = "new BAlarmPriorityConfigEntry(85, 169)"
  ),
  @NiagaraProperty(
    name = "lowAlarmPriority",
    type = "BAlarmPriorityConfigEntry",
    defaultValue = "new BAlarmPriorityConfigEntry(170, 255)"
  ),
  @NiagaraProperty(
    name = "syncStatus",
    type = "BHMISyncStatus",
    defaultValue = "BHMISyncStatus.DEFAULT",
    flags = 69
  )
})
public class BAlarmPriorityConfig extends BComponent {

    // The defaults cover 0 to 255 with no gap or overlap: each band ends one below the next band's
    // start, so urgent ends at 84 and high starts at 85.
    public static final Property urgentAlarmPriority = newProperty(0, new BAlarmPriorityConfigEntry(0, 84), null);
    public static final Property highAlarmPriority = newProperty(0, new BAlarmPriorityConfigEntry(85, 169), null);
    public static final Property lowAlarmPriority = newProperty(0, new BAlarmPriorityConfigEntry(170, 255), null);
    public static final Property syncStatus = newProperty(69, BHMISyncStatus.DEFAULT, null);

    public static final Type TYPE = Sys.loadType(BAlarmPriorityConfig.class);

    // shared switch read by other classes of this package; non-zero changes their flow
    public static int flag, checkFlag;

    public BAlarmPriorityConfigEntry getUrgentAlarmPriority()  {
        // The cast assumes the slot still holds a BAlarmPriorityConfigEntry; any other value
        // stored there would throw ClassCastException.
        return (BAlarmPriorityConfigEntry) get(urgentAlarmPriority);
    }

    // Replacing a whole entry does not run that entry's range-change callback, so unlike editing
    // lowRange or highRange it leaves syncStatus as it was.
    public void setUrgentAlarmPriority(BAlarmPriorityConfigEntry value)
    {
        set(urgentAlarmPriority, value, null);
    }
    public BAlarmPriorityConfigEntry getHighAlarmPriority()  {
        return (BAlarmPriorityConfigEntry) get(highAlarmPriority);
    }

    public void setHighAlarmPriority(BAlarmPriorityConfigEntry value)
    {
        set(highAlarmPriority, value, null);
    }
    public BAlarmPriorityConfigEntry getLowAlarmPriority()  {
        return (BAlarmPriorityConfigEntry) get(lowAlarmPriority);
    }

    public void setLowAlarmPriority(BAlarmPriorityConfigEntry value)
    {
        set(lowAlarmPriority, value, null);
    }

    public BHMISyncStatus getSyncStatus() {
        return (BHMISyncStatus) get(syncStatus);
    }

    public void setSyncStatus(BHMISyncStatus value)
    {
        set(syncStatus, value, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }
}
