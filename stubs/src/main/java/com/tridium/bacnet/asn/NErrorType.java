// Stand-in for the host framework's BACnet error type value.
package com.tridium.bacnet.asn;

import javax.baja.bacnet.io.ErrorType;

public class NErrorType implements ErrorType {
  private final int errorClass, errorCode;

  public NErrorType(int errorClass, int errorCode) {
    this.errorClass = errorClass;
    this.errorCode = errorCode;
  }

  @Override public int getErrorClass() { return errorClass; }
  @Override public int getErrorCode() { return errorCode; }
  @Override public String toString() { return "error " + errorClass + ":" + errorCode; }
}
