package com.honeywell.panelbus.comm;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.messages.PanelbusDeviceResetRequest;
import com.honeywell.panelbus.messages.PanelbusMessageConst;
import com.honeywell.panelbus.messages.PanelbusReadResponse;
import com.honeywell.panelbus.messages.PanelbusResponse;
import com.honeywell.panelbus.messages.PanelbusScaledValueStruct;
import com.honeywell.panelbus.messages.PanelbusWriteInputPointsAlarmStatusRequest;
import com.honeywell.panelbus.messages.PanelbusWriteScaledValuesRequest;
import com.honeywell.panelbus.point.BPBSnaponIOAnalogInputProxyExt;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.point.BPanelbusReadNumericPollGroup;
import com.honeywell.panelbus.structs.PanelbusPointAlarmStatusStruct;
import com.honeywell.panelbus.structs.PanelbusPointValue;
import com.honeywell.panelbus.structs.PanelbusPointValueExtended;
import com.honeywell.panelbus.util.IPanelbusPollGroup;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.basicdriver.util.BBasicPollGroup;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.control.BControlPoint;
import javax.baja.control.BPointExtension;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;

/**
 Panelbus Read Response Handler
 */
public class PanelbusReadResponseHandler
{
// //////////////////////////////////////////////////////////////////////////
// Properties
// //////////////////////////////////////////////////////////////////////////
	
  private BPanelbusDevice device;
	public BPanelbusDevice getPanelbusDevice() {
		return device;
	}
	
	private BPanelbusNetwork network;
	private BBasicPollGroup pollGroup; 

// //////////////////////////////////////////////////////////////////////////
// Construction 
// //////////////////////////////////////////////////////////////////////////
	
	public PanelbusReadResponseHandler(BPanelbusDevice device, BPanelbusNetwork network, BBasicPollGroup pollGroup)
  {
    this.device = device;
    this.network = network;
    this.pollGroup = pollGroup;
  }
	
// //////////////////////////////////////////////////////////////////////////
// Notification 
// //////////////////////////////////////////////////////////////////////////
	
	/**
	 Handle notification of response to read (either valid or not).
	 
	 @param response Response message (may be null)
	 @param retry Indication if this is a retry.
	 @param extensions Array of points handled for this response/message sent
	 */
  public void notify(PanelbusReadResponse response, boolean retry, BBasicProxyExt[] extensions)
  {
  	// local copy of debug flag
  	final boolean debug = BPanelbusHelper.debugEnabled;
  	failureHandling:
  	{
  	  // if response from remote device is valid
      if ((response != null) && response.getSuccessfulResponse())
      {
      	processResponse(response, retry, extensions);
  			// if debugging
  			if (debug)
  			{
  				// continue processing remaining code.
  			}
  			// else skip failure handling
  			else
  			{
  				break failureHandling;
  			}
      }
      // if only ping should be performed on remote device (no remote point processing)
      if (network.getPollingAsPing())
      {
      	// reset last poll time
      	((IPanelbusPollGroup) pollGroup).setLastPollTicks(0);
      	// if error code is set
        if ((response != null) && (response.getErrorCode() != -1))
        {
          device.pingFail(MessageFormat.format(PanelbusToolkit.getText(strings[2]), Integer.valueOf(response.getErrorCode())));
          // if debugging
          if (debug)
          {
            device.pingFail(PanelbusToolkit.getText(strings[3]));
          }
        }
        else
        {
          device.pingFail(PanelbusToolkit.getText(strings[3]));
        }
      }
  	}

    // send alarm status to universal terminal, if supported
    if ((pollGroup instanceof BPanelbusReadNumericPollGroup) &&
    		((PanelbusMessageConst) pollGroup).isUniveralTerminalSupported(device.getModel())) sendAlarmStatus(device, network, extensions);
  }
  
// //////////////////////////////////////////////////////////////////////////
// Notification 
// //////////////////////////////////////////////////////////////////////////

