/*
 * Exposes an enum writable to the HMI as a multi-state output object. It adds the pointMode,
 * pointInFAL and stateText slots, plus a niagaraOverrideValueSave status-enum slot. BACnet reads
 * and writes go first to the shared common* handlers. Only a null result passes control to the
 * custom optional-property cases or to the parent. Status flag changes and status changes resync
 * pointMode from the source point's out status once the common gate allows it. The lifecycle
 * overrides never call super, so the super* methods expose the parent's callbacks. Two overloads
 * supply this descriptor's name or the descriptor itself to shared status-value helpers.
 */
package com.honeywell.platHMI.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonMultiStateOutputDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.honeywell.honplantcontroller.hmi.util.HonHMIPointModeUtil;
import com.honeywell.platHMI.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.Vector;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Registers this class as an agent on control:EnumWritable that needs write permission. The
 * Property fields below mirror these names, flags and defaults and should be kept in step with
 * them.
 */
@NiagaraType(
		agent = @AgentOn( types = "control:EnumWritable",requiredPermissions ="w")
		)
@NiagaraProperties({
				/**
				 * Adding Point Mode property in BHMIMultiStateOutputDescriptor
				 **/ 
				@NiagaraProperty( 
						name = "pointMode", 
						type ="BHonPointMode" ,
						defaultValue="BHonPointMode.DEFAULT",
						flags = 1
				), 
				@NiagaraProperty(
						name	     = "pointInFAL",
						type	     = "BBoolean",
						defaultValue = "BBoolean.make(false)",
						flags		 = 1
						),
								
				@NiagaraProperty( 
						name = "stateText", 
						type = "BBacnetArray", 
						defaultValue = "new BBacnetArray()"
						,flags = 1), 

				
				@NiagaraProperty(
						name = "niagaraOverrideValueSave",
						type = "baja:StatusEnum",
						defaultValue = "new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus)",
						flags = 5
						)
		})
