/*
 * Holds the bit names of two bit strings and reports their lengths. Each array index is a bit
 * position. For example, index 10 is "createObject", index 12 is "readProperty" and index 20 is
 * "reinitializeDevice", which match the service choices used by the request classes.
 */
package com.honeywell.platHMI.utils;

/**
 * The bit names of the device object's bit strings and their lengths.
 */
public final class HMIBitStringUtil
{
  private HMIBitStringUtil() {}

  public static final String SERVICES_SUPPORTED = "protocolServicesSupported";
  public static final String OBJECT_TYPES_SUPPORTED = "protocolObjectTypesSupported";

  /**
   * Contains 40 names, so getBitStringLength gives 40 for the services bit string. Inserting or
   * reordering names moves every later bit.
   */
  public static final String[] BACNET_SERVICES_SUPPORTED_MAP = {
    "acknowledgeAlarm", "confirmedCovNotification", "confirmedEventNotification", "getAlarmSummary", "getEnrollmentSummary",
    "subscribeCov", "atomicReadFile", "atomicWriteFile", "addListElement", "removeListElement", "createObject", "deleteObject",
    "readProperty", "readPropertyConditional", "readPropertyMultiple", "writeProperty", "writePropertyMultiple",
    "deviceCommunicationControl", "confirmedPrivateTransfer", "confirmedTextMessage", "reinitializeDevice", "vtOpen", "vtClose",
    "vtData", "authenticate", "requestKey", "iAm", "iHave", "unconfirmedCovNotification", "unconfirmedEventNotification",
    "unconfirmedPrivateTransfer", "unconfirmedTextMessage", "timeSynchronization", "whoHas", "whoIs", "readRange",
    "utcTimeSynchronization", "lifeSafetyOperation", "subscribeCovProperty", "getEventInformation" };

  /**
   * Contains 30 names, at positions 0 to 29.
   */
  public static final String[] BACNET_OBJECT_TYPES_SUPPORTED_MAP = {
    "analogInput", "analogOutput", "analogValue", "binaryInput", "binaryOutput", "binaryValue", "calendar", "command", "device",
    "eventEnrollment", "file", "group", "loop", "multiStateInput", "multiStateOutput", "notificationClass", "program", "schedule",
    "averaging", "multiStateValue", "trendLog", "lifeSafetyPoint", "lifeSafetyZone", "accumulator", "pulseConverter", "eventLog",
    "globalGroup", "trendLogMultiple", "loadControl", "structuredView" };

  /** The number of bits of the named bit string; 0 for a name not known. */
  public static int getBitStringLength(String name)
  {
    // The equals call is made on the constant, so a null name falls through to 0 instead of
    // throwing.
    if (SERVICES_SUPPORTED.equals(name)) return BACNET_SERVICES_SUPPORTED_MAP.length;
    if (OBJECT_TYPES_SUPPORTED.equals(name)) return BACNET_OBJECT_TYPES_SUPPORTED_MAP.length;
    // Any other name, including null, has length 0.
    return 0;
  }
}
