package com.honeywell.platHMI.services.error;

import com.honeywell.platHMI.asn.NHMIErrorType;

/**
 * The error of a DeleteObject: error class and code.
 */
public class DeleteObjectError extends SimpleError
{
  public DeleteObjectError(NHMIErrorType error) { super(11, error); }
}
