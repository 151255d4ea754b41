/*
 * Defines a frozen Niagara enum choosing whether a Panelbus LED follows the physical value
 * (ordinal 0) or the application value (ordinal 1). Both make factories resolve values through the
 * range shared by the instances. The annotation's defaultValue and DEFAULT both name
 * Physical_Value. The class also carries a mutable static boolean that is not tied to any enum
 * instance.
 */
package com.honeywell.iocreation.enums.panelbus;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Enum for Panelbus LED Behaviour.
 */

@NiagaraType
@NiagaraEnum(
    range = {
        @Range("Physical_Value"),
        @Range("Application_Value")
    },
    defaultValue = "Physical_Value"
)

public final class BPanelbusLedBehaviorOptionsEnum extends BFrozenEnum 
{

 
    public static final int PHYSICAL_VALUE = 0;
    public static final int APPLICATION_VALUE = 1;

    public static BPanelbusLedBehaviorOptionsEnum make(int ordinal)
    {
        // Looks the instance up by ordinal, so make(1) returns Application_Value.
        return (BPanelbusLedBehaviorOptionsEnum)Physical_Value.getRange().get(ordinal, false);
    }

    public static BPanelbusLedBehaviorOptionsEnum make(String tag)
    {
        // Tags keep their underscore form exactly as declared, for example "Application_Value".
        return (BPanelbusLedBehaviorOptionsEnum)Physical_Value.getRange().get(tag);
    }

    private BPanelbusLedBehaviorOptionsEnum(int ordinal)
    {
        super(ordinal);
    }

    // Not final and static, so one value is shared by every user of the class in the process; it
    // starts as false.
    public static boolean ledBehaviorFlag = false;

    public static final BPanelbusLedBehaviorOptionsEnum Physical_Value = new BPanelbusLedBehaviorOptionsEnum(PHYSICAL_VALUE);
    public static final BPanelbusLedBehaviorOptionsEnum Application_Value = new BPanelbusLedBehaviorOptionsEnum(APPLICATION_VALUE);
    // Must agree with the annotation's defaultValue, Physical_Value.
    public static final BPanelbusLedBehaviorOptionsEnum DEFAULT = Physical_Value;


    //Type
    public static final Type TYPE = Sys.loadType(BPanelbusLedBehaviorOptionsEnum.class);
    public Type getType() { return TYPE; }
}
