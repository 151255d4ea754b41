// Stand-in for the host framework's subordinate of a structured view: a device object reference
// and an annotation.
package com.tridium.bacnet.datatypes;

import javax.baja.bacnet.datatypes.BBacnetDeviceObjectReference;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSvoSubordinate extends BStruct {
  public static final Property reference = newProperty(0, new BBacnetDeviceObjectReference(), null);
  public static final Property annotation = newProperty(0, "", null);
  public static final Type TYPE = Sys.loadType(BSvoSubordinate.class);

  public BSvoSubordinate() {}
  public BSvoSubordinate(BBacnetDeviceObjectReference ref, String note) {
    set(reference, ref, null);
    setString(annotation, note, null);
  }

  public BBacnetDeviceObjectReference getReference() { return (BBacnetDeviceObjectReference)get(reference); }
  public String getAnnotation() { return getString(annotation); }
  @Override public Type getType() { return TYPE; }
}
