/*
 * Exports a BACnet event-log object onto the HMI network and keeps its export entry and fault
 * status in step with its object id and name. On start it records the current id and name, then
 * runs checkConfiguration, which registers the object in the network's HMI export table. On stop,
 * and before each re-check after an id or name change, it unexports using the recorded old id and
 * name. Those recorded values are updated only after the new export. The read-only log buffer
 * holds HMI event-log records.
 */
package com.honeywell.platHMI.export;

import com.honeywell.honbacnethelper.export.common.BHonCommonEventLogDescriptor;
import com.honeywell.honbacnethelper.export.common.HonCommonEventLogUtil;
import com.honeywell.platHMI.asn.AsnUtil;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.utils.HMIDataTypeTransferUtil;

import java.util.logging.Logger;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperty(name = "logBuffer", type = "BBacnetArray", defaultValue = "new BBacnetArray(BHonHMIEventLogRecord.TYPE)", flags = 1)
public class BHonHMIEventLogDescriptor extends BHonCommonEventLogDescriptor {
   /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

   //region Property "logBuffer"

   /**
    * Slot for the {@code logBuffer} property.
    * @see #getLogBuffer
    * @see #setLogBuffer
    */
   public static final Property logBuffer = newProperty(Flags.READONLY, new BBacnetArray(BHonHMIEventLogRecord.TYPE), null);
   
   /**
    * Get the {@code logBuffer} property.
    * @see #logBuffer
    */
   public BBacnetArray getLogBuffer() { return (BBacnetArray)get(logBuffer); }
   
   /**
    * Set the {@code logBuffer} property.
    * @see #logBuffer
    */
   public void setLogBuffer(BBacnetArray v) { set(logBuffer, v, null); }

   //endregion Property "logBuffer"

   //region Type

   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BHonHMIEventLogDescriptor.class);

   //endregion Type

   /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

	public BHonHMIEventLogDescriptor() { }

	@Override
	protected HonCommonEventLogUtil getUtil() {
		// The shared util instance from HonHMIEventLogUtil is also what BHonHMIEventLogRecord
		// returns, so descriptor and records share it.
		return HonHMIEventLogUtil.util;
	}
	
	@Override
	public final void started() throws Exception {
		super.started();

		// The id and name are remembered so a later unexport can remove the entry under the
		// identity it was exported with, even after the properties have changed.
		oldId = getObjectId();
		oldName = getObjectName();
		checkConfiguration();
	}

	@Override
	public final void stopped() throws Exception {
		super.stopped();

		// Unexport uses the last exported id and name, not the current ones, and afterwards both
		// are cleared.
		BHMINetwork.network().unexport(
				 HMIDataTypeTransferUtil.bacnet2HMIObjectIdentifier(oldId), 
				oldName, 
				this);
		
		oldId = null;
		oldName = null;
	}

	@Override
	public final void changed(Property property, Context context) {
		super.changed(property, context);
		// When the component is not running, changes reach only the superclass and the export
		// table is left alone.
		if (!isRunning()) {
			return;
		}
		
		// For an id change, the old entry is removed, the object is re-exported under the new id,
		// and only then is oldId updated. oldId is updated even if the check faulted.
		if (property.equals(objectId)) {
			BHMINetwork.network().unexport(
					HMIDataTypeTransferUtil.bacnet2HMIObjectIdentifier(oldId), 
					oldName, 
					this);
			checkConfiguration();
			oldId = getObjectId();
			
			// The slot is renamed to the id's string form; if that name already exists, the
			// DuplicateSlotException is swallowed and the old slot name stays.
			try {
				((BComponent) getParent()).rename(getPropertyInParent(), 
						getObjectId().toString());
			} catch (DuplicateSlotException e) {}
		} else if (property.equals(objectName)) {
			// A name change follows the same unexport, re-check and record order, but without a
			// slot rename.
			BHMINetwork.network().unexport(
					HMIDataTypeTransferUtil.bacnet2HMIObjectIdentifier(oldId), 
					oldName, 
					this);
			checkConfiguration();
			oldName = getObjectName();
		}
	}
	
	@Override
	public void checkConfiguration() {
		// A fatal fault only forces the fault status; no export is attempted.
		if (isFatalFault()) {
			setStatus(BStatus.makeFault(getStatus(), true));
			return;
		}
		
		boolean ok = true;
		// An invalid id sets the fault cause and skips the export.
		if (!getObjectId().isValid()) {
			setFaultCause(invalidIdCause);
			ok = false;
		}
		
		if (ok) {
			// A null result means the export succeeded; any other result is taken as the
			// conflicting name, sets the duplicate flag and becomes the fault cause.
			String conflictingName = BHMINetwork.network().getHmiExportTable().export(this);
			if (conflictingName == null) {
				duplicate = false;
			} else {
				duplicate = true;
				setFaultCause(conflictingName);
				ok = false;
			}
		}
		
		if (ok) {
			// On success the fault cause is cleared.
			setFaultCause("");
		}
		// The fault bit is set exactly when a check failed, and the other bits come from the
		// current status.
		setStatus(BStatus.makeFault(getStatus(), !ok));
	}

	protected byte[] toAsnCharacterString(String name) {
		return AsnUtil.toAsnCharacterString(name);
	}

	// Decodes an encoded string constant by XOR-ing each char with a repeating key.
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 38;
					break;
				case 1:
					key = 87;
					break;
				case 2:
					key = 81;
					break;
				case 3:
					key = 86;
					break;
				default:
					key = 2;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static final Logger logger = Logger.getLogger(decode(""));
	
	private static final String invalidIdCause = decode("");
}
