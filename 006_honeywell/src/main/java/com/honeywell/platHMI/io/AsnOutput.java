/*
 * Encodes values into bytes. Each method without a tag argument has an overload with a leading tag
 * that writes the same value context-tagged. Constructed values go between writeOpeningTag and
 * writeClosingTag with the same number, and toByteArray gives the bytes written so far, as
 * readLocalDevice does after a single write.
 */
package com.honeywell.platHMI.io;

import com.honeywell.platHMI.datatypes.BHMIBitString;
import com.honeywell.platHMI.datatypes.BHMIObjectIdentifier;
import com.honeywell.platHMI.datatypes.BHMIOctetString;
import com.honeywell.platHMI.datatypes.BHMIUnsigned;

/**
 * Writes ASN.1 encoded values; a tag argument writes a context-tagged value.
 */
public interface AsnOutput
{
  void writeNull();
  void writeNull(int tag);
  void writeBoolean(boolean val);
  void writeBoolean(int tag, boolean val);
  void writeUnsignedInteger(long val);
  void writeUnsignedInteger(int tag, long val);
  void writeUnsigned(BHMIUnsigned val);
  void writeUnsigned(int tag, BHMIUnsigned val);
  void writeSignedInteger(int val);
  void writeSignedInteger(int tag, int val);
  void writeReal(double val);
  void writeReal(int tag, double val);
  void writeDouble(double val);
  void writeDouble(int tag, double val);
  void writeOctetString(byte[] val);
  void writeOctetString(int tag, byte[] val);
  void writeOctetString(BHMIOctetString val);
  void writeCharacterString(String val);
  void writeCharacterString(int tag, String val);
  void writeBitString(boolean[] val);
  void writeBitString(BHMIBitString val);
  void writeEnumerated(int val);
  void writeEnumerated(int tag, int val);
  void writeDate(int year, int month, int day, int wkday);
  void writeTime(int hour, int min, int sec, int hundredths);
  /**
   * Takes the type and instance as plain ints, while the other two overloads take a
   * BHMIObjectIdentifier.
   */
  void writeObjectIdentifier(int objectType, int instanceNumber);
  void writeObjectIdentifier(BHMIObjectIdentifier val);
  void writeObjectIdentifier(int tag, BHMIObjectIdentifier val);
  void writeEncodedValue(byte[] val);
  void writeEncodedValue(int tag, byte[] val);
  void writeOpeningTag(int tag);
  void writeClosingTag(int tag);
  byte[] toByteArray();
}
