/*
 * Represents one entry of an HMI event log, the element type of the descriptor's log buffer. It
 * reuses the common BACnet event-log record and supplies only the HMI event-log util and the HMI
 * network's device object id.
 */
package com.honeywell.platHMI.export;

import com.honeywell.honbacnethelper.export.common.BHonCommonEventLogRecord;
import com.honeywell.honbacnethelper.export.common.HonCommonEventLogUtil;
import com.honeywell.platHMI.network.BHMINetwork;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BHonHMIEventLogRecord extends BHonCommonEventLogRecord {
   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


   //region Type

   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BHonHMIEventLogRecord.class);

   //endregion Type

   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	public BHonHMIEventLogRecord() { }

	@Override
	protected HonCommonEventLogUtil getUtil() {
		return HonHMIEventLogUtil.util;
	}

	@Override
	protected BBacnetObjectIdentifier getLocalDeviceObjectId() {
		// The device id is read from the HMI network on every call, so it follows that network's
		// current object id.
		return BHMINetwork.network().getObjectId();
	}

	
}
