package com.honeywell.panelbus.messages;

import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointType;

/**
 * Shared rules of the panel-bus messages: which point type a module's terminals are read as.
 */
public interface PanelbusMessageConst
{
  /**
   * True for the snap-on modules whose terminals are universal inputs/outputs.
   */
  default boolean isUniveralTerminalSupported(BPanelbusDeviceModel model)
  {
    return BPanelbusDeviceModel.isSnapOnUioDevice(model);
  }

  /**
   * The point type a read request of the module's inputs asks for.
   *
   * @param model the module model
   * @param digital true for the binary inputs, false for the analog ones
   */
  default BPanelbusPointType returnInputPointType(BPanelbusDeviceModel model, boolean digital)
  {
    if (isUniveralTerminalSupported(model))
      return BPanelbusPointType.universalInputOutput;
    if (BPanelbusDeviceModel.isSnaponioUiDevice(model))
      return BPanelbusPointType.universalInput;
    if (BPanelbusDeviceModel.isSnaponioDiDevice(model))
      return BPanelbusPointType.snapOnIODigitalInput;
    return digital ? BPanelbusPointType.digitalInput : BPanelbusPointType.analogInput;
  }
}
