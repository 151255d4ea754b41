// Stand-in for the host framework's BACnet MS/TP link layer: the link of a network port, on the
// serial port of its port name.
package com.tridium.bacnet.stack.link.mstp;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBacnetMstpLinkLayer extends BComponent {
  public static final Property portName = newProperty(0, "", null);
  public static final Type TYPE = Sys.loadType(BBacnetMstpLinkLayer.class);

  public String getPortName() { return getString(portName); }

  @Override public Type getType() { return TYPE; }
}
