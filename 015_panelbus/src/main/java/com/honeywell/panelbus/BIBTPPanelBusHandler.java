package com.honeywell.panelbus;

import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

@NiagaraType
public interface BIBTPPanelBusHandler extends BInterface
{

  Type TYPE = Sys.loadType(BIBTPPanelBusHandler.class);

  /**
   * Handle the removal of BTP panel bus network.
   * 
   * @param deviceArray
   */
  void removedPanelBusNetwork(BPanelbusDevice[] deviceArray);

  /**
   * Handle addition of Panel Bus Device
   * 
   * @param deviceComp
   */
  void addedPanelBusDevice(BPanelbusDevice deviceComp);

  /**
   * Handle removal of Panel Bus Device.
   * 
   * @param deviceOrd
   */
  void removedPanelBusDevice(BOrd deviceOrd);

  /**
   * Handle addition of Panel Bus Point
   * 
   * @param deviceComp
   *          The hosting panel bus device.
   * @param pointComp
   *          The child point.
   */
  void addedPanelBusPoint(BPanelbusDevice deviceComp, BControlPoint pointComp);

  /**
   * Handle removal of Panel Bus Point
   * 
   * @param deviceOrd
   *          The hosting panel bus device ord.
   * @param pointOrd
   *          The child point ord.
   */
  void removedPanelBusPoint(BOrd deviceOrd, BOrd pointOrd);

  /**
   * Handle change in primary address and subordinate address of Panel Bus Device / Inpwin address of SnapOn IO Devices.
   * 
   * @param deviceComp
   * @param pointComp
   */
  void handleChangeInTerminalAddress(BPanelbusDevice deviceComp, BControlPoint pointComp);

  /**
   * Handle change in the parameters of a Panel Bus Device.
   * 
   * @param deviceComp
   */
  void handleChangeInDeviceParams(BPanelbusDevice deviceComp);

  /**
   * Handles change in BTP port for a specific bacnet network.
   * 
   */
  void handleChangInPort();

  /**
   * Sets the application ID for BTP objects.
   * 
   * @param existingAppId
   */
  void setApplicationIdForBTPObject(BUuid existingAppId);
}
