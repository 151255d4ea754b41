/*
 * Component holding one ord, objectOrd, that points at an object assigned to a fast access list,
 * plus two plain string fields for its display name and type.
 */
package com.honeywell.honplantcontroller.hmi.view;

import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(
        name = "objectOrd",
        type = "",
        defaultValue = "")
public class BFalAssignment extends BComponent {
    public BFalAssignment() {
    }

    /**
     * Stores the given ord through setObjectOrd, so it behaves like a later set.
     */
    public BFalAssignment(BOrd bOrd) {
        setObjectOrd(bOrd);
    }

    public BOrd getObjectOrd() {
        return (BOrd) get(objectOrd);}

    public void setObjectOrd(BOrd v) {
        set(objectOrd,v,null);
    }

    public static final Property objectOrd =
            newProperty(0, BOrd.NULL,null);
    ///////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////

    @Override
    public Type getType() { return TYPE; }

    public static final Type TYPE = Sys.loadType(BFalAssignment.class);

    ///////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////

    public String _displayName="";

    /**
     * Like _displayName above, a plain Java field rather than a component property, so it is not
     * reached through get or set.
     */
    public String _type="";

}
