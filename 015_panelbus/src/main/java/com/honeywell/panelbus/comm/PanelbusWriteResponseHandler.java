package com.honeywell.panelbus.comm;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.messages.PanelbusWriteResponse;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.structs.PanelbusPointValue;
import com.honeywell.panelbus.util.IPanelbusPollGroup;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.basicdriver.util.BBasicPollGroup;

import java.text.MessageFormat;

/**
 Panelbus Write Response Handler
 */
public class PanelbusWriteResponseHandler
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
	
	public PanelbusWriteResponseHandler(BPanelbusDevice device, BPanelbusNetwork network, BBasicPollGroup pollGroup)
  {
    this.device = device;
    this.network = network;
    this.pollGroup = pollGroup;
  }
	
// //////////////////////////////////////////////////////////////////////////
// Notification 
// //////////////////////////////////////////////////////////////////////////
	
	/**
	 Handle notification of response to write (either valid or not).
	 
	 @param response Response message (may be null)
	 @param retry Indication if this is a retry.
	 @param extensions Array of points handled for this response/message sent
	 @param ticks Poll time to store when this is not a retry.
	 */
  public void notify(PanelbusWriteResponse response, boolean retry, BBasicProxyExt[] extensions, long ticks)
  {
    // local copy of debug flag
    final boolean debug = BPanelbusHelper.debugEnabled;
    // if response from remote device is valid
    if ((response != null) && response.getSuccessfulResponse())
    {
    	processResponse(response, retry, extensions, ticks);
    	// if debugging
			if (debug)
			{
				// continue processing remaining code.
			}
			else
			{
				return;
			}
    }
    // if only ping should be performed on remote device (no remote point processing)
    if (network.getPollingAsPing())
    {
      ((IPanelbusPollGroup) pollGroup).setLastPollTicks(0);
      if ((response != null) && (response.getErrorCode() != -1))
      {
        device.pingFail(MessageFormat.format(PanelbusToolkit.getText(strings[0]), response.getErrorCode()));
        // if debugging
        if (debug)
        {
          // continue processing remaining code.
        }
        else
        {
          return;
        }
      }
      device.pingFail(PanelbusToolkit.getText(strings[1]));
    }

  }

// //////////////////////////////////////////////////////////////////////////
// Notification 
// //////////////////////////////////////////////////////////////////////////
  
  /** Handle all valid response processing */
  private void processResponse(PanelbusWriteResponse response, boolean retry, BBasicProxyExt[] extensions, long ticks)
  {
    // if not a retry and this is a valid message.
    if (!retry)
    {
      ((IPanelbusPollGroup) pollGroup).setLastPollTicks(ticks);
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
    pollPoints(response, extensions);
  }

  /** Poll remote points. */
  private void pollPoints(PanelbusWriteResponse response, BBasicProxyExt[] extensions)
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

      final PanelbusPointValue[] pvalues = response.getValues();
      // foreach value
      for (int i = 0; i < pvalues.length; i++)
      {
        if (pvalues[i].getIndex() == ((BPanelbusProxyExt) extensions[j]).getPointAddress())
        {
          ((BPanelbusProxyExt) extensions[j]).pollData(pvalues[i]);
          // if not debugging
          if (!debug)
          {
            // break from values loop
            break;
          }
        }
        // if debugging
        if (debug)
        {
          // break from values loop
          break;
        }
      }
      // if debugging
      if (debug)
      {
        // break from point loop
        break;
      }
    }
  }


// //////////////////////////////////////////////////////////////////////////
// Lexicon
// //////////////////////////////////////////////////////////////////////////

  private static final String[] strings;

  static
  {
    String[] encoded = { "", "" };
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
        return 110;
      case 1:
        return 37;
      case 2:
        return 85;
      case 3:
        return 88;
      default:
        return 70;
    }
  }
}
