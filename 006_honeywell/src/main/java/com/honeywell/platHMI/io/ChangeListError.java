package com.honeywell.platHMI.io;

import com.honeywell.platHMI.exceptions.AsnException;

/**
 * Consists of an enumerated AckError type and a first failed element number or
 * property ID.
 */
public interface ChangeListError
{
  // ///////////////////////////////////////////////////////////////
  // ASN Parameter Tags
  // ///////////////////////////////////////////////////////////////

  public static final int ERROR_TYPE_TAG = 0;
  /**
   * The tag numbers identify each parameter in the encoding, so changing either value breaks
   * compatibility with encodings that use the current numbers.
   */
  public static final int FIRST_FAILED_ELEMENT_NUMBER_TAG = 1;

  /**
   * Returns the element number of the lowest-numbered element on which a change
   * list operation could not be performed.
   */
  public long getFirstFailedElementNumber();

  /** Writes this ChangeListError to the provided AsnOutput stream. */
  public void writeAsn(AsnOutput asnOutput);

  /** Reads a ChangeListError from the provided AsnInput stream. */
  public void readAsn(AsnInput asnInput)
    throws AsnException;
}
