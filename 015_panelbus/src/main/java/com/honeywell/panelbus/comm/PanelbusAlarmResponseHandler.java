/*
 * Processes read responses for one device's alarm poll group. On a successful response, notify
 * first restores the device's ping state, then hands each returned point value to the proxy whose
 * point address matches, unregistering proxies that stopped running. A regular poll that ends with
 * success stamps the group's last-poll ticks and clears its unable-to-read counter. A null or
 * failed response clears those ticks and reports a ping failure, but only when the network polls
 * as ping.
 */
package com.honeywell.panelbus.comm;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.config.BPanelbusAnalogInputConfig;
import com.honeywell.panelbus.config.BPanelbusPointConfig;
import com.honeywell.panelbus.messages.PanelbusReadResponse;
import com.honeywell.panelbus.point.BPanelbusAlarmPollGroup;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.structs.PanelbusPointValue;
import com.honeywell.panelbus.util.IPanelbusPollGroup;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.tridium.basicdriver.point.BBasicProxyExt;

import java.text.MessageFormat;

import javax.baja.sys.Clock;

/**
 * Handles responses to alarm poll requests and passes the received values to the registered proxies.
 */
public class PanelbusAlarmResponseHandler {
  
  private BPanelbusDevice   panelbusDevice;
  private BPanelbusNetwork  network;
  private BPanelbusAlarmPollGroup alarmPollGroup;
  
  public BPanelbusDevice getPanelbusDevice() { return panelbusDevice; }
  
  public PanelbusAlarmResponseHandler(BPanelbusDevice p_panelbusDevice, BPanelbusNetwork p_network, BPanelbusAlarmPollGroup p_alarmPollGroup) {
    panelbusDevice = p_panelbusDevice;
    network        = p_network;
    alarmPollGroup = p_alarmPollGroup;
  }
  
  /**
   * On receive of a read response pass the values to all proxies, otherwise report a ping failure.
   */
  public void notify(PanelbusReadResponse response, boolean isPing, BBasicProxyExt[] proxies) {
    boolean debug = BPanelbusHelper.debugEnabled;
    
    if ( response != null && response.getSuccessfulResponse() ) { // if response OK
      boolean success = false;
      // For a regular poll success starts true; for a ping it stays false, so a ping never stamps
      // the poll time.
      success = checkPingState(isPing, success);
      
      boolean allValuesPolled = pollProxies(response, isPing, proxies, success);
      
      if ( !isPing && allValuesPolled ) {
        ((IPanelbusPollGroup)alarmPollGroup).setLastPollTicks(Clock.ticks());
        ((IPanelbusPollGroup)alarmPollGroup).setUnableToReadCounter(0);
      }
      // With debugging off, a successful response ends here, so the code below handles a null or
      // unsuccessful response.
      if ( !debug ) { return; }
    }
    if ( network.getPollingAsPing() ) { // ping failed
      ((IPanelbusPollGroup)alarmPollGroup).setLastPollTicks(0L);
      
      // An error code of -1 is treated as no code, so the generic text at index 0 is used instead
      // of the formatted one at index 1.
      if ( response != null && response.getErrorCode() != -1 ) {
        panelbusDevice.pingFail(MessageFormat.format(PanelbusToolkit.getText(messageTexts[1]), Integer.valueOf(response.getErrorCode())));
        if ( !debug ) { return; }
      }
      panelbusDevice.pingFail(PanelbusToolkit.getText(messageTexts[0]));
    }
  }
  
  private boolean checkPingState(boolean isPing, boolean p_success) {
    boolean success = p_success;
    if ( !isPing ) {  // if it isn't ping then polling was OK
      success = true;
    }
    
    // Ping state changes only when the network polls as ping: a device marked down is brought back
    // up, otherwise its failure count is reset.
    if ( network.getPollingAsPing() ) {
      if ( panelbusDevice.isDown() ) {
        panelbusDevice.pingOk();  // notify system, that ping is working again
        if ( !BPanelbusHelper.debugEnabled ) { return success; }
      }
      panelbusDevice.resetFails();  // else just reset fails to 0
    }
    return success;
  }
  
