// Stand-in for the host framework's tuning policy of proxy extensions.
package javax.baja.driver.point;

import javax.baja.sys.BRelTime;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTuningPolicy extends BStruct {
  public static final Property staleTime = newProperty(0, BRelTime.DEFAULT, null);
  public static final Type TYPE = Sys.loadType(BTuningPolicy.class);
  /** The context of the writes the max write time repeats. */
  public static final javax.baja.sys.Context maxWriteTimeContext = new javax.baja.sys.BasicContext();

  public BRelTime getStaleTime() { return (BRelTime)get(staleTime); }
  public void setStaleTime(BRelTime v) { set(staleTime, v, null); }

  @Override public Type getType() { return TYPE; }
}
