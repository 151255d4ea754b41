// Stand-in for the host framework's facts of a BACnet property: id, name, ASN type (application
// tag, negative for constructed values), data type name.
package javax.baja.bacnet.util;

public class PropertyInfo {
  private final int id, asnType;
  private final String name, type, dataType;

  public PropertyInfo(int id, String name, int asnType, String type, String dataType) {
    this.id = id;
    this.name = name;
    this.asnType = asnType;
    this.type = type;
    this.dataType = dataType;
  }

  public int getId() { return id; }
  public String getName() { return name; }
  public int getAsnType() { return asnType; }
  public String getType() { return type; }
  public String getDataType() { return dataType; }
}
