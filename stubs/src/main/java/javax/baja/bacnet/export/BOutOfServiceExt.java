// Stand-in for the host framework's out-of-service extension of a point exported to BACnet: while
// outOfService is set, BACnet reads and writes the present value held here, not the point's.
package javax.baja.bacnet.export;

import javax.baja.control.BPointExtension;
import javax.baja.sys.BDouble;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOutOfServiceExt extends BPointExtension {
  public static final Property outOfService = newProperty(0, false, null);
  public static final Property presentValue = newProperty(0, BDouble.DEFAULT, null);
  public static final Type TYPE = Sys.loadType(BOutOfServiceExt.class);

  public boolean getOutOfService() { return getBoolean(outOfService); }
  public void setOutOfService(boolean v) { setBoolean(outOfService, v, null); }
  public BValue getPresentValue() { return get(presentValue); }
  public void setPresentValue(BValue v) { set(presentValue, v, null); }

  @Override public Type getType() { return TYPE; }
}
