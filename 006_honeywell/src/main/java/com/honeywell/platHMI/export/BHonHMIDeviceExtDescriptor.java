/*
 * Declares the panel's device extension object as a Niagara component with four slots beside its
 * object identifier. Each getter reads its slot through get or getInt and casts, and each setter
 * writes through set or setInt with no context. The type is loaded once into TYPE, which getType
 * returns.
 */
package com.honeywell.platHMI.export;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The HMI device extension object (type 160) exported to the panel: it holds the panel's fast
 * access lists, and the handles of those the current panel user has, and the number of the
 * station's users and their states.
 */
@NiagaraType
@NiagaraProperties({
  // The annotation lists the same four slots, with the same types and defaults, as the properties
  // declared below.
  @NiagaraProperty(name = "fastAccessLists", type = "BHonHMIFastAccessLists", defaultValue = "new BHonHMIFastAccessLists(BHonHMIFastAccessList.TYPE)"),
  @NiagaraProperty(name = "fastAccessListsForCurrentUser", type = "BBacnetArray", defaultValue = "new BBacnetArray(BOrd.TYPE)"),
  @NiagaraProperty(name = "userNumber", type = "int", defaultValue = "0"),
  @NiagaraProperty(name = "userStatus", type = "int", defaultValue = "0")
})
public class BHonHMIDeviceExtDescriptor extends BHMIObjectDescriptor
{
  // Defaults to object type 160, instance 1.
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.make(160, 1), null);

  // Starts as an empty container typed for fast access list children.
  // fastAccessListsForCurrentUser holds ords, so it refers to components rather than holding lists
  // itself.
  public static final Property fastAccessLists = newProperty(0, new BHonHMIFastAccessLists(BHonHMIFastAccessList.TYPE), null);
  public BHonHMIFastAccessLists getFastAccessLists() { return (BHonHMIFastAccessLists)get(fastAccessLists); }
  public void setFastAccessLists(BHonHMIFastAccessLists v) { set(fastAccessLists, v, null); }

  public static final Property fastAccessListsForCurrentUser = newProperty(0, new BBacnetArray(BOrd.TYPE), null);
  public BBacnetArray getFastAccessListsForCurrentUser() { return (BBacnetArray)get(fastAccessListsForCurrentUser); }
  public void setFastAccessListsForCurrentUser(BBacnetArray v) { set(fastAccessListsForCurrentUser, v, null); }

  // Both int slots start at 0 and take any int, since no range is checked here.
  public static final Property userNumber = newProperty(0, 0, null);
  public int getUserNumber() { return getInt(userNumber); }
  public void setUserNumber(int v) { setInt(userNumber, v, null); }

  public static final Property userStatus = newProperty(0, 0, null);
  public int getUserStatus() { return getInt(userStatus); }
  public void setUserStatus(int v) { setInt(userStatus, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonHMIDeviceExtDescriptor.class);
}