  /** Handle all valid response processing */
  private void processResponse(PanelbusReadResponse response, boolean retry, BBasicProxyExt[] extensions)
  {
  	boolean isPoll = false;
  	// if not a retry and this is a valid message.
  	if (!retry)
  	{
  	  isPoll = true;
  		// if reset not yet done
  		if (!device.getIsResetDone())
    	{
        if (device.getModel().getOrdinal() == 2)
        {
        	PanelbusDeviceResetRequest resetRequest =
        		 new PanelbusDeviceResetRequest(device.getModel().getOrdinal(), device.getDeviceAddress());
          network.sendSync(resetRequest, BRelTime.make(20L), 0);
        }
        // indicate reset done
        device.setIsResetDone(true);
    	}
    }
    // if polling is used as ping
    if (network.getPollingAsPing())
    {
    	// if device is down
    	if (device.isDown())
    	{
        device.pingOk();
        // reset fails count only for debug mode
        if (BPanelbusHelper.debugEnabled) device.resetFails() ;
      }
    	else
      {
    		device.resetFails();
      }
    }
    // poll the remote points
    boolean pollSuccessful = pollPoints(response, retry, extensions, isPoll);
    // if not retrying and poll was successful.
    if (!retry && pollSuccessful)
    {
    	// store when last poll occured for poll interval
      ((IPanelbusPollGroup) pollGroup).setLastPollTicks(Clock.ticks());
      // reset counter
      ((IPanelbusPollGroup) pollGroup).setUnableToReadCounter(0);
    }
  }
  
  /** Poll remote points. */
  private boolean pollPoints(PanelbusReadResponse response, boolean retry, BBasicProxyExt[] extensions, boolean isPoll)
  {
  	boolean ret = isPoll;
  	// local copy of debug flag
		final boolean debug = BPanelbusHelper.debugEnabled;
  	List<PanelbusScaledValueStruct> scaledValues = new ArrayList<PanelbusScaledValueStruct>();
  	BControlPoint[] devicePointsArray = device.getPoints().getPoints();
  	HashMap<Integer, BPanelbusProxyExt> mapOfPollinPoints = new HashMap<Integer, BPanelbusProxyExt>();
  	HashMap<Integer, PanelbusPointValue> responsePanelbusPointValueList = new HashMap<Integer, PanelbusPointValue>();

  	// get all points from device
  	for (BControlPoint ctrlPoint : devicePointsArray)
  	{
  		// obtain extension associated with point
  		BAbstractProxyExt ext = ctrlPoint.getProxyExt();
  		// if is panelbus proxy extension
  		if (ext instanceof BPanelbusProxyExt)
  		{
  			// obtain PanelBus address for proxy extension
  			mapOfPollinPoints.put(((BPanelbusProxyExt) ext).getPointAddress(), ((BPanelbusProxyExt) ext));
  		}
  		// if debugging
			if (debug)
			{
				// break from proxy extensions loop
				break;
			}
  	}
  	
  	// Map of all points from response
  	PanelbusPointValue[] poolsData = response.getValues();
  	for (int i = 0; i < poolsData.length; i++)
  	{
  		responsePanelbusPointValueList.put(poolsData[i].getIndex(), poolsData[i]);
      // if debugging
			if (debug)
			{
				// break from response points loop
				break;
			}
  	}
  	
  	// poll remote points
  	ret = pollExtensions(retry, extensions, ret, scaledValues, mapOfPollinPoints, responsePanelbusPointValueList, poolsData);
  	
  	// if points remain that were not polled
  	if (!mapOfPollinPoints.isEmpty())
  	{
  		// for each point
  		for (Iterator<Integer> protoxyKeySet = mapOfPollinPoints.keySet().iterator(); protoxyKeySet.hasNext();)
  		{
  			Integer key = (Integer) protoxyKeySet.next();
  			if ((responsePanelbusPointValueList.keySet().contains(key)) &&
  					(mapOfPollinPoints.get(key).getStatus().isValid()) && (mapOfPollinPoints.get(key).isRunning()))
  			{
  				mapOfPollinPoints.get(key).pollData(responsePanelbusPointValueList.get(key));
  				pollGroup.registerProxy(mapOfPollinPoints.get(key));
  			}
  			// if debugging
  			if (debug)
  			{
  				// break from proxy keys loop
  				break;
  			}
  		}
  	}
  	return ret;
  }

