package com.honeywell.platHMI.services.error;

import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.io.HMIErrorType;
import com.honeywell.platHMI.services.HMIError;

/**
 * The error of a CreateObject: the error between opening and closing tag 0, then the number of the
 * first initial value that failed (context 1; 0 when none did).
 */
public class CreateObjectError extends HMIError
{
  public CreateObjectError(NHMIErrorType error, int firstFailedElementNumber)
  {
    this.error = error;
    this.firstFailedElementNumber = firstFailedElementNumber;
  }

  public int getFirstFailedElementNumber() { return firstFailedElementNumber; }

  @Override
  public int getServiceChoice() { return 10; }

  @Override
  public HMIErrorType getError() { return error; }

  @Override
  public Object[] getErrorParameters() { return new Object[] { firstFailedElementNumber }; }

  @Override
  protected void writeAsn(AsnOutput out)
  {
    out.writeOpeningTag(0);
    error.writeAsn(out);
    out.writeClosingTag(0);
    out.writeUnsignedInteger(1, firstFailedElementNumber);
  }

  private final NHMIErrorType error;
  private final int firstFailedElementNumber;
}
