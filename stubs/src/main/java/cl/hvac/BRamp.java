// Stand-in for the HVAC runtime module's ramp: the range (x and y min/max) and the corner points
// a (Xa, Ya), b and c (Xb, Xc at the height Ybc) and d (Xd, Yd) that the ramp view edits.
package cl.hvac;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BRamp extends BComponent {
  public static final Property rampYMin = newProperty(0, 0.0, null);
  public static final Property rampYMax = newProperty(0, 100.0, null);
  public static final Property rampXMin = newProperty(0, 0.0, null);
  public static final Property rampXMax = newProperty(0, 100.0, null);
  public static final Property rampXa = newProperty(0, 0.0, null);
  public static final Property rampYa = newProperty(0, 0.0, null);
  public static final Property rampXb = newProperty(0, 50.0, null);
  public static final Property rampXc = newProperty(0, 50.0, null);
  public static final Property rampYbc = newProperty(0, 50.0, null);
  public static final Property rampXd = newProperty(0, 100.0, null);
  public static final Property rampYd = newProperty(0, 100.0, null);
  public static final Type TYPE = Sys.loadType(BRamp.class);

  public double getRampYMin() { return getDouble(rampYMin); }
  public void setRampYMin(double v) { setDouble(rampYMin, v); }
  public double getRampYMax() { return getDouble(rampYMax); }
  public void setRampYMax(double v) { setDouble(rampYMax, v); }
  public double getRampXMin() { return getDouble(rampXMin); }
  public void setRampXMin(double v) { setDouble(rampXMin, v); }
  public double getRampXMax() { return getDouble(rampXMax); }
  public void setRampXMax(double v) { setDouble(rampXMax, v); }
  public double getRampXa() { return getDouble(rampXa); }
  public void setRampXa(double v) { setDouble(rampXa, v); }
  public double getRampYa() { return getDouble(rampYa); }
  public void setRampYa(double v) { setDouble(rampYa, v); }
  public double getRampXb() { return getDouble(rampXb); }
  public void setRampXb(double v) { setDouble(rampXb, v); }
  public double getRampXc() { return getDouble(rampXc); }
  public void setRampXc(double v) { setDouble(rampXc, v); }
  public double getRampYbc() { return getDouble(rampYbc); }
  public void setRampYbc(double v) { setDouble(rampYbc, v); }
  public double getRampXd() { return getDouble(rampXd); }
  public void setRampXd(double v) { setDouble(rampXd, v); }
  public double getRampYd() { return getDouble(rampYd); }
  public void setRampYd(double v) { setDouble(rampYd, v); }

  @Override public Type getType() { return TYPE; }
}