  /**
  	 Poll remote device points.
  	 
  	 @param retry Indication if this is a retry
  	 @param extensions Point extensions for poll.
  	 @param causePointFail Initial indication of poll success.
  	 @param scaledValues Values that need scaling.
  	 @param mapOfPollinPoints Map of all local points associated with remote device.
  	 @param responsePanelbusPointValueList List of points from remote device response.
  	 @param poolsData Array of points from remote device response.
  	 @return Indication if point poll was successful.
   */
	private boolean pollExtensions(boolean retry, BBasicProxyExt[] extensions, boolean causePointFail, List<PanelbusScaledValueStruct> scaledValues,
																 HashMap<Integer, BPanelbusProxyExt> mapOfPollinPoints, HashMap<Integer, PanelbusPointValue> responsePanelbusPointValueList,
																 PanelbusPointValue[] poolsData)
	{
  	// local copy of debug flag
  	final boolean debug = BPanelbusHelper.debugEnabled;
  	// foreach point in poll
		for (int j = 0; j < extensions.length; j++)
		{
			// if proxy extension is disabled
			if (!extensions[j].isRunning()) 
			{
				// remove from poll
				pollGroup.unregisterProxy(extensions[j]);
				// if debugging
				if (debug)
				{
					// continue processing remaining code.
				}
				else
				{
					continue;
				}
			}
			// get point associated with proxy extension and poll
  		boolean isPollSuccessful = pollExtension(extensions, scaledValues, j, responsePanelbusPointValueList);
  		
  		// if scaled points exist in poll group
  		// delegate method sends scaled points to device
  		sendScaledValues(scaledValues);
  		
  		// if point was not polled and this is not a retry
			if ((!isPollSuccessful) && (!retry))
			{
				// increments counter in current poll group
				((IPanelbusPollGroup) pollGroup).setUnableToReadCounter(((IPanelbusPollGroup) pollGroup).getUnableToReadCounter() + 1);
				// if this is the 2nd or later failure
				boolean repeatedFailure = (((IPanelbusPollGroup) pollGroup).getUnableToReadCounter()) >= 2;
				if (!repeatedFailure)
				{
					// do not report the poll as successful
					causePointFail = false;
					((IPanelbusPollGroup) pollGroup).getLoggerFromPollGroup().warning(strings[5] + poolsData.length);
				}
				// on repeated failure, or when debugging, cause point fault
				if (repeatedFailure || debug)
				{
					String msg = strings[6] + poolsData.length;
					((BPanelbusProxyExt) extensions[j]).readFault(msg);
					((IPanelbusPollGroup) pollGroup).getLoggerFromPollGroup().severe(msg);
				}
			}
			// if point is successfully polled
			if (isPollSuccessful)
			{
				// remove from map of responding points to should poll points
				mapOfPollinPoints.remove(((BPanelbusProxyExt) extensions[j]).getPointAddress());
			}
			// if debugging
			if (debug)
			{
				// break from point loop
				break;
			}
		}
		return causePointFail;
	}
  
  /**
  	 read points and pass to extensions delegate for processing that point
  	 
  	 @param extensions Point proxy extensions for poll.
  	 @param scaledValues Values that need scaling.
  	 @param j Current index in extensions array.
  	 @param responsePanelbusPointValueList List of points from remote device response.
   */
	private boolean pollExtension(BBasicProxyExt[] extensions, List<PanelbusScaledValueStruct> scaledValues, int j,
																HashMap<Integer, PanelbusPointValue> responsePanelbusPointValueList)
	{
		// did poll read and process this point
		boolean ret = false;
		// get read value
		PanelbusPointValue readVal = responsePanelbusPointValueList.get(((BPanelbusProxyExt) extensions[j]).getPointAddress());
  	// if point matches read data returned
  	if (null != readVal)
  	{
  		// process read data
			((BPanelbusProxyExt) extensions[j]).pollData(readVal);
  		// read was successful
			ret = true;
			// if point value is an extended value
			if (readVal instanceof PanelbusPointValueExtended)
			{
				float scaledValue = -0.0f;
				// obtain current point's value for scaling
				BStatusValue statVal = ((BPanelbusProxyExt) extensions[j]).getParentPoint().getOutStatusValue();
				// if status value is numeric
				if (statVal instanceof BStatusNumeric)
				{
					// cast to float
					scaledValue = (float) ((BStatusNumeric) statVal).getValue();
				}
        // Trace scaled value
        PanelbusToolkit.trace(strings[4] + scaledValue);
        // add scaled value to values to send to device
        scaledValues.add(new PanelbusScaledValueStruct(((BPanelbusProxyExt) extensions[j]).getPointAddress(), scaledValue));
        // remove read/polled point from map of points
        responsePanelbusPointValueList.remove(((BPanelbusProxyExt) extensions[j]).getPointAddress());
			}
  	}
  	return ret;
	}
	
