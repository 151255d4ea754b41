package com.honeywell.onboardio.point;

import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.BOnboardIONetwork;
import com.honeywell.onboardio.config.BOnboardIOPointConfig;
import com.honeywell.onboardio.enums.BOnboardIOControlPointType;
import com.honeywell.onboardio.enums.BOnboardIOHwIOType;
import com.honeywell.onboardio.enums.BOnboardIOSensorFailEnum;
import com.honeywell.onboardio.util.BIClNPollable;
import com.honeywell.onboardio.util.DriverLog;
import com.tridium.driver.util.DrUtil;
import com.tridium.ndriver.poll.BINPollable;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.driver.point.BTuningPolicy;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * BOnboardIOProxyExt is the proxy extension for points attached to the 
 * Onboard I/O Network.
 */
public class BOnboardIOProxyExt extends BProxyExt implements BINPollable, BIClNPollable {
	
	/** Last raw value read */
	protected int _lastRawValue = Integer.MIN_VALUE;
	
	/** Last Type that was written. */
	private BOnboardIOHwIOType lastWriteType = null;
	
	/** Last Address that was written. */
	private int lastWriteAddress = -1;
	
	/** Flag to check if a point has an invalid Address on configuration */
	private boolean configFaultInvalidAddr = true; 
	
	/** Flag to check if a point is duplicated */
	private boolean configFaultDuplicate = true; 
	
	/** Flag to check if the fault was moved to the parent point */
	private boolean faultRaised = false;
	
