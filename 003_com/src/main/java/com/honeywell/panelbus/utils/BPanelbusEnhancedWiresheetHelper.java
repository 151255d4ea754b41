package com.honeywell.panelbus.utils;

import com.honeywell.iocreation.point.BReferencePoint;
import com.honeywell.iocreation.ui.BEnhancedWireSheet;
import com.honeywell.iocreation.util.BIIOCreationHelper;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.iocreation.BUniversalInput;
import com.honeywell.panelbus.iocreation.BUniversalInputOutput;
import com.honeywell.panelbus.point.BPanelbusBooleanPoint;
import com.honeywell.panelbus.point.BPanelbusBooleanWritable;
import com.honeywell.panelbus.point.BPanelbusNumericPoint;
import com.honeywell.panelbus.point.BPanelbusNumericWritable;
import com.honeywell.panelbus.point.BPanelbusPointDeviceExt;
import com.honeywell.panelbus.point.BPanelbusPointFolder;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.util.PanelbusHelper;
import com.honeywell.panelbus.util.PanelbusHelperNVx;

import com.tridium.util.CompUtil;

import java.util.ArrayList;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSubMenuItem;
import javax.baja.ui.Command;

/**
 * The panel-bus helper of the enhanced wire sheet: its menu adds panel-bus points, a dropped
 * universal input or input/output block becomes a panel-bus point, and its commands move edited
 * points and copy referenced points into panel-bus devices.
 */
@NiagaraType
public class BPanelbusEnhancedWiresheetHelper extends BComponent implements BIIOCreationHelper
{
  private BEnhancedWireSheet enhancedWireSheet;

  /** Guard the wire sheet commands read. */
  public static int controlFlag;

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BPanelbusEnhancedWiresheetHelper.class);

  /** The point types the menu adds points of. */
  private static final BPanelbusPointType[] MENU_TYPES = {
    BPanelbusPointType.analogInput, BPanelbusPointType.analogOutput, BPanelbusPointType.digitalInput,
    BPanelbusPointType.relayOutput, BPanelbusPointType.floatingOutput, BPanelbusPointType.universalInput,
    BPanelbusPointType.universalInputOutput };

  @Override
  public BComponent getPanelbusEnhancedWiresheetHelper() { return this; }

  @Override
  public String getIoCreationHelperType() { return BEnhancedWireSheet.PANELBUS_HELPER; }

  @Override
  public void initializeEnhancedWiresheet(BEnhancedWireSheet enhancedWS) { this.enhancedWireSheet = enhancedWS; }

  /**
   * Adds a sub menu with an item per point type; each adds a point of the type to a device that
   * has a free address for it.
   */
  @Override
  public void updateSubMenuItemsForGivenMenu(BMenu menu)
  {
    BMenu panelbusMenu = new BMenu(BPanelbusNetwork.TYPE.getTypeName());
    menu.add(null, new BSubMenuItem(panelbusMenu));
    for (BPanelbusPointType type : MENU_TYPES)
      panelbusMenu.add(null, new AddPointCommand(this, enhancedWireSheet, type.getDisplayTag(null), type, (BPanelbusNetwork) null, -1));
  }

  @Override
  public boolean isPanelbusPoint(BControlPoint point) { return point.getProxyExt() instanceof BPanelbusProxyExt; }

  /**
   * A reference point is needed for a panel-bus point while the wire sheet shows a panel-bus
   * points extension or folder.
   */
  @Override
  public boolean isReferencePointNeed(BControlPoint point)
  {
    BComponent shown = (BComponent) enhancedWireSheet.getCurrentValue();
    return isPanelbusPoint(point) && (shown instanceof BPanelbusPointDeviceExt || shown instanceof BPanelbusPointFolder);
  }

  @Override
  public boolean isValidInstance(BValue value) { return value instanceof BUniversalInput || value instanceof BUniversalInputOutput; }

  /**
   * The command that turns a dropped universal input or input/output block into a panel-bus
   * point at the block's place.
   */
  @Override
  public Command getNewNetworkPointCommand(BValue value)
  {
    if (!isValidInstance(value))
      return null;
    BComponent block = (BComponent) value;
    BPanelbusPointType type = value instanceof BUniversalInput ? BPanelbusPointType.universalInput : BPanelbusPointType.universalInputOutput;
    return new AddPointCommand(this, enhancedWireSheet, type.getDisplayTag(null), type, block.getName(), block.get("wsAnnotation"));
  }

  @Override
  public Command getNewNetworkPointCommandWithRefPointList(ArrayList<BReferencePoint> refPointList)
  {
    return new ReferencePointAddCommand(this, enhancedWireSheet, refPointList);
  }

  @Override
  public Command getEditedNetworkPointCommand(ArrayList<BControlPoint> controlPointList)
  {
    return new MovePointsCommand(this, enhancedWireSheet, controlPointList);
  }

  @Override
  public boolean isBooleanWritable(BControlPoint point) { return point instanceof BPanelbusBooleanWritable; }

  @Override
  public boolean isBooleanPoint(BControlPoint point) { return point instanceof BPanelbusBooleanPoint; }

  @Override
  public boolean isNumericWritable(BControlPoint point) { return point instanceof BPanelbusNumericWritable; }

  @Override
  public boolean isNumericPoint(BControlPoint point) { return point instanceof BPanelbusNumericPoint; }

  static BEnhancedWireSheet getWireSheet(BPanelbusEnhancedWiresheetHelper helper) { return helper.enhancedWireSheet; }

  static BEnhancedWireSheet getWiresheet(BPanelbusEnhancedWiresheetHelper helper) { return helper.enhancedWireSheet; }

  /**
   * The device of the panel-bus points extension or folder the wire sheet shows, or null.
   */
  static BPanelbusDevice getCurrentDevice(BPanelbusEnhancedWiresheetHelper helper)
  {
    Object shown = helper.enhancedWireSheet.getCurrentValue();
    if (shown instanceof BPanelbusPointDeviceExt)
      return (BPanelbusDevice) ((BPanelbusPointDeviceExt) shown).getDevice();
    if (shown instanceof BPanelbusPointFolder)
      return (BPanelbusDevice) ((BPanelbusPointFolder) shown).getDevice();
    return null;
  }

  /**
   * The device a point of the type goes to: the wire sheet's own device when it has a free
   * address for the type, else the first device of the network (or of any panel-bus network of
   * the station, when none is given) that has one; null when none has.
   */
  static BPanelbusDevice findDevice(BPanelbusEnhancedWiresheetHelper helper, BPanelbusPointType type, BPanelbusNetwork network)
  {
    BPanelbusDevice current = getCurrentDevice(helper);
    if (current != null && (network == null || current.getNetwork() == network) && PanelbusHelper.findNextFreeAddress(current, type) != -1)
      return current;
    BPanelbusNetwork[] networks = network != null ? new BPanelbusNetwork[] { network }
      : PanelbusHelperNVx.getNetworks((BComponent) helper.enhancedWireSheet.getCurrentValue());
    for (BPanelbusNetwork n : networks)
      for (BPanelbusDevice device : CompUtil.getDescendants(n, BPanelbusDevice.class))
        if (PanelbusHelper.findNextFreeAddress(device, type) != -1)
          return device;
    return null;
  }
}
