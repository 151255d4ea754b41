/*
 * Defines a notification with a single property, currentValue. It is typed as a BOrd, defaults to
 * BOrd.NULL, and is read and written through the accessors below. The static TYPE registers the
 * class so that getType can return it.
 */
package com.honeywell.onboardio.util;

import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;

public class BRefreshNotification 
    extends BNotification
{
    public static final Property currentValue = newProperty(0, BOrd.NULL, null);
    public BOrd getCurrentValue() { return (BOrd)get(currentValue); }
    public void setCurrentValue(BOrd v) { set(currentValue, v, null); }
    
    public Type getType() { return TYPE;}
    public static final Type TYPE = Sys.loadType(BRefreshNotification.class);
}
