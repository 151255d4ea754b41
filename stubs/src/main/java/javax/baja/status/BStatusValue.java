// Stand-in for the host framework's status value: a struct of a status and a value.
package javax.baja.status;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BStatusValue extends BStruct {
  public static final Property status = newProperty(0, BStatus.ok, null);
  public static final Type TYPE = Sys.loadType(BStatusValue.class);

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }

  /** Adds a facet to the status. */
  public void setStatus(String key, BValue value) {
    BStatus s = getStatus();
    setStatus(BStatus.make(s.getBits(), BFacets.make(s.getFacets(), key, value)));
  }

  public boolean isNull() { return getStatus().isNull(); }

  public abstract Property getValueProperty();
  public BValue getValueValue() { return get(getValueProperty()); }
  public void setValueValue(BValue v) { set(getValueProperty(), v, null); }

  @Override
  public String toString() { return getValueValue() + " " + getStatus(); }
}
