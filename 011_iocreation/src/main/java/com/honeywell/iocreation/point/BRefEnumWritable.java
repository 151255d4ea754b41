/*
 * Declares the enum writable reference point's out slot, an enum value with status, with its
 * getter and setter. It adds no behaviour of its own.
 */
package com.honeywell.iocreation.point;

import javax.baja.status.BStatusEnum;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Reference point of a enum writable point: out follows the point's out.
 */
public class BRefEnumWritable
  extends BReferencePoint {

  /**
   * Starts as a default status enum.
   */
  public static final Property out = newProperty(11, new BStatusEnum(), null);

  public BStatusEnum getOut() { return (BStatusEnum)get(out); }
  public void setOut(BStatusEnum v) { set(out, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRefEnumWritable.class);

  public BRefEnumWritable() {}
}
