/*
 * Holds an error class and an error code and moves them to and from the wire as two application
 * enumerated values, class first, which is the order readAsn expects. toString shows both by their
 * tags.
 */
package com.honeywell.platHMI.asn;

import com.honeywell.platHMI.enums.BHMIErrorClass;
import com.honeywell.platHMI.enums.BHMIErrorCode;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.io.HMIErrorType;

/**
 * An error class and error code; on the wire two enumerated values.
 */
public class NHMIErrorType implements HMIErrorType
{
  public NHMIErrorType(int errorClass, int errorCode)
  {
    this.errorClass = errorClass;
    this.errorCode = errorCode;
  }

  @Override
  public int getErrorClass() { return errorClass; }

  @Override
  public int getErrorCode() { return errorCode; }

  public void writeAsn(AsnOutput out)
  {
    // The class goes first and readAsn reads it first; NReadAccessResult writes the same pair
    // between its tags 5.
    out.writeEnumerated(errorClass);
    out.writeEnumerated(errorCode);
  }

  public static NHMIErrorType readAsn(AsnInput in) throws AsnException
  {
    int cls = in.readEnumerated();
    return new NHMIErrorType(cls, in.readEnumerated());
  }

  /**
   * Joins the tag of the class and the tag of the code with a colon.
   */
  public static String toString(int errorClass, int errorCode)
  {
    return BHMIErrorClass.tag(errorClass) + ":" + BHMIErrorCode.tag(errorCode);
  }

  @Override
  public String toString() { return toString(errorClass, errorCode); }

  private final int errorClass;
  private final int errorCode;
}
