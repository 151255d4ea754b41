/*
 * Mirrors a numeric value while the component runs. A change of in is copied to out. A change of
 * the facets property is applied as slot facets to both in and out, so the two slots display
 * alike.
 */
package com.honeywell.iocreation.point;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Reference point of a numeric point: in follows the point's out and out follows in.
 */
public class BRefNumericPoint
  extends BReferencePoint {

  public static final Property out = newProperty(11, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in = newProperty(10, new BStatusNumeric(0, BStatus.nullStatus), null);

  public BStatusNumeric getOut() { return (BStatusNumeric)get(out); }
  public void setOut(BStatusNumeric v) { set(out, v, null); }
  public BStatusNumeric getIn() { return (BStatusNumeric)get(in); }
  public void setIn(BStatusNumeric v) { set(in, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRefNumericPoint.class);

  public BRefNumericPoint() {}

  @Override
  public void changed(Property property, Context context) {
    super.changed(property, context);

    // Changes that arrive before the component is running are ignored, so out is not resynced
    // during that time.
    if (!this.isRunning()) { return; }

    if (property == in) {
      // out gets its own copy rather than the same object that in holds.
      setOut((BStatusNumeric)getIn().newCopy());
    }
    if (property == facets) {
      BFacets f = getFacets();
      setFacets(in, f);
      setFacets(out, f);
    }
  }
}
