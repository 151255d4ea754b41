// Stand-in for the maker's BACnet helper module: what the custom descriptors of exported points
// share. The descriptor's licence comes first: not licensed, its start puts it in fault (cause
// "not licensed") and stops there, and the panel's reads and writes of it are refused (read
// access denied 2/27, write access denied 2/40). Licensed, each step runs the descriptor's base
// (super*), whose reads give the point's present value and status flags and whose unknown
// properties give property / unknown property; the kinds answer their proprietary properties.
package com.honeywell.honbacnethelper.export.common;

import com.tridium.bacnet.asn.NErrorType;
import com.tridium.bacnet.asn.NReadPropertyResult;

import java.util.logging.Logger;

import javax.baja.alarm.ext.BAlarmSourceExt;
import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.control.BControlPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;

public interface BIHonCommonPointDescriptor extends com.honeywell.honbacnethelper.export.BIHonBacnetCustomDescriptor {
  Logger LOG = Logger.getLogger("hmi.export.common");
  String NOT_LICENSED = "not licensed";

  boolean checkLicense();
  boolean isRunning();
  BControlPoint getPoint();
  BStatus getStatus();
  void setStatus(BStatus status);
  void setFaultCause(String cause);
  BAlarmSourceExt getAlarmExt();
  byte[] toAsnCharacterString(String value);
  void superStarted() throws Exception;
  void superDescendantsStarted() throws Exception;
  void superStationStarted() throws Exception;
  void superChanged(Property property, Context context);
  void superStatusChanged();

  /** Not licensed: fault and false; else the base's start, true unless that left it in fault. */
  default boolean commonStarted(BComponent descriptor, Property description) throws Exception {
    if (!checkLicense()) {
      setFaultCause(NOT_LICENSED);
      setStatus(BStatus.makeFault(getStatus(), true));
      LOG.warning(descriptor.getSlotPath() + ": " + NOT_LICENSED);
      return false;
    }
    superStarted();
    return !getStatus().isFault();
  }

  default void commonDescendantsStarted() throws Exception { if (checkLicense()) superDescendantsStarted(); }

  default void commonStationStarted() throws Exception { if (checkLicense()) superStationStarted(); }

  /** The base's handling, then true when the descriptor is licensed and running. */
  default boolean commonChanged(Property property, Context context) {
    superChanged(property, context);
    return checkLicense() && isRunning();
  }

  /** The base's status handling when licensed; true then. */
  default boolean commonStatusChanged() {
    if (!checkLicense()) return false;
    superStatusChanged();
    return true;
  }

  /** Refused when not licensed; else null: the base answers. */
  default PropertyValue commonReadProperty(int propertyId, int arrayIndex) {
    return checkLicense() ? null : new NReadPropertyResult(propertyId, arrayIndex, new NErrorType(2, 27));
  }

  /** Null: the kind's proprietary properties, then the base's. */
  default PropertyValue commonReadOptionalProperty(int propertyId, int arrayIndex) { return null; }

  /** Refused when not licensed; else null: the base writes. */
  default ErrorType commonWriteProperty(int propertyId, int arrayIndex, byte[] value, int length) throws BacnetException {
    return checkLicense() ? null : new NErrorType(2, 40);
  }

  /** Null: the kind's proprietary properties, then the base's. */
  default ErrorType commonWriteOptionalProperty(int propertyId, int arrayIndex, byte[] value, int length) throws BacnetException { return null; }

  /** The out-of-service extension of the descriptor's point, or null. */
  default BOutOfServiceExt commonGetOosExt(BComponent descriptor) {
    BControlPoint p = getPoint();
    BOutOfServiceExt[] exts = p == null ? new BOutOfServiceExt[0] : p.getChildren(BOutOfServiceExt.class);
    return exts.length == 0 ? null : exts[0];
  }

  /** Keeps a copy of the point's status value in the descriptor's niagaraOverrideValueSave, and logs it. */
  default void updateStatusValueLocalCopyAndLog(BStatusValue value, BControlPoint point, String name) {
    ((BComponent)this).set("niagaraOverrideValueSave", value.newCopy());
    LOG.fine(name + ": " + (point == null ? "" : point.getName()) + " = " + value);
  }

  /** The status value held in the slot of the descriptor, or null. */
  default BStatusValue getBacnetValueInSlot(String slotName, BComponent descriptor) {
    BValue v = descriptor.get(slotName);
    return v instanceof BStatusValue ? (BStatusValue)v : null;
  }
}
