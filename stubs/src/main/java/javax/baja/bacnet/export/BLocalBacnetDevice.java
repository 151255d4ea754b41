// Stand-in for the host framework's local BACnet device of the station: its identifier and its
// export table (a folder of objects exported to BACnet).
package javax.baja.bacnet.export;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.sys.BComponent;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BLocalBacnetDevice extends BComponent {
  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.make(8, 0), null);
  public static final Property exportTable = newProperty(0, new BFolder(), null);
  public static final Type TYPE = Sys.loadType(BLocalBacnetDevice.class);

  private static final Context BACNET = new BasicContext();

  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }
  public BComponent getExportTable() { return (BComponent)get(exportTable); }

  /** The context of changes made for BACnet. */
  public static Context getBacnetContext() { return BACNET; }

  /** The exported object of the identifier, or null. */
  public BIBacnetExportObject lookupBacnetObject(BBacnetObjectIdentifier id) {
    for (BIBacnetExportObject o : getExportTable().getChildren(BIBacnetExportObject.class))
      if (id.equals(o.getObjectId())) return o;
    return null;
  }

  @Override public Type getType() { return TYPE; }
}
