package com.honeywell.HMINetwork.hmi.ui.platExport;

import com.tridium.bacnet.stack.server.BBacnetExportFolder;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetObjectType;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

public class BPlatExportTableManager$ObjectType extends MgrColumn
{
  public BPlatExportTableManager$ObjectType()
  {
    super(BPlatExportTableManager.objectTypeHeading, 5);
  }

  @Override
  public Object get(Object o)
  {
    if (!(o instanceof BIBacnetExportObject)) {
      return "";
    }
    BIBacnetExportObject desc = (BIBacnetExportObject) o;
    BBacnetObjectIdentifier objectId = desc.getObjectId();
    int typeCode = objectId.getObjectType();

    return TextUtil.toFriendly(BBacnetObjectType.tag(typeCode));
  }

  public BValue load(MgrEditRow row)
    throws Exception
  {
    BComponent comp = row.getTarget();
    if (comp instanceof BIBacnetExportObject) {
      BIBacnetExportObject desc = (BIBacnetExportObject) comp;
      return BDynamicEnum.make(desc.getObjectId().getObjectType(), 
        BEnumRange.make(BBacnetObjectType.TYPE));
    }
    return BString.DEFAULT;
  }

  public void save(MgrEditRow mgrEditRow, BValue obj, Context context)
    throws Exception
  {
    BComponent comp = mgrEditRow.getTarget();
    if (comp instanceof BIBacnetExportObject) {
      Property publicSlot = comp.getProperty(objectType);
      BBacnetObjectIdentifier val = (BBacnetObjectIdentifier)
        comp.get(publicSlot);
      comp.set(publicSlot,
        BBacnetObjectIdentifier.make(((BDynamicEnum) obj).getOrdinal(), val.getInstanceNumber()),
        context);
    }
  }

  public BWbEditor toEditor(MgrEditRow[] mgrEditRows, int col, BWbEditor editor)
    throws Exception
  {
    if ((mgrEditRows == null) || (mgrEditRows.length == 0)) return null;
    BDynamicEnum value = (BDynamicEnum) mgrEditRows[0].getCell(col);
    BWbFieldEditor fe = (BWbFieldEditor)editor;
    if (fe == null)
      fe = BWbFieldEditor.makeFor(value);
    fe.loadValue(value, BFacets.makeEnum(BEnumRange.make(BBacnetObjectType.TYPE)));
    return fe;
  }

  public void fromEditor(MgrEditRow[] mgrEditRows, int col, BWbEditor editor)
    throws Exception
  {
    BDynamicEnum value = (BDynamicEnum) ((BWbFieldEditor)editor).saveValue();
    for (int i = 0; i < mgrEditRows.length; i++)
      {
        if (!(mgrEditRows[i].getTarget() instanceof BBacnetExportFolder))
          mgrEditRows[i].setCell(col, value);
        if (BPlatExportTableManager$Column.guard != 0) break; 
      }
  }

  private static final String decode(char[] chars)
  {
    int cx, limit, key;

    for (cx = 0, limit = chars.length; cx < limit; cx++) {
      switch (cx % 5) {
      case 0: key = 0x5c; break;
      case 1: key = 0x30; break;
      case 2: key = 0x23; break;
      case 3: key = 0x56; break;
      default: key = 0x13;
      }
      chars[cx] = (char) (chars[cx] ^ key);
    }

    return new String(chars).intern();
  }
                         
  private static final char[] objectTypeChars = 
    "".toCharArray();
                         
  private static final String objectType = decode(objectTypeChars);
}
