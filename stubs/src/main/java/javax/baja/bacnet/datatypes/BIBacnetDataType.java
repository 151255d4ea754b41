// Stand-in for the host framework's interface of a value with a BACnet encoding.
package javax.baja.bacnet.datatypes;

import javax.baja.bacnet.io.AsnException;
import javax.baja.bacnet.io.AsnInput;
import javax.baja.bacnet.io.AsnOutput;
import javax.baja.sys.BInterface;

public interface BIBacnetDataType extends BInterface {
  void writeAsn(AsnOutput out);
  void readAsn(AsnInput in) throws AsnException;
}
