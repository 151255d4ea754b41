package com.honeywell.HMINetwork.hmi.ui.platExport;

import com.honeywell.platHMI.datatypes.BNextInstArgs;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

public class BPlatExportTableManager$InstanceNumber extends MgrColumn
{
  public BPlatExportTableManager$InstanceNumber()
  {
    super(BPlatExportTableManager.instanceNumberHeading, 1);
  }

  @Override
  public Object get(Object o)
  {
    if (o instanceof BIBacnetExportObject)
    {
      BIBacnetExportObject desc = (BIBacnetExportObject) o;
      BBacnetObjectIdentifier objectId = desc.getObjectId();
      return new Integer(objectId.getInstanceNumber());
    } else
      return "";
  }

  public BValue load(MgrEditRow row)
    throws Exception
  {
    BComponent comp = row.getTarget();
    if (comp instanceof BIBacnetExportObject)
    {
      BIBacnetExportObject desc = (BIBacnetExportObject) comp;
      BBacnetObjectIdentifier objectId = desc.getObjectId();
      if (comp.isMounted())
        return BInteger.make(objectId.getInstanceNumber());
      BNextInstArgs nextInstArgs = new BNextInstArgs(objectId.getObjectType());
      return ((BPlatExportTableManager) row.getManager()).exportTable.getNextInst(nextInstArgs);
    }
    return BInteger.make(-1);
  }

  public void save(MgrEditRow mgrEditRow, BValue obj, Context context)
    throws Exception
  {
    BComponent comp = mgrEditRow.getTarget();
    if (comp instanceof BIBacnetExportObject)
    {
      BIBacnetExportObject desc = (BIBacnetExportObject) comp;
      BBacnetObjectIdentifier objectId = desc.getObjectId();
      comp.set(comp.getProperty(objectIdentifier),
                  objectId.newId(((BInteger) obj).getInt()), context);
    }
  }

  public BWbEditor toEditor(MgrEditRow[] mgrEditRows, int col, BWbEditor editor)
    throws Exception
  {
    if ((mgrEditRows == null) || (mgrEditRows.length == 0)) return null;
    BValue value = (BInteger) mgrEditRows[0].getCell(col);
    BWbFieldEditor fe = (BWbFieldEditor) editor;
    if (fe == null)
      fe = BWbFieldEditor.makeFor(value);
    fe.loadValue(value, BFacets.makeInt(0, 4194302));
    return fe;
  }

  public void fromEditor(MgrEditRow[] mgrEditRows, int col, BWbEditor editor)
    throws Exception
  {
    int newInt = ((BInteger)((BWbFieldEditor)editor).saveValue()).getInt();

    for (int i = 0; i < mgrEditRows.length; i++)
      {
        mgrEditRows[i].setCell(col, BInteger.make(newInt + i));
        String name = mgrEditRows[i].getName();
        int pos = name.indexOf("");
        if (pos >= 0) {
          String newName = name.substring(0, pos + 1) + (newInt + i);
          mgrEditRows[i].setName(newName);
        }
        if (BPlatExportTableManager$Column.guard != 0) break; 
      }
  }

  private static final String decode(char[] chars)
  {
    int cx, limit, key;

    for (cx = 0, limit = chars.length; cx < limit; cx++) {
      switch (cx % 5) {
      case 0: key = 0x77; break;
      case 1: key = 0x05; break;
      case 2: key = 0x7c; break;
      case 3: key = 0x71; break;
      default: key = 0x6b;
      }
      chars[cx] = (char) (chars[cx] ^ key);
    }

    return new String(chars).intern();
  }
                         
  private static final char[] objectIdentifierChars = 
    "".toCharArray();
                         
  private static final String objectIdentifier = decode(objectIdentifierChars);
}
