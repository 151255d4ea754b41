/*
 * Defines a notification that carries three properties: a host id string, an ord for the source
 * slot path, and a message string. Each has no flags and defaults to an empty string or BOrd.NULL.
 * The static TYPE registers the class with the Baja type system so that getType can return it.
 */
package com.honeywell.onboardio.util;

import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;

public class BOnboardIOErrorNotification 
    extends BNotification
{

    public static final Property hostId = newProperty(0, "", null);
    public String getHostId() { return getString(hostId); }
    public void setHostId(String v) { setString(hostId, v, null); }
    
    public static final Property sourceSlotPathOrd = newProperty(0, BOrd.NULL, null);
    public BOrd getSourceSlotPathOrd() { return (BOrd)get(sourceSlotPathOrd); }
    public void setSourceSlotPathOrd(BOrd v) { set(sourceSlotPathOrd, v, null); }
    
    public static final Property message = newProperty(0, "", null);
    public String getMessage() { return getString(message); }
    public void setMessage(String v) { setString(message, v, null); }
    
    public Type getType() { return TYPE;}
    public static final Type TYPE = Sys.loadType(BOnboardIOErrorNotification.class);

}
