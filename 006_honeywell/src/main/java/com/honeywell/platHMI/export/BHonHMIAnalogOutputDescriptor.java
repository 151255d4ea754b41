/*
 * Exposes a numeric writable control point to the HMI network as a BACnet analog output
 * descriptor, with point mode, point-in-FAL and precision properties added to the base descriptor.
 * Most lifecycle callbacks and BACnet reads and writes call a common* helper first. This class
 * handles its own property ids, or defers to the superclass, only when that helper returns null or
 * reports that handling should continue. The super* pass-throughs give those helpers a way to
 * reach the base behaviour that this class overrides. On start and whenever the point ord changes,
 * a conversion link is built from a slot on the source point to a slot on this descriptor. Status,
 * HMIStatusFlags and HOA changes recompute the point mode from the source point's output status.
 */
package com.honeywell.platHMI.export;

import com.honeywell.honbacnethelper.export.common.BIHonCommonAnalogOutputDescriptor;
import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.honeywell.honbacnethelper.util.BHonBacnetHelperUtil;
import com.honeywell.honbacnethelper.util.HonBacnetUtil;
import com.honeywell.honplantcontroller.hmi.util.HonHMIPointModeUtil;
import com.honeywell.platHMI.network.BHMINetwork;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.Vector;
import java.util.logging.Level;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BInteger;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * Supervisor Driver/ HMI driver
 * This is the exposed descriptor for Analog Output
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
	),
	@NiagaraProperty
	(
	  name     = "pointPrecision",
	  type     = "baja:Integer",
	  defaultValue = "BInteger.make(2)",	
      flags    = 1
	),
	@NiagaraProperty
	(
	  name     = "HOA",
	  type     = "BInteger",
	  defaultValue = "BInteger.make(1)",	
	  flags    = 5
	),
	@NiagaraProperty
	(
	  name		= "niagaraOverrideValueSave",  //saves the niagara point Value
	  type		= "baja:StatusNumeric",
	  defaultValue = "new BStatusNumeric(0, BStatus.nullStatus)",
      flags		= 5
	)
  
  }
)
@NiagaraType
(
		  agent = @AgentOn( 
				    types           = { "control:NumericWritable" },
		            requiredPermissions  = "w"
		           )
)
@SuppressWarnings("unused")

