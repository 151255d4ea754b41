/*
 * Exposes a boolean control point to the HMI network as a BACnet binary input descriptor, with
 * point-mode and point-in-FAL properties added. Property reads and writes call a common* helper
 * first and handle their own ids, or defer to the superclass, only when that helper returns null.
 * changed and statusChanged stop unless their common check passes. This descriptor has no HOA
 * property, so the point mode is recomputed from the source point's output status with 0 passed in
 * place of an HOA value. The super* pass-throughs let the common helpers reach the base behaviour
 * that this class overrides.
 */
package com.honeywell.platHMI.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonBinaryInputDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.honeywell.honplantcontroller.hmi.util.HonHMIPointModeUtil;
import com.honeywell.platHMI.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.Vector;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * Supervisor Driver/ HMI driver
 * This is the exposed descriptor for Binary Input
 * 
 */

@NiagaraProperties
(
  {
	@NiagaraProperty
	(
	  name     = "pointMode",
	  type     = "BHonPointMode",
	  defaultValue = "BHonPointMode.DEFAULT",	
      flags    = 1
	),
	@NiagaraProperty
	(
	  name     = "pointInFAL",
	  type     = "BBoolean",
	  defaultValue = "BBoolean.make(false)",	
      flags    = 1
	)
  }
)
@NiagaraType
(
		  agent = @AgentOn( 
				  types           = { "control:BooleanPoint" },
		          requiredPermissions  = "w"
		           )
)
@SuppressWarnings("unused")

public class BHonHMIBinaryInputDescriptor extends BHMIBinaryInputDescriptor implements BIHonCommonBinaryInputDescriptor,BIHMIExportObject
{
	
	// /////////////////////////////////////////////
	// Properties
	// /////////////////////////////////////////////
	
	/*BHonPointMode pointMode*/
	public BHonPointMode getPointMode() { return (BHonPointMode)get(pointMode); }
	public void setPointMode(BHonPointMode v) { set(pointMode, v, null); }
	/*BBoolean pointInFAL*/
	public boolean getPointInFAL() { return getBoolean(pointInFAL); }
	public void setPointInFAL(boolean v) { setBoolean(pointInFAL, v, null); }
	
	// These static slots back the getters and setters above, and their defaults match the
	// @NiagaraProperty annotations.
	public static final  Property objectId                     = newProperty(64, BBacnetObjectIdentifier.make(3));
	public static final  Property deviceType                   = newProperty(0, "", null);
	public static final  Property pointMode                    = newProperty(1, BHonPointMode.DEFAULT, null);
	public static final  Property pointInFAL                   = newProperty(1, BBoolean.make(false).getBoolean(), null);


	/////////////////////////////////////////////
	// Type
	/////////////////////////////////////////////
   
