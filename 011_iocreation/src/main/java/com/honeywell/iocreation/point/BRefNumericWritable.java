package com.honeywell.iocreation.point;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Reference point of a numeric writable point: out follows the point's out.
 */
public class BRefNumericWritable
  extends BReferencePoint {

  public static int branchFlag;
  public static int s_SyncNameWithConfigReference;

  public static final Property out = newProperty(11, new BStatusNumeric(0, BStatus.nullStatus), null);

  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
  public void setOut(BStatusNumeric v) { set(out, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRefNumericWritable.class);

  public BRefNumericWritable() {}

  /**
   * Makes the links to the point again (after a copy).
   */
  public void repairLinkToPoint() {
    checkLinks();
  }
}
