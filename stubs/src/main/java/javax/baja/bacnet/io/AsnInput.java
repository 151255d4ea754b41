// Stand-in for the host framework's reader of ASN.1 encoded BACnet values.
package javax.baja.bacnet.io;

import javax.baja.bacnet.datatypes.BBacnetDate;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.datatypes.BBacnetTime;
import javax.baja.bacnet.datatypes.BBacnetUnsigned;

public interface AsnInput {
  /** The tag number of the next value, without taking it; -1 at the end. */
  int peekTag() throws AsnException;
  boolean isValueTag(int tag);
  /** Takes the next tag (an opening or closing tag, or a value with its content) unread. */
  void skipTag() throws AsnException;
  boolean readBoolean() throws AsnException;
  BBacnetUnsigned readUnsigned() throws AsnException;
  BBacnetUnsigned readUnsigned(int tag) throws AsnException;
  int readUnsignedInt() throws AsnException;
  long readUnsignedInteger(int tag) throws AsnException;
  int readSignedInteger() throws AsnException;
  float readReal() throws AsnException;
  String readCharacterString() throws AsnException;
  String readCharacterString(int tag) throws AsnException;
  byte[] readOctetString() throws AsnException;
  int readEnumerated() throws AsnException;
  int readEnumerated(int tag) throws AsnException;
  BBacnetDate readDate() throws AsnException;
  BBacnetTime readTime() throws AsnException;
  BBacnetObjectIdentifier readObjectIdentifier() throws AsnException;
  BBacnetObjectIdentifier readObjectIdentifier(int tag) throws AsnException;
}
