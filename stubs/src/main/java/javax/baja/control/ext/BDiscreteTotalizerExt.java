// Stand-in for the host framework's discrete totalizer of a point: the time the point was active
// (elapsedActiveTimeNumeric, in hours), counted while the station runs.
package javax.baja.control.ext;

import javax.baja.control.BPointExtension;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDiscreteTotalizerExt extends BPointExtension {
  public static final Property elapsedActiveTimeNumeric = newProperty(0, new BStatusNumeric(0), null);
  public static final Property eaTimeUpdateInterval = newProperty(0, BRelTime.make(60000), null);
  public static final Type TYPE = Sys.loadType(BDiscreteTotalizerExt.class);

  public BStatusNumeric getElapsedActiveTimeNumeric() { return (BStatusNumeric)get(elapsedActiveTimeNumeric); }
  public BRelTime getEaTimeUpdateInterval() { return (BRelTime)get(eaTimeUpdateInterval); }
  public void setEaTimeUpdateInterval(BRelTime v) { set(eaTimeUpdateInterval, v, null); }
  @Override public Type getType() { return TYPE; }
}
