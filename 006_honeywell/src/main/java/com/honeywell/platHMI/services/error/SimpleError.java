/*
 * Reads and writes an error answer that holds only an error class and code, keeping the service
 * choice it belongs to. read accepts the error either bare or inside opening and closing tag 0,
 * but writeAsn always writes it bare.
 */
package com.honeywell.platHMI.services.error;

import com.honeywell.platHMI.asn.NHMIErrorType;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnInput;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.io.HMIErrorType;
import com.honeywell.platHMI.services.HMIError;

/**
 * An error answer of error class and code only.
 */
public class SimpleError extends HMIError
{
  public SimpleError(int serviceChoice, NHMIErrorType error)
  {
    this.serviceChoice = serviceChoice;
    this.error = error;
  }

  /** Reads an error answer; the error may stand inside opening and closing tag 0. */
  public static SimpleError read(int serviceChoice, AsnInput in) throws AsnException
  {
    // Peeks at the next tag without consuming it, so isOpeningTag can test the wrapped form.
    in.peekTag();
    boolean wrapped = in.isOpeningTag(0);
    if (wrapped) in.readOpeningTag(0);
    NHMIErrorType e = NHMIErrorType.readAsn(in);
    if (wrapped) in.readClosingTag(0);
    // The answer comes back unwrapped, so an error read in the tag 0 form is written back by
    // writeAsn without those tags.
    return new SimpleError(serviceChoice, e);
  }

  @Override
  public int getServiceChoice() { return serviceChoice; }

  @Override
  public HMIErrorType getError() { return error; }

  @Override
  protected void writeAsn(AsnOutput out) { error.writeAsn(out); }

  private final int serviceChoice;
  private final NHMIErrorType error;
}
