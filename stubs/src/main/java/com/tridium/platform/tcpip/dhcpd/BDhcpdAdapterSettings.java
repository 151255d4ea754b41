// Stand-in for the host framework's DHCP server settings of an adapter: the default lease time.
package com.tridium.platform.tcpip.dhcpd;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDhcpdAdapterSettings extends BComponent {
  public static final Property defaultLeaseTime = newProperty(0, BRelTime.makeHours(24), BFacets.make(BFacets.MIN, BRelTime.DEFAULT));
  public static final Type TYPE = Sys.loadType(BDhcpdAdapterSettings.class);

  @Override public Type getType() { return TYPE; }
}
