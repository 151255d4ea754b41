package com.honeywell.panelbus.firmware;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel-bus addresses one firmware step is about: a single address (0..15), or all of them
 * when the address is -1. Any other address makes the set invalid.
 */
public class DeviceAddressSet
{
  public DeviceAddressSet(byte address)
  {
    this.address = address;
  }

  /** True for -1 (all addresses) or an address of the bus (0..15). */
  public static boolean isValid(DeviceAddressSet set)
  {
    return set != null && set.address >= -1 && set.address < PanelbusFwDeviceType.PB_ADDRESS_RANGE;
  }

  /** The addresses of the set, in ascending order. */
  public List<Integer> getAsList()
  {
    List<Integer> list = new ArrayList<>();
    if (address == -1)
    {
      for (int a = 0; a < PanelbusFwDeviceType.PB_ADDRESS_RANGE; a++)
        list.add(a);
    }
    else if (isValid(this))
    {
      list.add((int) address);
    }
    return list;
  }

  private final byte address;
}