public class BHonHMIAnalogOutputDescriptor extends BHMIAnalogOutputDescriptor implements BIHonCommonAnalogOutputDescriptor,BIHMIExportObject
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
	/*baja:Integer pointPrecision*/
	public int getPointPrecision() { return getInt(pointPrecision); }
	public void setPointPrecision(int v) { setInt(pointPrecision, v, null); }
	/*BInteger HOA*/
	public int getHOA() { return getInt(HOA); }
	public void setHOA(int v) { setInt(HOA, v, null); }
	/*BStatusNumeric niagaraOverrideValueSave*/
	public BStatusNumeric getNiagaraOverrideValueSave() { return (BStatusNumeric)get(niagaraOverrideValueSave); }
	public void setNiagaraOverrideValueSave(BStatusNumeric v) { set(niagaraOverrideValueSave, v, null); }
	
	// These static slots back the getters and setters above, and their defaults match the
	// @NiagaraProperty annotations: pointPrecision starts at 2 and HOA at 1.
	public static final Property objectId                     = newProperty(64, BBacnetObjectIdentifier.make(1));
	public static final Property deviceType                   = newProperty(0, "", null);
	public static final Property pointMode                    = newProperty(1, BHonPointMode.DEFAULT, null);
	public static final Property pointInFAL                   = newProperty(1, BBoolean.make(false).getBoolean(), null);
	public static final Property pointPrecision               = newProperty(1, BInteger.make(2).getInt(), null);
	public static final Property HOA                          = newProperty(5, BInteger.make(1).getInt(), null);
	// Holds a numeric value with its status, starting at 0 with null status.
	public static final Property niagaraOverrideValueSave     = newProperty(5, new BStatusNumeric(0, BStatus.nullStatus), null);

	/////////////////////////////////////////////
	// Type
	/////////////////////////////////////////////
   
	@Override
	public Type getType()
	{
		return TYPE;
	}
	public static final Type TYPE = Sys.loadType(BHonHMIAnalogOutputDescriptor.class);
	
	/** Invokes super started(). */
	public void superStarted()                                             throws Exception { super.started(); } 
	/** Invokes super descendantsStarted(). */
	public void superDescendantsStarted()                                  throws Exception { super.descendantsStarted(); } 
	/** Invokes super stationStarted(). */
	public void superStationStarted()                                      throws Exception { super.stationStarted(); }
	/** Invokes super statusChanged(). */
	public void superStatusChanged()                                       { super.statusChanged(); }
	/** Invokes super validate(). */
	public void superValidate()                                            { super.validate(); }
	/** Invokes super changed(). */
	public void superChanged(Property property, Context context)           { super.changed(property, context); }
	/** Invokes super writeProperty(). */
	public ErrorType superWriteProperty(int propertyId, int propertyArrayIndex, byte[] asnValue, int valueLength) throws BacnetException 
           { return super.writeProperty(propertyId, propertyArrayIndex, asnValue, valueLength); }
	
	/**
	 *  Override checkLicense method to return false.
	 *
	 */
	@Override
	public boolean checkLicense(){return false;}
	/**
	 * Method to get AlarmExt
	 * 
	 * @return alarmExt
	 */
	public BAlarmSourceExt getAlarmExt(){ return super.getAlarmExt(); }
		
	/*
	 *  This method executes the common started() and, if it succeeds,
	 *  builds the conversion link to the source point.
	 *  
	 */
	@Override
	public void started() throws Exception
	{
		try
		{
			// If the common start-up reports failure, the method returns here, so no conversion
			// link is built for a descriptor that did not start.
			if(!commonStarted(this, description))
				return;
		}
		catch(Exception e)
		{
			throw e;
		}
		// Reached only after a successful common start. Linking reads the point through
		// getPoint(), so an unresolved point leaves the descriptor without a link.
		linkPointConversion(this);
	}
	
	// Both descendantsStarted and stationStarted delegate wholly to the common helpers. The base
	// versions run only if those helpers call the super* pass-throughs.
	@Override
	public void descendantsStarted() throws Exception {commonDescendantsStarted();  }
	
	@Override
	public void stationStarted() throws Exception { commonStationStarted(); }
	
	@Override
	protected void addOptionalProps(Vector properties)
	{
		// Appends the three proprietary ids to the list the superclass builds, so they are
		// advertised with the standard optional properties. readOptionalProperty and
		// writeOptionalProperty handle the same three ids.
		super.addOptionalProps(properties);
		// point mode, point in FAL and point precision
		properties.add(BDynamicEnum.make(1105));
		properties.add(BDynamicEnum.make(713));
		properties.add(BDynamicEnum.make(1110));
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
		
		// The common reader takes precedence: any non-null result is returned as is, and the ids
		// below are reached only when it returns null.
		value=commonReadOptionalProperty(propertyId,propertyArrayIndex);
		
		if(value != null)
			return value;
		
		switch (propertyId) 
		{ 
			case 1105: 
				// The point-mode utility encodes the current pointMode value. Its result may still
				// be null, which sends the request on to the superclass below.
				value=HonHMIPointModeUtil.getInstance().readPointMode(propertyId,propertyArrayIndex,getPointMode());
				break;
			case 713:
				value= new NReadPropertyResult(propertyId,propertyArrayIndex,AsnUtil.toAsnBoolean(getPointInFAL()));
				break;
			case 1110:
				// Sent as a BACnet unsigned value, so the default precision of 2 is read as
				// unsigned 2.
				value=new NReadPropertyResult(propertyId,propertyArrayIndex,AsnUtil.toAsnUnsigned(getPointPrecision()));
				break;
			default: 
				break;
		}   
		// Ids not handled above, or handled with a null result, fall through to the superclass
		// reader.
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
			// The three proprietary ids cannot be written over BACnet. Each such write gets this
			// fixed error and leaves the property unchanged.
			case 1105:
			case 713:
			case 1110:
				errorType = new NErrorType(2, 85);
					break;
			default: break;
		}
		// Only ids this class does not reject reach the superclass writer.
		errorType=(errorType!=null?errorType:super.writeOptionalProperty(propertyId, propertyArrayIndex, asnValue, valueLength));
	return errorType;
    }
	
	@Override
	protected ErrorType writeProperty(int propertyId, int propertyArrayIndex, byte[] asnValue, int valueLength) throws BacnetException 
	{ 
		// This write has no fallback to super.writeProperty. The common helper gets this component
		// and the HMI network's current user context, and whatever it returns, null included, goes
		// straight back to the caller.
		return commonWriteProperty(propertyId, propertyArrayIndex, asnValue, valueLength, (BComponent)this, BHMINetwork.hmi().getCurrentUserContext());
	}   
    
 
    @Override
    public void statusChanged()
    { 
    	// When the common status handling returns false, the point-mode refresh is skipped.
    	if(!commonStatusChanged())
    		return;
    	BControlPoint point=getPoint();
     	// Computes the expected mode from the source point's output status and the HOA value.
     	// pointMode is rewritten only when it differs from that result, so an unchanged mode
     	// causes no set.
     	if(null!=point && !getPointMode().equals(HonHMIPointModeUtil.getInstance().getPointModeBasedOnSourcePoint(point.getOutStatusValue(), getHOA())))
    	{
    		HonHMIPointModeUtil.getInstance().updatePointModeOnCustomDescriptor(this, pointMode, point.getOutStatusValue(),this.getObjectId(), getHOA());
    	}
    }
     
    /**
     * This method provides the common utility for updating localCopyAndLog for the Status in Analog Point
     * 
     * @param status
     * 
     * @param sourcePoint
     * 
     */
    public void updateStatusValueLocalCopyAndLog(BStatusValue status,BControlPoint sourcePoint)
	{ 
    	// Delegates to the three-argument form, using this descriptor's slot name as the last
    	// argument.
    	updateStatusValueLocalCopyAndLog(status,sourcePoint,this.getName());
	}
      
	/**
	 * This method convert the point to BACNET Value for specified slot.
	 * 
	 * @param slotName Name of a slot
	 * @return value BACNET supported value
	 */
	public BStatusValue getBacnetValueInSlot(String slotName)
	{
		// Passes this descriptor as the component whose slot is read and converted.
		return getBacnetValueInSlot(slotName,this);
	}
	
	@Override
	protected void validate()
	{
		// Replaces the base validation entirely. super.validate runs only if the common helper
		// calls superValidate.
		commonValidate();
	}
    
	/*
	 * This method executes the common changed method.
	 * Also executes the changed function for point mode change
	 */
	
	@Override
    public void changed(Property property, Context context)
    {
		// A false result from commonChanged stops all further handling of the change.
		if(!commonChanged(property, context))
			return;
    	// An HMIStatusFlags or HOA edit refreshes pointMode the same way statusChanged does. The
    	// early return means these properties never trigger relinking.
    	if (property.equals(HMIStatusFlags) || property.equals(HOA))
    	{
    		BControlPoint point=getPoint();
			if(null!=point && !getPointMode().equals(HonHMIPointModeUtil.getInstance().getPointModeBasedOnSourcePoint(point.getOutStatusValue(), getHOA())))
			{
				HonHMIPointModeUtil.getInstance().updatePointModeOnCustomDescriptor(this, pointMode, point.getOutStatusValue(),this.getObjectId(), getHOA());
			}
			return;
    	}
    	// A new pointOrd rebuilds the conversion link to the point it now references. A null ord
    	// is skipped.
    	if(property.equals(pointOrd) && getPointOrd() != null)
		{
			linkPointConversion(this);
		}
	}
	
	 @Override
	protected PropertyValue readProperty(int propertyId, int propertyArrayIndex) 
	{
		 PropertyValue value=null;
		 value=commonReadProperty(propertyId, propertyArrayIndex);
		 // Falls back to the superclass reader only when the common reader returns null.
		 return ((value!=null) ?value :(value=super.readProperty(propertyId, propertyArrayIndex)));
	}
	/*
	 * This method maps the AsnUtil in HonHMI project
	 */
	@Override
	public byte[] toAsnCharacterString(String value)
	{
		// Uses the HMI package's AsnUtil, not the BACnet AsnUtil imported at the top of the file.
		return com.honeywell.platHMI.asn.AsnUtil.toAsnCharacterString(value);
	}
	
	/*
	 *  This method returns HonBacnetUtil.HMI_IN_PREFIX
	 *  
	 *  This is used by the common methods to prefix descriptors.
	 */
	@Override
	public String getDescriptorInPrefix()
	{
		// The common helpers put this prefix in front of descriptor names.
		return HonBacnetUtil.HMI_IN_PREFIX;
	}
	
	/*
	 *  This method invokes the common method to build conversion link
	 */
	private void linkPointConversion(BComponent descriptor)
	{
		try
		{
			// The cast expects a BNumericWritable, matching the agent type. Any other point class
			// throws ClassCastException, which the outer catch logs.
			BNumericWritable point =(BNumericWritable)this.getPoint();
			
			if(point != null)
			{
				// The source slot is looked up by name on the point, and the target slot by name
				// on the descriptor.
				Slot slot =point.getSlot(this.slotNames[1]);
				try 
				{
					// A missing source slot leaves the descriptor unlinked without raising an
					// error.
					if(null != slot)
					BHonBacnetHelperUtil.coversionLinkTo(point,slot,descriptor,descriptor.getSlot(this.slotNames[0]));
				} 
				catch (Exception e) 
				{
					throw e;
				}
			}
		}
		catch (Exception e)
		{
			try
			{
				// Any linking failure is only logged at FINE with its stack trace, so start-up and
				// ord changes carry on without a link.
				if(HonHMIPointModeUtil.logger.isLoggable(Level.FINE))
				{
					HonHMIPointModeUtil.logger.log(Level.FINE, e.getMessage(), e);
				}
			} 
			catch (Exception ex) 
			{
				throw ex;
			}
		}
	}
	 // Slot names are kept encoded and decoded once, when the class loads. Index 1 names the slot
	 // on the source point and index 0 the slot on this descriptor. Both entries decode the same
	 // text, so they hold the same name.
	 private static final String[] slotNames = new String[] { decodeSlotName("N[\u0012"), decodeSlotName("N[\u0012") };

	/*
	 *  Restores a slot name stored in encoded form.
	 */
	private static String decodeSlotName(String encoded)
	{
		// Each character is XORed with one of five fixed keys, chosen by its position modulo 5;
		// for example, position 7 uses the case-2 key. XOR is its own inverse, so the same keys
		// applied to a plain name produce its encoded form.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 6; break;
				case 1: key = 20; break;
				case 2: key = 83; break;
				case 3: key = 14; break;
				default: key = 44; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the canonical instance of the decoded name.
		return new String(chars).intern();
	}
}
