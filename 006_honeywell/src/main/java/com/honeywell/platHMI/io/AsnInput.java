package com.honeywell.platHMI.io;

import com.honeywell.platHMI.datatypes.BHMIBitString;
import com.honeywell.platHMI.datatypes.BHMIDate;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.datatypes.BHMITime;
import com.honeywell.platHMI.exceptions.AsnException;

/**
 * Reads ASN.1 encoded values. peekTag reads the next tag without taking it; the tag argument of
 * a read names the context tag the value must carry.
 */
public interface AsnInput
{
  int APPLICATION_TAG = 0;
  int CONTEXT_TAG = 1;
  int OPENING_TAG = 2;
  int CLOSING_TAG = 3;
  int END_OF_DATA = -1;

  /** Reads the next tag without taking it; gives back its tag number, or END_OF_DATA. */
  int peekTag() throws AsnException;

  /** The class of the peeked tag: APPLICATION_TAG, CONTEXT_TAG, OPENING_TAG or CLOSING_TAG. */
  int peekEncoding() throws AsnException;

  /** True if the peeked tag is a context value tag of the number. */
  boolean isValueTag(int tag);

  /** True if the peeked tag is the opening tag of the number. */
  boolean isOpeningTag(int tag);

  /** True if the peeked tag is the closing tag of the number. */
  boolean isClosingTag(int tag);

  boolean readBoolean() throws AsnException;
  boolean readBoolean(int tag) throws AsnException;
  long readUnsigned() throws AsnException;
  long readUnsigned(int tag) throws AsnException;
  int readUnsignedInt() throws AsnException;
  int readUnsignedInt(int tag) throws AsnException;
  int readSignedInteger() throws AsnException;
  int readSignedInteger(int tag) throws AsnException;
  float readReal() throws AsnException;
  float readReal(int tag) throws AsnException;
  double readDouble() throws AsnException;
  byte[] readOctetString() throws AsnException;
  byte[] readOctetString(int tag) throws AsnException;
  String readCharacterString() throws AsnException;
  String readCharacterString(int tag) throws AsnException;
  BHMIBitString readBitString() throws AsnException;
  int readEnumerated() throws AsnException;
  int readEnumerated(int tag) throws AsnException;
  BHMIDate readDate() throws AsnException;
  BHMITime readTime() throws AsnException;
  BHMIObjectIdentifier readObjectIdentifier() throws AsnException;
  BHMIObjectIdentifier readObjectIdentifier(int tag) throws AsnException;
  void readNull() throws AsnException;
  void readOpeningTag(int tag) throws AsnException;
  void readClosingTag(int tag) throws AsnException;

  /** The bytes between the opening and closing tags of the number, without them. */
  byte[] readEncodedValue(int tag) throws AsnException;

  /** The bytes left. */
  int available();
}