  private boolean pollProxies(PanelbusReadResponse response, boolean isPing, BBasicProxyExt[] proxies, boolean p_success) {
    boolean success = p_success;
    boolean debug = BPanelbusHelper.debugEnabled;
    
    for ( int i=0; i<proxies.length; i++ ) {
      boolean pointContained = false;
      if ( !proxies[i].isRunning() ) { // if this alarm isn't running any more
        alarmPollGroup.unregisterProxy((BPanelbusProxyExt)proxies[i]); // then unsubscribe it
        if ( !debug ) { continue; }
      }
      
      PanelbusPointValue[] vals = response.getValues();
      for ( int j=0; j<vals.length; j++ ) { // loop through all values of alarms
        // A value belongs to a proxy when its index equals the proxy's point address; with
        // debugging off only the first match is passed on.
        if (vals[j].getIndex() == ((BPanelbusProxyExt)proxies[i]).getPointAddress()) { // and check if index matches point address
          ((BPanelbusProxyExt)proxies[i]).pollData(vals[j]);
          pointContained = true;
          if ( !debug ) { break; }
        }
        if ( debug ) { break; }
      }
      
      // A missing value counts as a read failure only on regular polls and only for points without
      // a custom sensor type.
      if ( !pointContained && !isPing && !hasCustomSensorType(proxies[i]) ) {
        success = handleUnableToRead(proxies, success, i, vals);
      }
      if ( debug ) { break; }
    }
    return success;
  }
  
  private boolean handleUnableToRead(BBasicProxyExt[] proxies, boolean p_success, int i, PanelbusPointValue[] vals) {
    boolean success = p_success;
    ((IPanelbusPollGroup)alarmPollGroup).setUnableToReadCounter(((IPanelbusPollGroup)alarmPollGroup).getUnableToReadCounter() + 1);
    
    // The counter grows by one per missing point and is cleared only after a successful regular
    // poll. Example: the first miss makes it 1, so only a warning is logged and success becomes
    // false; a miss at 2 or more faults the proxy and leaves success as passed in.
    if ( ((IPanelbusPollGroup)alarmPollGroup).getUnableToReadCounter() < 2 ) { // do we have repeated unable to read errors?
      success = false;
      ((IPanelbusPollGroup)alarmPollGroup).getLoggerFromPollGroup().warning(messageTexts[3] + vals.length);
      if ( !BPanelbusHelper.debugEnabled ) { return success; }
    }
    
    String errMsg = messageTexts[2] + vals.length;
    ((BPanelbusProxyExt)proxies[i]).readFault(errMsg);
    ((IPanelbusPollGroup)alarmPollGroup).getLoggerFromPollGroup().severe(errMsg);
    return success;
  }
  
  /**
   * Only analog input configs can report a custom sensor type; any other proxy or config gives
   * false.
   */
  private boolean hasCustomSensorType(BBasicProxyExt proxyExt) {
    if ( proxyExt instanceof BPanelbusProxyExt ) {
      BPanelbusPointConfig config = ((BPanelbusProxyExt)proxyExt).getConfig();
      if ( config instanceof BPanelbusAnalogInputConfig ) {
        return ((BPanelbusAnalogInputConfig)config).isCustomSensorType();
      }
    }
    return false;
  }
  
  //////////////////////////////////////////////////////////////////
  // Declarations
  //////////////////////////////////////////////////////////////////
  private static final String[] messageTexts = {
    decode(""),
    decode(""),
    decode(""),
    decode("")
  };
  
  // XOR-decodes a stored text with a five-value repeating key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for ( int i=0; i<chars.length; i++ ) {
      int key;
      // The key cycles by position: the character at position 7 uses 7 % 5 = 2, so it is XORed
      // with 61.
      switch ( i % 5 ) {
        case 0:
          key = 116;
          break;
        case 1:
          key = 108;
          break;
        case 2:
          key = 61;
          break;
        case 3:
          key = 58;
          break;
        default:
          key = 104;
          break;
      }
      chars[i] = (char)(chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
