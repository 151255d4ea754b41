package com.honeywell.honplantcontroller.hmi.utils;

import com.honeywell.honplantcontroller.hmi.dynamiccommision.BHMIExportPointErrorDetail;
import com.honeywell.honplantcontroller.hmi.enums.BHMIErroViewEnum;
import com.honeywell.iocreation.point.BReferencePoint;
import com.honeywell.platHMI.network.BHMINetwork;
import com.honeywell.platHMI.network.device.BHonHMIDevice;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;

/**
 * The export errors of points, schedules and fast access lists in the HMI device's error view
 * (hmiErrorDetails): one detail per component and error, named after the component's slot path
 * and the error.
 */
public final class HonPlantControllerHMIPointExportUtils
{
  private HonPlantControllerHMIPointExportUtils() {}

  /** True for a reference point (a functional copy of a point that the IO creation made). */
  public static boolean isReferencePoint(BComponent component) { return component instanceof BReferencePoint; }

  /**
   * Puts the error of the component in the error view, with the descriptor's object name and
   * identifier (the exported descriptor's, for a name that does not match the one exported).
   */
  public static void updatePointErrorDetails(BComponent component, BIBacnetExportObject descriptor, BIBacnetExportObject exportedDescriptor,
                                             boolean precisionError, boolean nameMismatch, boolean enumRangeError, BHMIErroViewEnum error)
  {
    BHonHMIDevice device = BHMINetwork.hmi();
    if (device == null || component == null) return;
    clearOffExistingPointsInError(component, error);
    BIBacnetExportObject named = nameMismatch && exportedDescriptor != null ? exportedDescriptor : descriptor;
    BHMIExportPointErrorDetail detail = new BHMIExportPointErrorDetail();
    detail.setTargetName(component.getDisplayName(null));
    detail.setSourcePointOrd(component.getSlotPath().toString());
    detail.setStatus(error.getTag());
    detail.setErrorDetails(error.getTag());
    detail.setTimestamp(BAbsTime.now().toString());
    if (named != null)
    {
      detail.setObjectName(named.getObjectName());
      detail.setObjectType(String.valueOf(named.getObjectId().getObjectType()));
      detail.setInstNum(String.valueOf(named.getObjectId().getInstanceNumber()));
    }
    device.getHmiErrorDetails().add(name(component, error), detail);
  }

  /** Takes the error of the component out of the error view. */
  public static void clearOffExistingPointsInError(BComponent component, BHMIErroViewEnum error)
  {
    BHonHMIDevice device = BHMINetwork.hmi();
    if (device == null || component == null) return;
    if (device.getHmiErrorDetails().get(name(component, error)) != null) device.getHmiErrorDetails().remove(name(component, error));
  }

  private static String name(BComponent component, BHMIErroViewEnum error)
  {
    return SlotPath.escape(component.getSlotPath() + "/" + error.getTag());
  }
}
