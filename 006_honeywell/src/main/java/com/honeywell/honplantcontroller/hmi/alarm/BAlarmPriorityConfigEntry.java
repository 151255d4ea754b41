package com.honeywell.honplantcontroller.hmi.alarm;

import com.honeywell.honplantcontroller.hmi.enums.BHMISyncStatus;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Implementation for Alarm Priority Config Entry
 * 
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "lowRange",
    type = "int",
    defaultValue = "0"
  ),
  @NiagaraProperty(
    name = "highRange",
    type = "int",
    defaultValue = "0"
  )
})
public class BAlarmPriorityConfigEntry extends BComponent {

    //region Properties
    public static final Property lowRange = newProperty(0, 0, null);

    public static final Property highRange = newProperty(0, 0, null);

    //endregion Properties

    //region Type
    @Override
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BAlarmPriorityConfigEntry.class);
    //endregion Type

    /**
     * Gets the low range.
     *
     * @return the low range
     */
    public int getLowRange() {
        return getInt(lowRange);
    }

    /**
     * Sets the low range.
     *
     * @param value the low range
     */
    public void setLowRange(int value) {
        setInt(lowRange, value, null);
    }

    /**
     * Gets the high range.
     *
     * @return the high range
     */
    public int getHighRange() { return getInt(highRange); }

    /**
     * Sets the high range.
     *
     * @param value the high range
     */
    public void setHighRange(int value) { setInt(highRange, value, null); }

    /**
     * Default instance with all settings defaulted as required
     */
    public final static BAlarmPriorityConfigEntry DEFAULT = new BAlarmPriorityConfigEntry();

    public BAlarmPriorityConfigEntry() {

    }

    public BAlarmPriorityConfigEntry(int low, int high) {
        this.setLowRange(low);
        this.setHighRange(high);
    }
    
    @Override
    public void changed(Property prop, Context context)
    {
      super.changed(prop, context);
      
      if(lowRange.equals(prop) || highRange.equals(prop)) {
   	  
        BComplex parent = getParent();
        
        // a changed range marks the owning config as out of sync
        if (parent instanceof BAlarmPriorityConfig) {
            BAlarmPriorityConfig alarmPriorityConfig = (BAlarmPriorityConfig) parent;
            alarmPriorityConfig.setSyncStatus(BHMISyncStatus.outOfSync);
        }
      }      
    }
}
