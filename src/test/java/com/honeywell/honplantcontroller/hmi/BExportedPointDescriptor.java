package com.honeywell.honplantcontroller.hmi;

import com.honeywell.platHMI.export.BHMIPointDescriptor;

import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Test fixture: exports a point to the panel by its ord, in place of the point export descriptors
 * that are not in this part's build.
 */
public class BExportedPointDescriptor extends BHMIPointDescriptor {
  public static final Property pointOrd = newProperty(0, BOrd.NULL, null);
  public static final Type TYPE = Sys.loadType(BExportedPointDescriptor.class);

  @Override public BOrd getObjectOrd() { return (BOrd)get(pointOrd); }
  @Override public Type getType() { return TYPE; }
}
