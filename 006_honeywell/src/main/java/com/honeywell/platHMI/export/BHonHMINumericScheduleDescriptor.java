/*
 * Exposes a numeric schedule to the HMI as a schedule descriptor with scheduleType and pointInFAL
 * slots. It also supplies the lookups the shared schedule logic from the implemented interface
 * works with: the network, the device id, the export table and object ids by ord. Every write goes
 * to commonWriteProperty, and superWriteProperty is the only way to reach the parent's write.
 * Reads try the common handler first and fall back to the parent.
 */
package com.honeywell.platHMI.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonNumericScheduleDescriptor;
import com.honeywell.honbacnethelper.export.common.BIHonCommonScheduleDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonScheduleType;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.network.BHMINetwork;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.schedule.BWeeklySchedule;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Registers this class as an agent on schedule:NumericSchedule that needs write permission. The
 * Property fields below mirror these slot names, flags and defaults.
 */
@NiagaraType(
		agent = @AgentOn( types = "schedule:NumericSchedule",requiredPermissions = "w")
		)
@NiagaraProperties({
				/**
				 * Schedule Type.
				 */
				@NiagaraProperty( 
						name = "scheduleType", 
						type = "BHonScheduleType", 
						defaultValue ="BHonScheduleType.numericSchedule" ,
						flags = 1
						), 
						@NiagaraProperty(
												name	     = "pointInFAL",
												type	     = "BBoolean",
												defaultValue = "BBoolean.make(false)",
												flags		 = 1
						)
		})
public class BHonHMINumericScheduleDescriptor 
extends BHMINumericScheduleDescriptor
implements BIHonCommonNumericScheduleDescriptor, BIHMIExportObject 
{
	
	
	// Defaults to numericSchedule, the value that sets this class apart from the string schedule
	// descriptor.
	public static final Property scheduleType =newProperty(1, BHonScheduleType.numericSchedule, null);
	public static final Property pointInFAL = newProperty(1, BBoolean.make(false).getBoolean(), null);


	/**
	 * Get the scheduleType slot.
	 */
	public BHonScheduleType getScheduleType() { return (BHonScheduleType)get(scheduleType); }

	/**
	 * Set the scheduleType slot.
	 */
	public void setScheduleType(BHonScheduleType v) { set(scheduleType, v, null); }
	/**
	 * Get the pointInFAL slot value.
	 */
	public boolean getPointInFAL() { return getBoolean(pointInFAL); }
	/**
	 * Set the pointInFAL slot value.
	 */
	public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }	

	
	/*Interface Override methods Start*/
	
	@Override
	protected ErrorType writeProperty(final int propertyIdentifier,
			final int propertyArrayIndex, final byte[] encoding,
			final int encodingLength) throws BacnetException {
		// Every write goes to the common handler, and its result is returned as is, null included.
		// This override never calls the parent's write.
		return commonWriteProperty(propertyIdentifier, propertyArrayIndex, encoding, encodingLength);
	}

	@Override
	protected PropertyValue readProperty(final int propertyIdentifier,
			final int propertyArrayIndex) {
		// A null result from the common handler leaves the identifier to the parent's read.
		PropertyValue retval = commonReadProperty(propertyIdentifier, propertyArrayIndex);
		if(retval == null)
		{
			return super .readProperty(propertyIdentifier, propertyArrayIndex);	
		}
		else
			return retval;
	}


	/*Interface Override methods Ends*/
	
	public BObject getNetwork() {
		// Uses the static BHMINetwork.network() accessor instead of walking up from this
		// component.
		return BHMINetwork.network();
	}


	public BBacnetObjectIdentifier getDeviceId(BObject network) {
		// The network argument must be a BHMINetwork, otherwise the cast throws
		// ClassCastException. The network's own object id serves as the device id.
		return ((BHMINetwork)network).getObjectId();
	}

	public BObject getExportTable(BObject network) {
		// The same cast rule applies: a non-BHMINetwork argument throws ClassCastException.
		return ((BHMINetwork)network).getHmiExportTable(); 
	}

	public BBacnetObjectIdentifier getObjectIdentifierFromHandleOrd(BOrd ordValue,
			BObject exportTable) {
		// exportTable must be a BHMIExportTable. When byObjectOrd finds no identifier for the ord,
		// the method returns null instead of throwing.
		BHMIObjectIdentifier objId=((BHMIExportTable)exportTable).byObjectOrd(ordValue);
		if(objId !=null)
			return objId.toBacnet();

		return null;
	}


	public BIHonCommonScheduleDescriptor makeScheduleDescriptor() {
		// Each call builds a new instance of this class with default slot values.
		return (BIHonCommonScheduleDescriptor)new BHonHMINumericScheduleDescriptor();
	}

	/** 
	 * Gives access to the parent's schedule.
	 */
	public BWeeklySchedule superGetSchedule() {return super.getSchedule();}
	// Gives callers the parent's writeProperty, which the override above always bypasses.
	public ErrorType superWriteProperty(final int propertyIdentifier,
			final int propertyArrayIndex, final byte[] encoding,
			final int encodingLength) throws BacnetException {
		return super.writeProperty(propertyIdentifier, propertyArrayIndex, encoding, encodingLength);
	}
	
    @Override
	public Type getType() { return TYPE; }
    // Loaded from this class and returned by getType for Niagara's type system.
    public static final Type TYPE = Sys.loadType(BHonHMINumericScheduleDescriptor.class);
	


}