	@Override 
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BHonHMIBinaryInputDescriptor.class);
	
	/** Invokes super started(). */
	public void superStarted()                                             throws Exception { super.started(); } 
	/** Invokes super descendantsStarted(). */
	public void superDescendantsStarted()                                  throws Exception { super.descendantsStarted(); } 
	/** Invokes super stationStarted(). */
	public void superStationStarted()                                      throws Exception { super.stationStarted(); }
	/** Invokes super changed(). */
    public void superChanged(Property property, Context context)           { super.changed(property, context); }
	/** Invokes super statusChanged(). */
    public void superStatusChanged()                                       { super.statusChanged(); }
	/**
	 *  Override checkLicense method to return false.
	 *
	 */
	@Override
	public boolean checkLicense(){return false;}
	/**
	 * Method
	 * This method returns the value of the superclass isCommandable.
	 *
	 * @return
	 */
	@Override
	public boolean isCommandable() {return super.isCommandable();}
	/*
	 *  This method executes the common started()
	 *  
	 */
	@Override
	public void started() throws Exception { commonStarted(this, description); }
	
  	// Both descendantsStarted and stationStarted delegate wholly to the common helpers. Unlike the
  	// analog output descriptor, start-up builds no conversion link.
  	@Override
	public void descendantsStarted() throws Exception { commonDescendantsStarted();  }
	
	@Override
	public void stationStarted() throws Exception { commonStationStarted(); }
	
	@Override
	protected void addOptionalProps(Vector properties)
	{
		// Appends the two proprietary ids to the superclass list. readOptionalProperty and
		// writeOptionalProperty handle the same two ids.
		super.addOptionalProps(properties);
		// point mode and point in FAL
		properties.add(BDynamicEnum.make(1105));
		properties.add(BDynamicEnum.make(713));
	}
	
	/*
	 * This method reads the optional properties and considers additional HMI proprietary properties
	 * 
	 * It invokes commonReadOptionalProperty method for common reading
	 * 
	 */
   
	@Override
	protected PropertyValue readOptionalProperty(int propertyId,
			int propertyArrayIndex) 
	{
		PropertyValue value=null;
		
		// Any non-null result from the common reader is final, and the switch below runs only when
		// it returns null.
		value=commonReadOptionalProperty(propertyId, propertyArrayIndex);
		
		if(value != null)
			return value;
		
		switch (propertyId) 
		{ 
			case 1105: 
				value=HonHMIPointModeUtil.getInstance().readPointMode(propertyId, propertyArrayIndex, getPointMode());
				break;
		
			case 713:
				// Encoded with the HMI package's AsnUtil, the one imported by this file.
				value= new NReadPropertyResult(propertyId,propertyArrayIndex,AsnUtil.toAsnBoolean(getPointInFAL()));
				break;
		
			default: 
				break;
		}   
		
		// Ids not handled above, or handled with a null result, go to the superclass reader.
		value=(value!=null?value:super.readOptionalProperty(propertyId, propertyArrayIndex));
		return value;
	}
  
	/*
	 * This method writes to the optional properties and considers additional HMI proprietary properties
	 * 
	 * It invokes commonWriteOptionalProperty method for common writing
	 * 
	 * Writes to the HMI proprietary properties are rejected with an error
	 */
    
	@Override
	protected ErrorType writeOptionalProperty(int propertyId, int propertyArrayIndex, byte[] asnValue, int valueLength) throws BacnetException 
	{
		ErrorType errorType=null;
		// The common writer runs first, and any error it returns ends the write.
		errorType=commonWriteOptionalProperty(propertyId, propertyArrayIndex, asnValue, valueLength);
		if(errorType != null)
			return errorType;
		switch (propertyId) 
		{
			// Writes to either proprietary id are rejected with this fixed error and leave the
			// property unchanged.
			case 1105:
			case 713:
				errorType = new NErrorType(2, 85);
				break;
		}
		// This switch has no default branch, so every other id leaves errorType null here and is
		// passed to the superclass writer.
		errorType = (errorType == null ? super.writeOptionalProperty(propertyId, propertyArrayIndex, asnValue, valueLength) : errorType);
		return errorType;
    }
    
	/*
	 * This method executes the common changed method.
	 * Also executes the changed function for point mode change
	 */
    @Override 
    public void changed(Property property, Context context)
    {
		if(!commonChanged(property, context))
			return;
    	// Only HMIStatusFlags triggers the point-mode refresh. Other changes that pass the common
    	// check cause no further work here.
    	if ( property.equals(HMIStatusFlags))
    	{
    		BControlPoint point=getPoint();
    		// Recomputes the expected mode with 0 in place of an HOA value, and sets pointMode
    		// only when it differs from that result.
    		if(null!=point && !getPointMode().equals(HonHMIPointModeUtil.getInstance().getPointModeBasedOnSourcePoint(point.getOutStatusValue(), 0)))
			{
				HonHMIPointModeUtil.getInstance().updatePointModeOnCustomDescriptor(this, pointMode, point.getOutStatusValue(), this.getObjectId(), 0);
			}
    	}
    }
    
	@Override
	protected PropertyValue readProperty(int propertyId, int arrayIndex){ 
		PropertyValue value = commonReadProperty(propertyId, arrayIndex); 
		// Falls back to the superclass reader only when the common reader returns null.
		return value == null ? super.readProperty(propertyId, arrayIndex) : value;
	}
	
	@Override
    protected ErrorType writeProperty(int propertyId, int propertyArrayIndex, byte[] asnValue, int valueLength) throws BacnetException  
	{ 
		// Unlike the analog output descriptor, this write falls back to super.writeProperty when
		// the common helper returns null, and no user context is passed.
		ErrorType errorType = commonWriteProperty(propertyId, propertyArrayIndex, asnValue, valueLength, (BIBacnetExportObject)this); 
		return errorType == null ? super.writeProperty(propertyId, propertyArrayIndex, asnValue, valueLength) : errorType;
	}   
 
    @Override
    public void statusChanged()
    { 
    	// When the common status handling returns false, the point-mode refresh is skipped.
    	if(!commonStatusChanged())
    		return;
    	BControlPoint point=getPoint();
    	// Uses the same comparison as changed, with 0 in place of an HOA value, so pointMode is
    	// rewritten only on a real difference.
    	if(null!=point && !getPointMode().equals(HonHMIPointModeUtil.getInstance().getPointModeBasedOnSourcePoint(point.getOutStatusValue(), 0)))
    	{
    		HonHMIPointModeUtil.getInstance().updatePointModeOnCustomDescriptor(this, pointMode, point.getOutStatusValue(),this.getObjectId(), 0);
    	}
    }
	
	/**
	 * This method return the BOutOfServiceExt
	 * 
	 * @return outOfServiceExt Object
	 */
	@Override
    public BOutOfServiceExt getOosExt(){ return commonGetOosExt(this); }
    
	/**
	 * Method to get AlarmExt
	 * 
	 * @return alarmExt
	 */
	public BAlarmSourceExt getAlarmExt(){ return super.getAlarmExt(); }
	
	/*
	 * This method maps the AsnUtil in HonHMI project
	 */
	@Override
	public byte[] toAsnCharacterString(String value)
	{
		// Uses the HMI package's AsnUtil, the same class that encodes the point-in-FAL boolean in
		// readOptionalProperty.
		return AsnUtil.toAsnCharacterString(value);
	}
}
