// Stand-in for the host framework's BACnet MS/TP link layer: the link of a network port, on the
// serial port of its port name; the kinds send an NPDU to a link address.
package com.tridium.bacnet.stack.link.mstp;

import com.tridium.bacnet.stack.network.NetworkPdu;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BBacnetMstpLinkLayer extends BComponent {
  public static final Property portName = newProperty(0, "", null);
  public static final Type TYPE = Sys.loadType(BBacnetMstpLinkLayer.class);

  public String getPortName() { return getString(portName); }

  public abstract void sendRequest(byte[] linkAddress, NetworkPdu pdu);

  @Override public Type getType() { return TYPE; }
}
