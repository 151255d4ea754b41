package com.honeywell.iocreation.point;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Reference point of a boolean writable point: out follows the point's out.
 */
public class BRefBooleanWritable
  extends BReferencePoint {

  public static final Property out = newProperty(11, new BStatusBoolean(false, BStatus.nullStatus), null);

  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }
  public void setOut(BStatusBoolean v) { set(out, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRefBooleanWritable.class);

  public BRefBooleanWritable() {}

  /**
   * Makes the links to the point again (after a copy).
   */
  public void repairLinkToPoint() {
    checkLinks();
  }
}
