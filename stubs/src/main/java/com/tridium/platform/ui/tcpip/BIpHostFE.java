// Stand-in for the host framework's IP host field editor: the address as text (a string value).
package com.tridium.platform.ui.tcpip;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.workbench.fieldeditor.BTextFE;

public class BIpHostFE extends BTextFE {
  public static final Type TYPE = Sys.loadType(BIpHostFE.class);

  @Override public Type getType() { return TYPE; }
}
