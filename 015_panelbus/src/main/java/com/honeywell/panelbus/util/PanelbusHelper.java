package com.honeywell.panelbus.util;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;

/**
 * Helpers of the panel-bus points.
 */
public final class PanelbusHelper
{
  private PanelbusHelper()
  {
  }

  /**
   * Shows the point's hand-off-auto property only where its module has hand switches (the snap-on
   * modules with display), and hides it elsewhere.
   */
  public static void updateHoaFlagsAsPerSnapONIODevice(BControlPoint point, Property hoa)
  {
    BPanelbusDevice device = point.getProxyExt() instanceof BProxyExt
      ? (BPanelbusDevice) ((BProxyExt) point.getProxyExt()).getDevice() : null;
    boolean shown = device != null && device.isSnaponIODevice()
      && BPanelbusDeviceModel.isSNapOnIODisplayModel(device.getModel());
    int flags = point.getFlags(hoa);
    point.setFlags(hoa, shown ? flags & ~Flags.HIDDEN : flags | Flags.HIDDEN);
  }
}