  /**
  	 if scaled points exist in poll group, delegate method sends scaled points to device
  	 
  	 @param scaledValues Values that need scaling.
   */
	private void sendScaledValues(List<PanelbusScaledValueStruct> scaledValues)
	{
		if ((pollGroup instanceof BPanelbusReadNumericPollGroup) && (!scaledValues.isEmpty()))
		{
			PanelbusWriteScaledValuesRequest writeScaledValues = new PanelbusWriteScaledValuesRequest(device.getModel().getOrdinal(),
																																															 device.getDeviceAddress(),
																																															 scaledValues.toArray(new PanelbusScaledValueStruct[0]));
  		PanelbusResponse writeScaledResponse = (PanelbusResponse) network.sendSync(writeScaledValues);
  		// process response
  		PanelbusToolkit.trace((writeScaledResponse.toDebugString()));
		}
	}
	
// //////////////////////////////////////////////////////////////////////////
// Universal Text Terminal 
// //////////////////////////////////////////////////////////////////////////

  /**
  	 Send alarm status.
  	 
  	 @param device Device to send message to.
  	 @param network Current network.
  	 @param proxyExts Current point extensions. 
   */
  private void sendAlarmStatus(BPanelbusDevice device, BPanelbusNetwork network, BBasicProxyExt[] proxyExts)
  {
  	// local copy of debug flag
		final boolean debug = BPanelbusHelper.debugEnabled;
  	// if proxy extensions is empty
  	if ((null != proxyExts) && (proxyExts.length == 0)) return;
  	
  	// if valid network
  	if ((null != network) && (network.getStatus().isValid()))
  	{
    	List<PanelbusPointAlarmStatusStruct> alStatus = new ArrayList<PanelbusPointAlarmStatusStruct>();
    	// foreach point in poll
  		for (int i = 0; i < proxyExts.length; i++)
  		{
  			// if not a supported snap-on
  			if (!(proxyExts[i] instanceof BPBSnaponIOAnalogInputProxyExt))
  			{
  				// if debugging
  				if (debug)
  				{
  					// break of out point loop
  					break;
  				}
  				continue;
  			}
  			// get point extension and parent
  			BPBSnaponIOAnalogInputProxyExt proxyExt = (BPBSnaponIOAnalogInputProxyExt) proxyExts[i];
  			int devicePointAddress = proxyExt.getPointAddress();
  			BControlPoint parentPoint = proxyExt.getParentPoint();
  			String faultCause = proxyExt.getFaultCause();
  			// get list of alarms extensions for point
  			PanelbusPointAlarmStatusStruct alarmStatusStruct  = alarmStatusFromExtensions(proxyExt, devicePointAddress, parentPoint, faultCause);

  			// if no alarm were found
  			if (null == alarmStatusStruct)
  			{
					// obtain fault state
					alarmStatusStruct = faultAlarmStatus(proxyExt, devicePointAddress, faultCause, null);
  			}
  			
  			// if all checks are clear.
				if (null == alarmStatusStruct)
				{
					// make alarm information of no alarm state
					alarmStatusStruct = PanelbusPointAlarmStatusStruct.makeNoAlarm(devicePointAddress);
				}
				
				// if previous isn't set
				if ((null == proxyExt.getPrevPanelBusAlarmStatusStruct()) ||
						// or new alarm state doesn't equal previous alarm state
						(alarmStatusStruct.getTerminalIndex() != proxyExt.getPrevPanelBusAlarmStatusStruct().getTerminalIndex()) ||
						(alarmStatusStruct.getPointStatus() != proxyExt.getPrevPanelBusAlarmStatusStruct().getPointStatus()))
				{
					// add current alarm state to current points status
					alStatus.add(alarmStatusStruct);
					// store current alarm state
					proxyExt.setPrevPanelBusALarmStatusStruct(alarmStatusStruct);
				}
				
				// if debugging
				if (debug)
				{
					// break of out point loop
					break;
				}
  		}
			
			if (!alStatus.isEmpty())
			{
				// write alarm status to device
				final PanelbusWriteInputPointsAlarmStatusRequest writeAlarmStatusRequest = new PanelbusWriteInputPointsAlarmStatusRequest(device.getModel().getOrdinal(), device.getDeviceAddress(), alStatus.toArray(new PanelbusPointAlarmStatusStruct[0]));
	  		PanelbusResponse writeStatusResponse = (PanelbusResponse) network.sendSync(writeAlarmStatusRequest);

				((IPanelbusPollGroup) pollGroup).getLoggerFromPollGroup().fine(writeStatusResponse::toDebugString);
			}
  	}
  }

