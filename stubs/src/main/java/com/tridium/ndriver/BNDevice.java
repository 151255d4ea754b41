// Stand-in for the host framework's device base of the newer driver framework.
package com.tridium.ndriver;

import javax.baja.driver.BDevice;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BNDevice extends BDevice {
  public static final Type TYPE = Sys.loadType(BNDevice.class);

  @Override public Type getType() { return TYPE; }
}
