// Stand-in for the host framework's container of the controller's platform services: a folder in
// the station's Services folder whose children are the platform services.
package com.tridium.platform;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPlatformServiceContainer extends BComponent {
  public static final Type TYPE = Sys.loadType(BPlatformServiceContainer.class);

  @Override public Type getType() { return TYPE; }
}