	/**
	 Obtain proxy extension current alarm state done by getting alarm extensions from BControl Point.
	 
	 @param proxyExt current proxy extension handling poll.
	 @param devicePointAddress Address of point.
	 @param parentPoint Parent BControlPoint for the proxy extension.
	 @param faultCause Cause for fault associated with the proxy extension.
	 
	 @return PanelbusPointAlarmStatusStruct for point or null.
	 */
	private PanelbusPointAlarmStatusStruct alarmStatusFromExtensions(BPBSnaponIOAnalogInputProxyExt proxyExt, int devicePointAddress, BControlPoint parentPoint, String faultCause)
	{
		// local copy of debug flag
		final boolean debug = BPanelbusHelper.debugEnabled;
		
		// get point extensions and store
		BPointExtension[] pointExtensions = parentPoint.getExtensions();
		for (BPointExtension pointExtension : pointExtensions)
		{
			// if extension is an alarm extensions
			if (pointExtension instanceof BAlarmSourceExt)
			{
				// get alarm state
				BAlarmState alarmState = ((BAlarmSourceExt) pointExtension).getAlarmState();
				// Check for high limit first
				if (alarmState.equals(BAlarmState.highLimit))
				{
					// make alarm information of upper limit alarm state
					return PanelbusPointAlarmStatusStruct.makeHighLimitAlarm(devicePointAddress);
				}
				else if (alarmState.equals(BAlarmState.lowLimit))
				{
					// make alarm information of lower limit alarm state
					return PanelbusPointAlarmStatusStruct.makeLowLimitAlarm(devicePointAddress);
				}
				else if (alarmState.equals(BAlarmState.normal) || (alarmState.equals(BAlarmState.fault)))
				{
					// obtain fault state
					PanelbusPointAlarmStatusStruct alarmStatusStruct = faultAlarmStatus(proxyExt, devicePointAddress, faultCause, alarmState);
					if (null != alarmStatusStruct)
					{
						return alarmStatusStruct;
					}
				}
			}
			// if debugging
			if (debug)
			{
				// break out of extension loop
				break;
			}
		}
		return null;
  }

	/**
	 Obtain fault state of proxy extension.
	 
	 @param proxyExt Current proxy extension handling poll.
	 @param devicePointAddress Device or local address of point.
	 @param faultCause Cause of point fault.
	 @param alarmState Alarm state of point.
	 
	 @return PanelbusPointAlarmStatusStruct for fault or null.
	 */
	private PanelbusPointAlarmStatusStruct faultAlarmStatus(BPBSnaponIOAnalogInputProxyExt proxyExt, int devicePointAddress, String faultCause, BAlarmState alarmState)
	{
		// depending on alarm state and causes
		if (faultCause.contains(PanelbusToolkit.getText(strings[1])) || proxyExt.isCustomSensorOpenCiruit())
		{
			// make alarm information of open loop fault state
			return PanelbusPointAlarmStatusStruct.makeOpenLoopAlarm(devicePointAddress);
		}
		else if (faultCause.contains(PanelbusToolkit.getText(strings[0])) || proxyExt.isCustomSensorShortCiruit())
		{
			// make alarm information of short loop fault state
			return PanelbusPointAlarmStatusStruct.makeShortLoopAlarm(devicePointAddress);
		}
		else if (null != alarmState && alarmState.equals(BAlarmState.fault))
		{
			// make alarm information of fault state
			return PanelbusPointAlarmStatusStruct.makeFault(devicePointAddress);
		} 
		return null;
	}

// //////////////////////////////////////////////////////////////////////////
// Lexicon
// //////////////////////////////////////////////////////////////////////////

  private static final String[] strings;

  static
  {
    String[] encoded = { "", "", "", "", "", "", "" };
    for (int n = 0; n < encoded.length; n++)
    {
      encoded[n] = decode(encoded[n]);
    }
    strings = encoded;
  }

  /** Decode an obfuscated string by XOR with a repeating five-value key. */
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    if (chars.length == 0) return "";
    int i = 0;
    do
    {
      chars[i] = (char) (chars[i] ^ keyAt(i % 5));
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }

  /** XOR value for the given key position. */
  private static int keyAt(int position)
  {
    switch (position)
    {
      case 0:
        return 114;
      case 1:
        return 104;
      case 2:
        return 62;
      case 3:
        return 55;
      default:
        return 29;
    }
  }
}
