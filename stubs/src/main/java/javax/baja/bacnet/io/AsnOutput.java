// Stand-in for the host framework's writer of ASN.1 encoded BACnet values.
package javax.baja.bacnet.io;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;

public interface AsnOutput {
  void writeBoolean(boolean v);
  void writeUnsignedInteger(long v);
  void writeUnsignedInteger(int tag, long v);
  void writeSignedInteger(int v);
  void writeReal(double v);
  void writeCharacterString(String v);
  void writeCharacterString(String v, javax.baja.bacnet.enums.BCharacterSetEncoding encoding);
  void writeEnumerated(int v);
  void writeEnumerated(int tag, int v);
  void writeObjectIdentifier(BBacnetObjectIdentifier v);
  void writeObjectIdentifier(int tag, BBacnetObjectIdentifier v);
  void writeOpeningTag(int tag);
  void writeClosingTag(int tag);
  void writeEncodedValue(byte[] v);
  byte[] toByteArray();
}
