/*
 * Exports a structured view whose node type and subordinate list are answered by
 * readOptionalProperty. The node type is written as an enumerated ordinal, and the subordinates
 * are written either as their count or as object identifiers. Every other property is passed to
 * the base descriptor.
 */
package com.honeywell.platHMI.export;

import com.tridium.bacnet.asn.AsnOutputStream;
import com.tridium.bacnet.asn.NReadPropertyResult;
import com.tridium.bacnet.datatypes.BSvoSubordinate;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.bacnet.enums.BBacnetNodeType;
import javax.baja.bacnet.io.PropertyValue;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A structured view exported to the panel: its node type (208) and its subordinate list (211) of
 * the objects it holds, answered here.
 */
@NiagaraType
@NiagaraProperties({
  // Collection is the node type when none has been set.
  @NiagaraProperty(name = "nodeType", type = "BBacnetNodeType", defaultValue = "BBacnetNodeType.collection"),
  @NiagaraProperty(name = "subordinates", type = "BBacnetArray", defaultValue = "new BBacnetArray(BSvoSubordinate.TYPE)")
})
public class BHMIExportFolder extends BHMIObjectDescriptor
{
  public static final Property nodeType = newProperty(0, BBacnetNodeType.collection, null);
  public BBacnetNodeType getNodeType() { return (BBacnetNodeType)get(nodeType); }
  public void setNodeType(BBacnetNodeType v) { set(nodeType, v, null); }

  // An array whose children are read back as BSvoSubordinate entries, in the order they are held.
  public static final Property subordinates = newProperty(0, new BBacnetArray(BSvoSubordinate.TYPE), null);
  public BBacnetArray getSubordinates() { return (BBacnetArray)get(subordinates); }
  public void setSubordinates(BBacnetArray v) { set(subordinates, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIExportFolder.class);

  @Override
  protected PropertyValue readOptionalProperty(int propertyId, int arrayIndex)
  {
    AsnOutputStream out = new AsnOutputStream();
    switch (propertyId)
    {
      case 208:
        // The node type goes out as its ordinal.
        out.writeEnumerated(getNodeType().getOrdinal());
        break;
      case 211:
        BSvoSubordinate[] subs = getSubordinates().getChildren(BSvoSubordinate.class);
        // An array index of 0 asks for the count. With three entries, index 0 gives 3, index 2
        // gives only the second entry, and a negative index gives all three. An index above the
        // count writes nothing and yields an empty value.
        if (arrayIndex == 0) out.writeUnsignedInteger(subs.length);
        else
          for (int i = 0; i < subs.length; i++)
            if (arrayIndex < 0 || arrayIndex == i + 1)
            {
              // Each entry is wrapped in opening and closing tag 0, and its reference's object
              // identifier is written with context tag 0.
              out.writeOpeningTag(0);
              out.writeObjectIdentifier(0, subs[i].getReference().getObjectId());
              out.writeClosingTag(0);
            }
        break;
      default:
        // Any property other than 208 or 211 is answered by the base class.
        return super.readOptionalProperty(propertyId, arrayIndex);
    }
    // The encoded bytes are returned as the result for the requested property and index.
    return new NReadPropertyResult(propertyId, arrayIndex, out.toByteArray());
  }
}
