// Stand-in for the host framework's BACnet network port: a port of the station's BACnet network
// with its network number; its link layer sits below it.
package com.tridium.bacnet.stack.network;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNetworkPort extends BComponent {
  public static final Property networkNumber = newProperty(0, 0, null);
  public static final Type TYPE = Sys.loadType(BNetworkPort.class);

  public int getNetworkNumber() { return getInt(networkNumber); }

  @Override public Type getType() { return TYPE; }
}
