package com.honeywell.honplantcontroller.hmi.comm;

import com.tridium.bacnet.stack.link.mstp.BBacnetMstpLinkLayer;
import com.tridium.bacnet.stack.network.NetworkPdu;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@Deprecated
public class BHMIBacnetMstpLinkLayer
  extends BBacnetMstpLinkLayer

{
	/*
	 The following method is overridden here so that requests are not
	 actually sent through the link layer.
	 */

	@Override
	public synchronized void sendRequest(byte[] linkAddress,
		NetworkPdu pdu)
	{
	}


	// --------------------------------------------------------------
	// Component POGO
	// --------------------------------------------------------------


	public Type getType() { return TYPE; }

	public static final Type TYPE = Sys.loadType(BHMIBacnetMstpLinkLayer.class);
}
