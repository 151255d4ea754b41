/*
 * Keeps an enum reference point's in and out slots in step while the component runs. Each change
 * of in is copied to out, and each change of the point's facets is set on both slots.
 */
package com.honeywell.iocreation.point;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Reference point of an enum point: in follows the point's out and out follows in.
 */
public class BRefEnumPoint
  extends BReferencePoint {

  public static final Property out = newProperty(11, new BStatusEnum(), null);
  public static final Property in = newProperty(10, new BStatusEnum(), null);

  public BStatusEnum getOut() { return (BStatusEnum)get(out); }
  public void setOut(BStatusEnum v) { set(out, v, null); }
  public BStatusEnum getIn() { return (BStatusEnum)get(in); }
  public void setIn(BStatusEnum v) { set(in, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRefEnumPoint.class);

  public BRefEnumPoint() {}

  @Override
  public void changed(Property property, Context context) {
    super.changed(property, context);

    // Changes that come before the component runs are ignored, so nothing is copied then.
    if (!this.isRunning()) { return; }

    if (property == in) {
      // Sets a copy rather than the in value itself, so out never shares an instance with in.
      setOut((BStatusEnum)getIn().newCopy());
    }
    if (property == facets) {
      BFacets f = getFacets();
      // Both slots get the same facets, so in and out are read alike.
      setFacets(in, f);
      setFacets(out, f);
    }
  }
}
