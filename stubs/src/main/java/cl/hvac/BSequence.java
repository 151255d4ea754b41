// Stand-in for the HVAC runtime module's sequence: the x maximum and the two points of each of its
// three stages (A1/A2, B1/B2, C1/C2) that the sequence view edits.
package cl.hvac;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSequence extends BComponent {
  public static final Property seqXMax = newProperty(0, 100.0, null);
  public static final Property seqA1X = newProperty(0, 0.0, null);
  public static final Property seqA1Y = newProperty(0, 0.0, null);
  public static final Property seqA2X = newProperty(0, 100.0, null);
  public static final Property seqA2Y = newProperty(0, 100.0, null);
  public static final Property seqB1X = newProperty(0, 0.0, null);
  public static final Property seqB1Y = newProperty(0, 0.0, null);
  public static final Property seqB2X = newProperty(0, 100.0, null);
  public static final Property seqB2Y = newProperty(0, 100.0, null);
  public static final Property seqC1X = newProperty(0, 0.0, null);
  public static final Property seqC1Y = newProperty(0, 0.0, null);
  public static final Property seqC2X = newProperty(0, 100.0, null);
  public static final Property seqC2Y = newProperty(0, 100.0, null);
  public static final Type TYPE = Sys.loadType(BSequence.class);

  public double getSeqXMax() { return getDouble(seqXMax); }
  public void setSeqXMax(double v) { setDouble(seqXMax, v); }
  public double getSeqA1X() { return getDouble(seqA1X); }
  public void setSeqA1X(double v) { setDouble(seqA1X, v); }
  public double getSeqA1Y() { return getDouble(seqA1Y); }
  public void setSeqA1Y(double v) { setDouble(seqA1Y, v); }
  public double getSeqA2X() { return getDouble(seqA2X); }
  public void setSeqA2X(double v) { setDouble(seqA2X, v); }
  public double getSeqA2Y() { return getDouble(seqA2Y); }
  public void setSeqA2Y(double v) { setDouble(seqA2Y, v); }
  public double getSeqB1X() { return getDouble(seqB1X); }
  public void setSeqB1X(double v) { setDouble(seqB1X, v); }
  public double getSeqB1Y() { return getDouble(seqB1Y); }
  public void setSeqB1Y(double v) { setDouble(seqB1Y, v); }
  public double getSeqB2X() { return getDouble(seqB2X); }
  public void setSeqB2X(double v) { setDouble(seqB2X, v); }
  public double getSeqB2Y() { return getDouble(seqB2Y); }
  public void setSeqB2Y(double v) { setDouble(seqB2Y, v); }
  public double getSeqC1X() { return getDouble(seqC1X); }
  public void setSeqC1X(double v) { setDouble(seqC1X, v); }
  public double getSeqC1Y() { return getDouble(seqC1Y); }
  public void setSeqC1Y(double v) { setDouble(seqC1Y, v); }
  public double getSeqC2X() { return getDouble(seqC2X); }
  public void setSeqC2X(double v) { setDouble(seqC2X, v); }
  public double getSeqC2Y() { return getDouble(seqC2Y); }
  public void setSeqC2Y(double v) { setDouble(seqC2Y, v); }

  @Override public Type getType() { return TYPE; }
}
