package com.honeywell.honTagDictionary.common;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BLookupAttributeType specifies what a lookup reads from the entity:
 * the entity itself or a sub property of it.
 */
@NiagaraType
@NiagaraEnum (
    range = { @Range("entityObject"),
        @Range("entitySubProperty") },
    defaultValue = "entityObject"
)
public final class BLookupAttributeType extends BFrozenEnum {

    /** the lookup reads the entity object */
    public final static int ENTITY_OBJECT = 0;

    /** the lookup reads a sub property of the entity */
    public final static int ENTITY_SUB_PROPERTY = 1;

    public final static BLookupAttributeType entityObject = new BLookupAttributeType(ENTITY_OBJECT);
    public final static BLookupAttributeType entitySubProperty = new BLookupAttributeType(ENTITY_SUB_PROPERTY);

    private BLookupAttributeType(int o) { super(o); }

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BLookupAttributeType.class);
}
