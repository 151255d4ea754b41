// Stand-in for the host framework's numeric simple.
package javax.baja.sys;

public abstract class BNumber extends BSimple {
  public abstract double getDouble();
  public int getInt() { return (int)getDouble(); }
  public long getLong() { return (long)getDouble(); }
  public float getFloat() { return (float)getDouble(); }
  public double getNumeric() { return getDouble(); }

  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && Double.compare(((BNumber)o).getDouble(), getDouble()) == 0;
  }

  @Override
  public int hashCode() { return Double.hashCode(getDouble()); }
}