	public BOnboardIOHwIOType getIoType() { return (BOnboardIOHwIOType)get(ioType); }
	public void setIoType(BOnboardIOHwIOType v) { set(ioType, v, null); }
	public int getAddress() { return getInt(address); }
	public void setAddress(int v) { setInt(address, v, null); }
	public BPollFrequency getPollFrequency() { return (BPollFrequency)get(pollFrequency); }
	public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }
	public String getDescription() { return getString(description); }
	public void setDescription(String v) { setString(description, v, null); }
	public BOnboardIOPointConfig getConfig() { return (BOnboardIOPointConfig)get(config); }
	public void setConfig(BOnboardIOPointConfig v) { set(config, v, null); }

	/*
	/////////////////////////////////////////////////////////////////
	// Property "ioType"
	/////////////////////////////////////////////////////////////////
	 */
	
	/** Slot for the {@code ioType} property. */
	public static final Property ioType = newProperty(1, BOnboardIOHwIOType.universalInput, null);

	/*
	/////////////////////////////////////////////////////////////////
	// Property "address"
	/////////////////////////////////////////////////////////////////
	 */
	
	/** Slot for the {@code address} property. */
	public static final Property address = newProperty(1, 0, null);

	/*
	/////////////////////////////////////////////////////////////////
	// Property "pollFrequency"
	/////////////////////////////////////////////////////////////////
	 */
	
	/** Slot for the {@code pollFrequency} property. */
	public static final Property pollFrequency = newProperty(0, BPollFrequency.normal, null);

	/*
	/////////////////////////////////////////////////////////////////
	// Property "description"
	/////////////////////////////////////////////////////////////////
	 */
	
	/** Slot for the {@code description} property. */
	public static final Property description = newProperty(0, "", BFacets.make("", BInteger.make(80)));

	/*
	/////////////////////////////////////////////////////////////////
	// Property "config"
	/////////////////////////////////////////////////////////////////
	 */
	
	/** Slot for the {@code config} property. */
	public static final Property config = newProperty(0, new BOnboardIOPointConfig(), null);

	/*
	/////////////////////////////////////////////////////////////////
	// Class
	/////////////////////////////////////////////////////////////////
	 */
	
	public static final Type TYPE = Sys.loadType(BOnboardIOProxyExt.class);

	@Override
	public Type getType() { return TYPE; }
	
    /**
     * Get the {@link BOnboardIONetwork} associated to this point.
     */
    public final BOnboardIONetwork getOnboardIONetwork()
    {
        return (BOnboardIONetwork)getNetwork(); 
    }

    /**
     * Get the {@link BOnboardIODevice} associated to this point.
     */
    public final BOnboardIODevice getOnboardIODevice()
    { 
        return  (BOnboardIODevice)DrUtil.getParent(this, BOnboardIODevice.TYPE);   
    } 
    
    /**
     * Get the {@link BOnboardIOPointDeviceExt} associated to this point.
     */
    public final BOnboardIOPointDeviceExt getOnboardIOPointDeviceExt()
    {
        return (BOnboardIOPointDeviceExt)getDeviceExt();
    }
    
    /**
     * Returns the instance for the counter property. If
     * no counter property exists, a counter property will
     * be added.
     **/
    private Property counterProperty()
           {
               Property counter = getProperty("");
               
               if (counter == null)
               {
                   String propName = SlotPath.escape("");
                   counter = add(propName, BLong.make(0L), 5);
               }
               
               return counter;
           }
    
    /**
     * Returns the counter value for a counter onboardIO point
     **/
    public long getCounterValue()
           {
               Property p = counterProperty();
               long val = getLong(p);
               return val;
           }
    
    /**
     * Sets the counter value for an counter onboardIO point
     * @param count the new value for the counter.
     **/
    public void setCounterValue(final long count)
           {
               setLong(counterProperty(), count);
           }
    
    /**
     * Override subscribe.
     * Move this point to the subscribed list of points on our parent network.
     */
    @Override
    public void readSubscribed(Context cx) throws Exception
    {
        // Notify the poll scheduler that we are subscribed
        getOnboardIONetwork().getPollScheduler().subscribe(this); 
    }

    /**
     * Override unsubscribe.
     * Move this point to unsubscribed list of points on our parent network.
     */
    @Override
    public void readUnsubscribed(Context cx) throws Exception
    {
        // Notify the poll scheduler that we are unsubscribed
        getOnboardIONetwork().getPollScheduler().unsubscribe(this);  
    }
    
    /**
     * Override descendants started.
     * Registers this point with the alarm poll scheduler.
     */
    @Override
    public void descendantsStarted() throws Exception 
    {
        // Notify the alarm poll scheduler that we are subscribed
        getOnboardIONetwork().getAlarmPollScheduler().subscribe(this);     
    }
    
    /**
     * Override stopped.
     * Removes this point from the alarm poll scheduler.
     */
    @Override
    public void stopped() throws Exception
    {
        // Notify the alarm poll scheduler that we are unsubscribed
        getOnboardIONetwork().getAlarmPollScheduler().unsubscribe(this); 
    }
    
    /**
     * Configure IO for this point.
     *
     * @throws Exception if an exception occurs
     */
    public synchronized void configureIO() throws Exception
    {
        if (getConfig().isConfigurationDone())
            return;
        
        getConfig().configureIO(getIoType());
    }
    
    /**
     * Executed on a poll interval.
     */
    public synchronized void doPoll()
    {
        poll(false);
    }
    
    /**
     * Executed on an alarm poll interval.
     */
    @Override
    public void doPoll(int pollCount)
    {
        poll(true);
    }
    
    /**
     * Execute the poll or alarm check of this point..
     *
     */
    public synchronized void poll(boolean isAlarmPoll)
    {
        // Do not poll until this device is running
        if (!isRunning())
            return;
        
        // Fail out early on a device which has bad configuration caused by invalid Address
        if (isConfigFaultInvalidAddr()) 
        {
            configFailInvalidAddr();
            return;
        }
        
        // Fail out early on a device which has bad configuration caused by duplicated Address
        if (isConfigFaultDuplicate())
        {
            configFailDuplicate();
            return;
        }
        
        if (!getOnboardIONetwork().getPlatform().isInitialized())
            return;
        
        try {
            
            // Check if the point is not numeric and we are trying to scan for alarms
            BControlPoint parentPoint = getParentPoint();
            
            // If we're an Alarm Poll and we don't support this point then we can leave.
            if (isAlarmPoll && !(parentPoint instanceof BOnboardIONumericPoint))
            {
            	return;
            }	
            
            // If we're an Alarm Poll then we know we're a BOnboardIONumericPoint
            if(isAlarmPoll)
            {
                // If alarms are not needed, then we do not need to check this point
                if (!getConfig().isAlarmCheckNeeded())
                    return;
            }
            
            // Update if the IOType or Address has changed
            if (lastWriteType != null && !lastWriteType.equals(getIoType()) ||
            		lastWriteAddress != -1 && lastWriteAddress != getAddress())
                writeZeroToLast(getOnboardIONetwork(), getParentPoint());
            
            // If IO configuration is not done we need to configure the IO first
            if (!getConfig().isConfigurationDone())
                configureIO(); 
            
            // Check if the point is configured for IO or not
            if (!getConfig().isConfigurationReady()) 
                return;
            
            // Read the value.
            int readValue = getOnboardIONetwork().getPlatform().readValue(getIoType(), getConfig().getControlPointType(), getAddress());
            
            // Drop the low 4 bits of the universal input raw value
            if(getIoType().equals(BOnboardIOHwIOType.universalInput))
            	readValue = readValue >> 4;
            
            // Always let counter onboardIO points run through - they always need an update
            if (!getConfig().needsPoll() && !getConfig().getControlPointType().equals(BOnboardIOControlPointType.counterInput))
            {
                long staleTimeMsec = 0L;
                BTuningPolicy policy = getTuningPolicy();
                if (policy != null)
                    staleTimeMsec = policy.getStaleTime().getMillis();
                
         		if (staleTimeMsec > 0 && (getIoType().equals(BOnboardIOHwIOType.binaryInput) || getIoType().equals(BOnboardIOHwIOType.binaryOutput)))
         		{
         			if ( readValue == _lastRawValue )
                    {
                        return;                            
                    }
            	}
         		else if (staleTimeMsec > 0)
         		{
         			// Ignore changes of the raw value within a band of 10 around the last raw value
                    if( readValue >= (_lastRawValue - 10) && readValue <= (_lastRawValue + 10))
                    {
	         			if ( readValue != _lastRawValue )
	                        DriverLog.trace (parentPoint.getName() + "" + _lastRawValue + "" + readValue + "");
	         			return;
                    }
         			DriverLog.trace ("" + parentPoint.getName() + "" + _lastRawValue + "" + readValue + "");
         		}
                else if (!getStatus().isStale() && !isAlarmPoll && readValue == _lastRawValue)
                {
                    return;
                }
            }
            
            _lastRawValue = readValue;
            
            // Input points are updated from the converted input value
            if ((parentPoint instanceof BOnboardIONumericPoint) ||
            		(parentPoint instanceof BOnboardIOBooleanPoint))
            {
                if ((parentPoint instanceof BOnboardIONumericPoint))
                {
                    try
                    {
                        // Check for fail conditions on the value read
                        BOnboardIOSensorFailEnum sensorFail = getConfig().checkSensorFail(readValue);
                        
                        if (sensorFail == null) 
                        {
                            double pointValueDouble = getConfig().convertInputToNumeric(readValue);
                            
                            // For counters we need to add the previous value to the current value
                            if (getConfig().getControlPointType().equals(BOnboardIOControlPointType.counterInput)) 
                            {
                                Property p = counterProperty();
                                double lValue = (double)getLong(p);
                                pointValueDouble += lValue;
                                setLong(p, (long)pointValueDouble);
                            }
                            
                            // Notify the user if logging is enabled
                            if (DriverLog.isTraceOn() && ((BStatusNumeric)getReadValue()).getValue() != pointValueDouble)
                                DriverLog.trace("" + parentPoint.getName() + ""  + readValue);
                            
                            BStatus status = getStatus();
                            String faultCause = getFaultCause();
                            
                            // Check if the point has a lost link fault and we need to remove it                                    
                            if (faultCause.equalsIgnoreCase(lexicon.getText("")) ||
                                faultCause.equalsIgnoreCase(lexicon.getText("")))
                            {
                                status = BStatus.makeFault(status, false);
                            }
                            
                            // Clear the stale flag
                            readOk(new BStatusNumeric(pointValueDouble, BStatus.makeStale(status, false)));
                        } 
                        else 
                        {
                            if (sensorFail.equals(BOnboardIOSensorFailEnum.openCircuit))
                                readFault(lexicon.getText(""));
                            else
                                readFault(lexicon.getText("")); 
                        }
                    }
                    catch (Exception ex)
                    {
                        DriverLog.error(ex.getMessage());
                        readFail(ex.getMessage());
                    }
                }
                else
                {
                    try
                    {
                        // Convert the value to a boolean value
                        Boolean pointValueBoolean = getConfig().convertInputToBoolean(readValue);
                        
                        if (pointValueBoolean != null)
                            readOk(new BStatusBoolean(pointValueBoolean, BStatus.makeStale(getStatus(), false)));
                    }
                    catch (Exception ex)
                    {
                        DriverLog.error(ex.getMessage());
                        readFail(ex.getMessage());
                    }
                }
            }
            else if ((parentPoint instanceof BOnboardIONumericWritable))
            {
                readOk(new BStatusNumeric(getConfig().convertOutputHwToNumeric(readValue), BStatus.makeStale(getStatus(), false)));
            }
            else if ((parentPoint instanceof BOnboardIOBooleanWritable))
            {
                readOk(new BStatusBoolean(getConfig().convertOutputHwToBoolean(readValue), BStatus.makeStale(getStatus(), false)));
            }
            
            // Reset the changed flag of the point once it is polled for updated values          
            if (getConfig().needsPoll())
                getConfig().resetNeedsPoll();
            
        }
        catch (Exception ex)
        {
            DriverLog.error("" + ex.getMessage());
            readFail(ex.getMessage());
        } 
    }
    
    /**
     * Override readFault.
     * Move the fault to our parent point.
     */
    public void readFault(String cause)
    {
        // Move the fault to the remote point we are proxying for.
        BControlPoint parent = getParentPoint();
        
        // Check and see if the a fault has been inidcate for this point if it was overridden on the UI.
        if (parent == null ||
        		!(parent instanceof BIOnboardIOInputPoint) || 
        		(((BIOnboardIOInputPoint)parent).getOverrideValue().getStatus().isOverridden()) || 
        		faultRaised)
        {
            // Completes super.readFail
            super.readFail(cause);  
        }
        else
        {
            ((BIOnboardIOInputPoint)parent).raiseFault(cause);
            faultRaised = true;
        }
    }
    
    /**
     * Raise a readOk call on the device ext object.
     * 
     * @param newValue - Reference to the BStatusValue that holds the new value.
     */
    @Override
    public void readOk(BStatusValue newValue)
    {
        BControlPoint parent = getParentPoint();
        
        if((parent != null) && (parent instanceof BIOnboardIOInputPoint))
        {
        	//Check if there is an override.
            BIOnboardIOInputPoint inputPoint = (BIOnboardIOInputPoint)parent;
            
            // Before doing anything verify that is not a StatusFaultValue or StatusUnackedAlarmValue that may need reseting
            if(faultRaised)
            {
                // A fault on a point without an override keeps the raised fault,
                // an unacked alarm is not handled
                if((!newValue.getStatus().isFault() || inputPoint.getOverrideValue().getStatus().isOverridden()) &&
                		!newValue.getStatus().isUnackedAlarm())
                {
                	// Reset the origional fault status as the origional fault has already been resolved.
                	inputPoint.resetFault();
                    faultRaised = false;
                }
            }
            
            // Does the parent have an overwrite? If yes use it while translate the USER level status of an overwrite to the OVERRIDEN status
            if(inputPoint.getOverrideValue().getStatus().isOverridden())
            {
            	try
            	{
                    //Translate the overwrite from the parents range in the proxied range.
                    getConversion().convertProxyToDevice(this, inputPoint.getOverrideValue(), newValue);
                } 
                catch (Exception ex)
                {
                    //Conversion went wrong, just use the default parent point value.
                	newValue = inputPoint.getOverrideValue();
                }
            }
        }
        
        super.readOk(newValue);
    }
    
    /////////////////////////////////////////////////////////////////
    // Write
    /////////////////////////////////////////////////////////////////
    
    /**
     * Write the point value.
     */
    public boolean write(Context cx) throws Exception
    {
        // Do not write until fully running and onboardio platform successfully initialized
        if (!isRunning())
            return false;
        
        if (!getOnboardIONetwork().getPlatform().isInitialized())
            return false;
        
        // Fail out early on a device which has bad configuration caused by invalid Address
        if (isConfigFaultInvalidAddr())
            return false;
        
        // Fail out early on a device which has bad configuration caused by duplicated Address
        if (isConfigFaultDuplicate())
            return false;
        
        try {
            
            // Update if the IOType or Address has changed
            if (lastWriteType != null && !lastWriteType.equals(getIoType()) ||
            		lastWriteAddress != -1 && lastWriteAddress != getAddress())
                writeZeroToLast(getOnboardIONetwork(), getParentPoint());
            
            // If IO configuration is not done we need to configure the IO first
            if (!getConfig().isConfigurationDone())
                configureIO(); 
            
            // Retrieve the parent point
            BControlPoint parentPoint = getParentPoint();
            
            // Check if this point is defined as writable
            if (!(parentPoint instanceof BOnboardIONumericWritable) && !(parentPoint instanceof BOnboardIOBooleanWritable))
                return false;
            
            BStatusValue statValue = getWriteValue();
            
            float valueToWrite = 0.0f;
            if (parentPoint instanceof BOnboardIONumericWritable)
                valueToWrite = getConfig().convertOutputFromNumeric(((BStatusNumeric)statValue).getValue());
            else if (parentPoint instanceof BOnboardIOBooleanWritable)
                valueToWrite = getConfig().convertOutputFromBoolean(((BStatusBoolean)statValue).getValue());
            
            if (DriverLog.isTraceOn())
                DriverLog.trace("" + parentPoint.getName() + "" + getIoType().toString() + ""  + getAddress() + "" + valueToWrite);
            
            // Write the value.
            getOnboardIONetwork().getPlatform().writeValue(getIoType(), getAddress(), valueToWrite);
            
            // Remember the written IO so it can be zeroed if the IO type or address changes
            lastWriteType = getIoType();
            lastWriteAddress = getAddress();
            
            writeOk(statValue);
            
            // Poll to get the new value immediately
            doPoll();
            
            return true;
        }
        catch (Exception ex)
        {
            DriverLog.error("" + ex.getMessage());
            writeFail(ex.getMessage());
        }
        
        return false;
    }
    
    /**
     * Write zero to the last address written.
     */
    void writeZeroToLast(BOnboardIONetwork net, BControlPoint pt)
    {
        try
        {
            // If the last address wasn't set there is nothing to reset
            if (lastWriteType == null ||
            		lastWriteAddress == -1)
                return;
            
            // If the point isnt writable we don't either
            if (!(pt instanceof BOnboardIONumericWritable) && !(pt instanceof BOnboardIOBooleanWritable))
                return;
            
            float valueToWrite = 0.0f;
            
            if (DriverLog.isTraceOn())
                DriverLog.trace("" + pt.getName() + "" + lastWriteType.toString() + ""  + lastWriteAddress + "" + valueToWrite);
            
            // Write the 0 value to the address before reseting the addresses to what the user has specified
            net.getPlatform().writeValue(lastWriteType, lastWriteAddress, valueToWrite);
        }
        catch (Exception ex)
        {
            DriverLog.error("" + ex.getMessage());
        }
        finally
        {
            lastWriteType = null;
            lastWriteAddress = -1;
        }
    }
    
    /**
     * @return the device ext type.
     */
    public Type getDeviceExtType() { return BOnboardIOPointDeviceExt.TYPE; }
    
    /**
     * @return the point's current access mode.
     */
    public BReadWriteMode getMode()
    {
        // If the parent is one of two points we do support then return readWrite other just Read
        BControlPoint parentPoint = getParentPoint();
        if ((parentPoint instanceof BOnboardIONumericWritable) ||
        		(parentPoint instanceof BOnboardIOBooleanWritable))
            return BReadWriteMode.readWrite;
        else
            return BReadWriteMode.readonly;
    }
    
    /**
     * Utility - point is boolean type.
     */
    public boolean isBoolean()
    {
        return (getParentPoint().getOutStatusValue() instanceof BStatusBoolean);
    }
    
    /**
     * Utility - point is numeric type.
     */
    public boolean isNumeric()
    {
        return (getParentPoint().getOutStatusValue() instanceof BStatusNumeric);
    }
    
    /**
     * Utility - point is string type.
     */
    public boolean isString()
    {
        return (getParentPoint().getOutStatusValue() instanceof BStatusString);
    }
    
    /**
     * Utility - point is enum type.
     */
    public boolean isEnum()
    {
        return (getParentPoint().getOutStatusValue() instanceof BStatusEnum);
    }
    
    @Override
    public void atSteadyState() throws Exception
    {
        super.atSteadyState();
        if (getParentPoint() != null)
            ((BOnboardIOPointDeviceExt)getDeviceExt()).onPointChanged(getParentPoint());
    }
    
    @Override
    public void changed(Property p, Context cx)
    {
        super.changed(p, cx);
        
        // If still starting up or the point was not yet added to the network then we can skip
        if (!isRunning() || getParentPoint() == null)
            return;
        
        // Only worry about some properties being changed
        if (p == ioType ||
        		p == address)
        {
            // If the IOType or Address has changed
            if (lastWriteType != null && !lastWriteType.equals(getIoType()) ||
            		lastWriteAddress != -1 && lastWriteAddress != getAddress())
                writeZeroToLast(getOnboardIONetwork(), getParentPoint());
            
            // Reset the configuration so we know it needs to be reconfigured with the new setting.
            getConfig().resetConfigurationDone();
            
            // Notify the device we are changed
            ((BOnboardIOPointDeviceExt)getDeviceExt()).onPointChanged(getParentPoint());
        }
    }
    
    /**
     * Set the config fault for an invalid address.
     */
    public void configFailInvalidAddr()
    {
        // We have bad configuration due to an invalid Address
        configFaultInvalidAddr = true;
        
        readFail(lexicon.get("", ""));
    }
    
    /**
     * Set the config fault for a duplicated address.
     */
    public void configFailDuplicate()
    {
        configFaultDuplicate = true;
        
        // We need to fail the point due to duplication if it is not failed due to an invalid Address
        if(!configFaultInvalidAddr)
            readFail(lexicon.get("", ""));
    }
    
    /**
     * Clear the config fault for an invalid address.
     */
    public void configOkInvalidAddr()
    {
        if(configFaultInvalidAddr == false) // no need to do anything
            return;
        
        // Clear the configuration fault
        configFaultInvalidAddr = false;
        
        getConfig().resetConfigurationDone();
        
        // If there are no other faults, clear the error from the parent point
        if(configFaultDuplicate == false)
        {
            String faultCause = getFaultCause();

            readReset();
            if (getFaultCause().equals(faultCause)) // clear it in case it was set from something else
                setFaultCause("");
        }
    }
    
    /**
     * Clear the config fault for a duplicated address.
     */
    public void configOkDuplicate()
    {
        if(configFaultDuplicate == false)
            return;
        
        configFaultDuplicate = false;
        
        getConfig().resetConfigurationDone();
        
        // If there are no other faults, clear the error from the parent point
        if(configFaultInvalidAddr == false)
        {
            String faultCause = getFaultCause();

            readReset();
            if (getFaultCause().equals(faultCause)) // clear it in case it was set from something else
                setFaultCause("");
        }
    }
    
    /**
     * Set the fault cause, prefixed with the fault cause of the device.
     *
     * @param cause - The fault cause.
     */
    @Override
    public void setFaultCause(String cause)
    {
        if (!isRunning())
            return;
        
        StringBuilder messageBuff = null;
        
        String deviceFault = getOnboardIOPointDeviceExt().getDevice().getFaultCause();
        
        //Start with the device fault
        if (!deviceFault.trim().isEmpty())
            messageBuff = new StringBuilder(deviceFault);
        else
            messageBuff = new StringBuilder("");
        
        if (cause.isEmpty() == false)
        {
            if (!deviceFault.trim().isEmpty())
            {
                
                messageBuff.append("");
                if (debugMode)
                    messageBuff.append("");
            }
            else
            {
                messageBuff.append("");                              
            }
        }
        
        //Add fault cause
        messageBuff.append(cause);
        
        super.setFaultCause(messageBuff.toString());
        
    }
    
    /**
     * Sets the _lastRawValue
     */
    protected void setLastRawValue(int rawValue)
    {
        _lastRawValue = rawValue;
    }
    
    /**
     * @return the configFaultInvalidAddr
     */
    public boolean isConfigFaultInvalidAddr()
    {
        return configFaultInvalidAddr;
    }
    
    /**
     * @return the configFaultDuplicate
     */
    public boolean isConfigFaultDuplicate()
    {
        return configFaultDuplicate;
    }

    private static Lexicon lexicon;
    public static boolean debugMode;
    public static boolean g;

    static
    {
        // Load lexicon
        lexicon = Lexicon.make(BOnboardIOProxyExt.class);
    }

}
