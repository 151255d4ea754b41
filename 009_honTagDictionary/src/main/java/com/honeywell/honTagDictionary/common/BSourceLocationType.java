package com.honeywell.honTagDictionary.common;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSourceLocationType specifies the scope for finding related objects.
 * Used with relationship properties to indicate where related objects can be found.
 *
 */
@NiagaraType
@NiagaraEnum (
    range = { @Range("entity"),
        @Range("station") },
    defaultValue = "entity"
)
public final class BSourceLocationType extends BFrozenEnum {

    /** find the object relation from Entity */
    public final static int ENTITY = 0;

    /** 
     * find the related Entity from Station
    */
    public final static int STATION = 1;
    
    public final static BSourceLocationType entity = new BSourceLocationType(ENTITY);
    public final static BSourceLocationType station = new BSourceLocationType(STATION);
    
    public final static BSourceLocationType DEFAULT = entity;
    
    public static BSourceLocationType make(int ordinal) {
        return (BSourceLocationType)entity.getRange().get(ordinal, false);
    }

    public static BSourceLocationType make(String tag) {
        return (BSourceLocationType)entity.getRange().get(tag);
    }

    private BSourceLocationType(int o) { super(o); }  

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BSourceLocationType.class);

    public static boolean flag;
}
