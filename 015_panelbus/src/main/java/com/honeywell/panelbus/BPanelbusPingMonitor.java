package com.honeywell.panelbus;

import javax.baja.driver.ping.BIPingable;
import javax.baja.driver.ping.BPingMonitor;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Indicates ping features for BPanel bus device
 */

@NiagaraType
public class BPanelbusPingMonitor extends BPingMonitor
{

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  /*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BPanelbusPingMonitor.class);

  /*+ ------------------------------------------------------------ END BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

  ////////////////////////////////////////////////////////////////
  // Methods
  ////////////////////////////////////////////////////////////////

  /**
   * This method indicates whether the device is enabled or disabled. If the device status is disabled, it is not pinged.
   * 
   * @param device{@link BIPingable}
   */
  public boolean isPingEnabled(BIPingable device)
  {
    // Depending on the status, return if pinging is enabled.
    return !device.getStatus().isDisabled();
  }

}
