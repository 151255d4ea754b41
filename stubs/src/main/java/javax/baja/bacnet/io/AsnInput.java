// Stand-in for the host framework's reader of ASN.1 encoded BACnet values.
package javax.baja.bacnet.io;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;

public interface AsnInput {
  /** The tag number of the next value, without taking it; -1 at the end. */
  int peekTag() throws AsnException;
  boolean isValueTag(int tag);
  boolean readBoolean() throws AsnException;
  long readUnsigned() throws AsnException;
  long readUnsigned(int tag) throws AsnException;
  int readSignedInteger() throws AsnException;
  float readReal() throws AsnException;
  String readCharacterString() throws AsnException;
  int readEnumerated() throws AsnException;
  int readEnumerated(int tag) throws AsnException;
  BBacnetObjectIdentifier readObjectIdentifier() throws AsnException;
  BBacnetObjectIdentifier readObjectIdentifier(int tag) throws AsnException;
}
