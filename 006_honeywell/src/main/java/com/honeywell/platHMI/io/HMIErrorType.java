package com.honeywell.platHMI.io;

/**
 * An error answer's error class and error code.
 */
public interface HMIErrorType
{
  int getErrorClass();
  int getErrorCode();
}
