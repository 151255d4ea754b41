// Stand-in for the host framework's out-of-service extension of a point exported to BACnet.
package javax.baja.bacnet.export;

import javax.baja.control.BPointExtension;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOutOfServiceExt extends BPointExtension {
  public static final Property outOfService = newProperty(0, false, null);
  public static final Type TYPE = Sys.loadType(BOutOfServiceExt.class);

  private BValue presentValue;

  public boolean getOutOfService() { return getBoolean(outOfService); }
  public void setOutOfService(boolean v) { setBoolean(outOfService, v, null); }
  public BValue getPresentValue() { return presentValue; }
  public void setPresentValue(BValue v) { presentValue = v; }

  @Override public Type getType() { return TYPE; }
}
