/*
 * Keeps panelbus device addresses unique within a network when devices or whole folders arrive by
 * copy, paste or add. checkAdd runs first for each incoming device: a copy gets a transient marker
 * slot and skips the address check, while other adds have a clashing address reset by
 * clearDuplicateAddress. Once the folder is running, added walks pasted folders recursively and
 * queues each new device on the network for a firmware check.
 */
package com.honeywell.panelbus;

import com.honeywell.panelbus.enums.BPanelbusDeviceAddress;
import com.honeywell.panelbus.enums.BSnapOnIODeviceAddress;
import com.tridium.sys.schema.NProperty;

import javax.baja.driver.BDeviceFolder;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
/**
 * BPanelbusDeviceFolder contains device objects for panelbus devices
 */
public class BPanelbusDeviceFolder extends BDeviceFolder
{

  public static final String DYNAMIC_SLOT_FOR_DEVICE_FOLDER_COPY_PASTE = decode("");

  /**
   * Marker slot names: index 0 is added to copied devices in checkAdd, index 2 is read and index 1
   * is removed in processDeviceForCopyPaste.
   */
  private static final String[] slotNames = new String[] {

    decode(""), decode(""), decode(""),

  };

  /*+ ------------------------------------------------------------ BEGIN BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BPanelbusDeviceFolder.class);

  /*+ ------------------------------------------------------------ END BAJA AUTO GENERATED CODE ------------------------------------------------------------ +*/

  /**
   * Decodes a string constant stored in encoded form.
   */
  private static String decode(String text)
  {
    final char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      // Each character is XORed with a key picked by its position modulo 5, so the pattern repeats
      // every five characters; position 7, for example, uses the same key as position 2. The
      // result is interned so equal names share one instance.
      switch (i % 5)
      {
      case 0:
        key = 54;
        break;
      case 1:
        key = 115;
        break;
      case 2:
        key = 82;
        break;
      case 3:
        key = 98;
        break;
      default:
        key = 118;
        break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }

  /**
   * Gets the parent panelbus network.
   */
  public final BPanelbusNetwork getPanelbusNetwork()
  {
    // The cast assumes the folder sits under a BPanelbusNetwork; any other network type makes it
    // throw ClassCastException.
    return (BPanelbusNetwork) getNetwork();
  }

  @Override
  public void checkAdd(String propertyName, BValue value, int flags, BFacets facets, Context cx)
  {
    if (value instanceof BPanelbusDevice)
    {
      final BPanelbusDevice device = (BPanelbusDevice) value;
      BPanelbusNetwork.removeDynamicSlotAddedForPointsCopyPasteFolder(device);

      // A copy gets a transient true marker and returns here, skipping both the duplicate-address
      // check and the superclass check.
      if (cx == Context.copying)
      {
        device.add(BPanelbusDeviceFolder.slotNames[0], BBoolean.make(true), Flags.TRANSIENT);
        return;
      }
      // In case of paste or copy paste operation
      if (!((BPanelbusDevice) value).isPanelBusDeviceAddressUndefined())
        clearDuplicateAddress(device);
    }

    super.checkAdd(propertyName, value, flags, facets, cx);
  }

  /**
   * Looks up a device with the same model and address in the parent network; on a match the
   * address is reset to undefined, using the SnapOn IO enum for SnapOn models and the panel bus
   * enum otherwise. Undefined addresses are left as they are.
   */
  private void clearDuplicateAddress(BPanelbusDevice device)
  {
    if (!device.isPanelBusDeviceAddressUndefined())
    {
      if (getPanelbusNetwork().getDevice(device.getModel(), device.getAddress()) != null)
      {
        if (device.getModel().isSnaponIOModel())
        {
          device.setAddress(BSnapOnIODeviceAddress.undefined);
        }
        else
        {
          device.setAddress(BPanelbusDeviceAddress.undefined);
        }
      }
    }
  }

  @Override
  public void renamed(Property property, String oldName, Context cx)
  {
    super.renamed(property, oldName, cx);
    BValue value = ((NProperty) property).value;
    if (value instanceof BPanelbusDevice)
    {
      final BPanelbusDevice device = (BPanelbusDevice) value;
      if (device.isSnaponIODevice() && device.getDeviceAddress() != -1)
      {
        // we have a device - snapon IO device and renamed successfully - to update the point names correctly
        // update configuration changes to snaponIO device
        device.configurationChanged(null);
      }

    }
  }

  @Override
  public void added(Property property, Context cx)
  {
    super.added(property, cx);
    // While the folder is not running, additions skip both the folder walk and the firmware check
    // queueing.
    if (!isRunning())
      return;
    final BValue value = ((NProperty) property).value;

    // Occurs when copy/paste folder in one network to other network
    if (value instanceof BPanelbusDeviceFolder)
    {
      handleDeviceFolderCopyPaste((BPanelbusDeviceFolder) value);
    }
    // Checked apart from the folder case, by slot type, and queued with the add context.
    if (property.getType().is(BPanelbusDevice.TYPE))
    {
      final BPanelbusDevice device = (BPanelbusDevice) ((NProperty) property).value;
      getPanelbusNetwork().addDeviceForFwCheck(device, cx);
    }
  }

  public void handleDeviceFolderCopyPaste(BPanelbusDeviceFolder folder)
  {
    // Depth-first walk: nested folders recurse, devices are processed, and any other child is
    // ignored.
    final BComponent[] children = folder.getChildComponents();
    int length = children.length;
    for (int i = 0; i < length; ++i)
    {
      final BComponent component = children[i];
      if (component instanceof BPanelbusDeviceFolder)
      {
        handleDeviceFolderCopyPaste((BPanelbusDeviceFolder) component);
      }
      else if (component instanceof BPanelbusDevice)
      {
        processDeviceForCopyPaste((BPanelbusDevice) component);
      }
    }

  }

  public void processDeviceForCopyPaste(BPanelbusDevice device)
  {
    // Devices without this marker are left untouched; the cast below assumes the marker holds a
    // BBoolean and compares it by identity with BBoolean.TRUE.
    final BValue value = device.get(slotNames[2]);
    if (null == value)
      return;
    if ((BBoolean) value == BBoolean.TRUE && !device.isPanelBusDeviceAddressUndefined())
    {
      clearDuplicateAddress(device);
    }
    // Runs for every marked device, whether or not its address was cleared.
    device.remove(slotNames[1]);
  }

}
