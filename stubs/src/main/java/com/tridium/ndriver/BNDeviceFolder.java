// Stand-in for the host framework's device folder of the newer driver framework.
package com.tridium.ndriver;

import javax.baja.driver.BDeviceFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNDeviceFolder extends BDeviceFolder {
  public static final Type TYPE = Sys.loadType(BNDeviceFolder.class);

  @Override public Type getType() { return TYPE; }
}
