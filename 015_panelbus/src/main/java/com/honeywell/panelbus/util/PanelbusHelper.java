package com.honeywell.panelbus.util;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointType;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDriverContainer;
import javax.baja.driver.point.BProxyExt;
import javax.baja.sys.BComponent;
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

  /**
   * Adds a new panel-bus network to the station's drivers (of the component's station) and
   * gives it back.
   */
  public static BPanelbusNetwork addNewNetwork(BComponent component)
  {
    BComponent root = (BComponent) component.getComponentSpace().getRootComponent();
    BDriverContainer drivers = root.getChildren(BDriverContainer.class)[0];
    BPanelbusNetwork network = new BPanelbusNetwork();
    drivers.add(null, network);
    return network;
  }

  /** The number of terminals of the type on the device's model. */
  private static int countOf(BPanelbusDevice device, BPanelbusPointType type)
  {
    switch (type.getOrdinal())
    {
      case BPanelbusPointType.ANALOG_INPUT: return device.getAiCount();
      case BPanelbusPointType.ANALOG_OUTPUT:
      case BPanelbusPointType.SNAP_ON_IOANALOG_OUTPUT: return device.getAoCount();
      case BPanelbusPointType.DIGITAL_INPUT:
      case BPanelbusPointType.SNAP_ON_IODIGITAL_INPUT: return device.getDiCount();
      case BPanelbusPointType.RELAY_OUTPUT:
      case BPanelbusPointType.SNAP_ON_IORELAY_OUTPUT: return device.getDoCount();
      case BPanelbusPointType.FLOATING_OUTPUT: return device.getFlCount();
      case BPanelbusPointType.UNIVERSAL_INPUT_OUTPUT: return device.getUioCount();
      case BPanelbusPointType.UNIVERSAL_INPUT: return device.getUiCount();
      default: return 0;
    }
  }

  /** True when the device's model has a terminal of the type at the address (from 1). */
  public static boolean isAddressValid(BPanelbusDevice device, BPanelbusPointType type, int address)
  {
    return address >= 1 && address <= countOf(device, type);
  }

  /** True when no point of the device holds the address of the type. */
  public static boolean isAddressAvailable(BPanelbusDevice device, BPanelbusPointType type, int address)
  {
    return device.getPoints().checkAvailableAddress(type, address);
  }

  /** The lowest valid address of the type that no point of the device holds, or -1. */
  public static int findNextFreeAddress(BPanelbusDevice device, BPanelbusPointType type)
  {
    for (int address = 1; isAddressValid(device, type, address); address++)
      if (isAddressAvailable(device, type, address))
        return address;
    return -1;
  }

  /** A new point of the original's type with the original's values. */
  public static BControlPoint createClone(BControlPoint original)
  {
    BControlPoint clone = (BControlPoint) original.getType().getInstance();
    clone.copyFrom(original);
    return clone;
  }
}
