// Stand-in for the host framework's interface of an object exported to BACnet: its identifier and
// name, the component it exports, and the reading and writing of its properties.
package javax.baja.bacnet.export;

import javax.baja.bacnet.BacnetException;
import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.io.ErrorType;
import javax.baja.bacnet.io.PropertyReference;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.sys.BInterface;

public interface BIBacnetExportObject extends BInterface {
  javax.baja.sys.Type TYPE = javax.baja.sys.Sys.loadType(BIBacnetExportObject.class);

  BBacnetObjectIdentifier getObjectId();
  void setObjectId(BBacnetObjectIdentifier id);
  String getObjectName();
  void setObjectName(String name);
  /** The ord of the exported component, or BOrd.NULL. */
  javax.baja.naming.BOrd getObjectOrd();
  void setObjectOrd(javax.baja.naming.BOrd ord, javax.baja.sys.Context cx);
  /** The exported component, or null. */
  javax.baja.sys.BObject getObject();
  /** Checks the object's configuration again. */
  void checkConfiguration();
  javax.baja.sys.BComplex getParent();
  /** The value of the property, or the error that reading it gives. */
  PropertyValue readProperty(PropertyReference ref);
  /** Writes the value; null when written, else the error. */
  ErrorType writeProperty(PropertyValue value) throws BacnetException;
}