public class BHonHMIMultiStateOutputDescriptor
extends BHMIMultiStateOutputDescriptor 
implements BIHonCommonMultiStateOutputDescriptor, BIHMIExportObject{
	// Defaults to BHonPointMode.DEFAULT. It is rewritten from the source point's out status and
	// read through identifier 1105.
	public static final Property pointMode = newProperty(1, BHonPointMode.DEFAULT, null);
	// A primitive boolean slot, answered for identifier 713 and also for 1105 while
	// BHMIEventSource.flowFlag is set.
	public static final Property pointInFAL = newProperty(1, BBoolean.make(false).getBoolean(), null);
	public static final Property stateText = newProperty(1, new BBacnetArray(), null);
	// Starts as the default dynamic enum with null status. Its flags value of 5 differs from the
	// value 1 used by the other three slots.
	public static final Property niagaraOverrideValueSave = newProperty(5, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);



	public BHonPointMode getPointMode() {
		return (BHonPointMode) get(pointMode);
	}

	public void setPointMode(BHonPointMode v) {
		set(pointMode, v, null);
	}
	/**
	 * Get the pointInFAL slot value.
	 */
	public boolean getPointInFAL() { return getBoolean(pointInFAL); }
	/**
	 * Set the pointInFAL slot value.
	 */
	public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }

	@Override
	public BBacnetArray getStateText() {
		return (BBacnetArray) get(stateText);
	}

	@Override
	public void setStateText(BBacnetArray v) {
		set(stateText, v, null);	
	}
	/**
	 * Get the Niagara Override Value Save slot.
	 */
	public BStatusEnum getNiagaraOverrideValueSave()
	{
		return (BStatusEnum)get(niagaraOverrideValueSave);
	}

	/**
	 * Set the Niagara Override Value Save slot.
	 */
	public void setNiagaraOverrideValueSave(BStatusEnum v)
	{
		set(niagaraOverrideValueSave, v, null);
	}
	/*+++++++++++++++++++ Super Overide methods Starts++++++++++++++++++++++++++++++++++++   */

	@Override
	protected PropertyValue readProperty(final int propertyIdentifier,
			final int propertyArrayIndex) {
		// The common handler answers first. A null result means it does not handle this
		// identifier, so the parent's read is used instead.
		PropertyValue retval = commonReadProperty(propertyIdentifier, propertyArrayIndex);
		if(null == retval) {
			return super.readProperty(propertyIdentifier, propertyArrayIndex);
		}
		return retval;
	}

	@Override
	protected ErrorType writeProperty(final int propertyIdentifier,
			final int propertyArrayIndex, final byte[] encoding,
			final int encodingLength) throws BacnetException {
		// Unlike the read path, the write handler also receives this descriptor cast to
		// BComponent. A non-null result is returned without consulting the parent.
		ErrorType retval = commonWriteProperty(propertyIdentifier, propertyArrayIndex, encoding, encodingLength, (BComponent) this);
		try {
			if(null == retval) {
				return super.writeProperty(propertyIdentifier, propertyArrayIndex, encoding, encodingLength);
			}
		} catch (BacnetException e) {
			throw e;
		}
		return retval;
	}

	@Override
	protected PropertyValue readOptionalProperty(final int propertyIdentifier, 
			final int propertyArrayIndex) {	
		// Optional reads follow this chain: the common handler, then identifiers 713 and 1105,
		// then the parent.
		PropertyValue retval = commonReadOptionalProperty(propertyIdentifier,  propertyArrayIndex);
		if(retval != null) return retval;
		switch (propertyIdentifier) {
		case 713: // pointInFAL
		{
			retval = new NReadPropertyResult(propertyIdentifier, propertyArrayIndex,
					AsnUtil.toAsnBoolean(getPointInFAL()));
			break;
		}
		case 1105: // pointMode
		{
			// The shared point-mode utility encodes the stored mode. The result is computed even
			// when the flag check below replaces it.
			retval = HonHMIPointModeUtil.getInstance().readPointMode(propertyIdentifier,
					propertyArrayIndex,getPointMode());
			if(BHMIEventSource.flowFlag) {
				// With the flag set the pointInFAL value is answered instead
				retval = new NReadPropertyResult(propertyIdentifier, propertyArrayIndex,
						AsnUtil.toAsnBoolean(getPointInFAL()));
			}
			break;
		}
		}
		// Identifiers not matched above leave retval null and fall through to the parent's
		// optional properties.
		if(null == retval) {
			return super.readOptionalProperty(propertyIdentifier, propertyArrayIndex);
		}
		return retval;	

	}
	@Override
	protected ErrorType writeOptionalProperty(final int propertyIdentifier,
			final int propertyArrayIndex, final byte[] encoding,
			final int encodingLength) throws BacnetException {
		ErrorType retval = null;		
		// A non-null result from the common write handler ends the write before the read-only
		// cases below are reached.
		retval = commonWriteOptionalProperty(propertyIdentifier,propertyArrayIndex, encoding,encodingLength);
		if(retval != null) return retval;
		switch (propertyIdentifier) {
		case 713:
		case 1105:    	
		{
			// Both properties are read-only
			retval = new NErrorType(2, 85); 
			break;
		}
		}
		try {
			if(null == retval) {

				// Only identifiers left unanswered by the common handler and the read-only cases
				// reach the parent's optional write.
				return super.writeOptionalProperty(propertyIdentifier, propertyArrayIndex, encoding, encodingLength);
			}
		} catch (BacnetException e) {
			throw e;
		}
		return retval;

	}

	@Override
	public void changed(Property property, Context context) {
		// When commonChanged returns false, nothing further runs, not even the parent's changed(),
		// which this override never calls.
		if(! commonChanged(property, context)) return;
		// Only a change to the inherited HMIStatusFlags slot starts the point-mode resync.
		if(property.equals(HMIStatusFlags)) {

			// If the status flags change then reflect the same in pointMode property. 
			BControlPoint point = (BControlPoint) getPoint();
			if(null != point) {
				// Derives a mode from the point's out status and calls
				// updatePointModeOnCustomDescriptor only when that mode differs from the stored
				// one. A null point skips both steps.
				if(!getPointMode().equals(HonHMIPointModeUtil.getInstance().getPointModeBasedOnSourcePoint(point.getOutStatusValue(),0))) {
					HonHMIPointModeUtil.getInstance().updatePointModeOnCustomDescriptor(this, BHonHMIMultiStateOutputDescriptor.pointMode, point.getOutStatusValue(), 
							getObjectId(), 0); 
				}
			}

		}
	}

	@Override
	public void statusChanged() {
		// Uses the same gate as changed(): a false result from commonStatusChanged leaves
		// pointMode untouched.
		if(! commonStatusChanged()) return;
		// Force pointMode to be updated as per following change
		BControlPoint point = (BControlPoint) getPoint();
		if(null != point) {
			// Same compare-then-update step as in changed(), so either trigger leads to the same
			// point-mode result.
			if(!getPointMode().equals(HonHMIPointModeUtil.getInstance().getPointModeBasedOnSourcePoint(point.getOutStatusValue(),0))) {
				HonHMIPointModeUtil.getInstance().updatePointModeOnCustomDescriptor(this, BHonHMIMultiStateOutputDescriptor.pointMode,point.getOutStatusValue(), 
						getObjectId(), 0); 
			}
		}
	}

	@Override
	public void started() throws Exception {
		// Runs the shared start logic with this descriptor and its description slot instead of
		// super.started(). superStarted() is the way to reach the parent.
		commonStarted(this, description);
	}
	
	@Override
	public void descendantsStarted()throws Exception {
		commonDescendantsStarted();
	}

	@Override
	public void stationStarted()throws Exception {
		commonStationStarted();
	}
	
	@Override
	protected void addOptionalProps(Vector props) {
		// Adds the identifiers of pointMode and pointInFAL after the parent's list. They must stay
		// in step with the cases in readOptionalProperty.
		super.addOptionalProps(props);
		props.add(BDynamicEnum.make(1105));
		props.add(BDynamicEnum.make(713));
	}
	/*+++++++++++++++++++ Super Overide methods Ends++++++++++++++++++++++++++++++++++++   */

	/** 
	 * Updates the local copy of the status value, using this descriptor's name.
	 */
	public void updateStatusValueLocalCopyAndLog(final BStatusValue sv,
			final BControlPoint parentControlPoint){
		// Supplies getName() as the name argument to the three-argument overload, so callers need
		// only the status value and the parent point.
		updateStatusValueLocalCopyAndLog(sv, parentControlPoint, getName());		
	}

	/**
	 * Reads the BACnet value held in the given slot of this descriptor.
	 */
	public BStatusValue getBacnetValueInSlot(final String slotName){
		// Passes this descriptor as the component whose slot named slotName is read.
		return getBacnetValueInSlot(slotName, this);
	}
	
	
	// Exposes AsnUtil's character-string encoding as an instance method on the descriptor.
	public byte[] toAsnCharacterString(String s){
		return AsnUtil.toAsnCharacterString(s);
	}

	@Override
	public BAlarmSourceExt getAlarmExt() {
		return super.getAlarmExt();
	}

	public boolean checkLicense() {
		return false;
	}

	//Super methods
	public void superStarted() throws Exception { super.started(); }

	public void superDescendantsStarted() throws Exception { super.descendantsStarted(); }

	public void superStationStarted() throws Exception { super.stationStarted(); }

	public void superStatusChanged() { super.statusChanged();}

	// Like the other super* methods, this calls the parent's version directly and bypasses
	// commonChanged.
	public void superChanged(final Property property,final Context context) { super.changed(property, context); }
	
    @Override
    public Type getType()     {return TYPE;}
    // Loaded from this class and returned by getType for Niagara's type system.
    public static final Type TYPE = Sys.loadType(BHonHMIMultiStateOutputDescriptor.class);

}
