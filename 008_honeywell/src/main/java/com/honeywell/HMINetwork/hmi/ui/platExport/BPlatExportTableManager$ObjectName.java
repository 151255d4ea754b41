package com.honeywell.HMINetwork.hmi.ui.platExport;

import com.tridium.workbench.fieldeditors.BStringMgrColFE;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrEditRow;

public class BPlatExportTableManager$ObjectName extends MgrColumn
{
  public BPlatExportTableManager$ObjectName()
  {
    super(BPlatExportTableManager.objectNameHeading, 1);
  }

  @Override
  public Object get(Object o)
  {
    if (!(o instanceof BIBacnetExportObject)) {
      return "";
    }
    BIBacnetExportObject desc = (BIBacnetExportObject) o;
    return desc.getObjectName();
  }

  public BValue load(MgrEditRow row)
    throws Exception
  {
    BComponent comp = row.getTarget();
    if (comp instanceof BIBacnetExportObject) {
      BIBacnetExportObject desc = (BIBacnetExportObject) comp;
      return BString.make(desc.getObjectName());
    }
    return BString.DEFAULT;
  }

  public void save(MgrEditRow mgrEditRow, BValue obj, Context context)
    throws Exception
  {
    BComponent comp = mgrEditRow.getTarget();
    if (comp instanceof BIBacnetExportObject) {
      Property publicSlot = comp.getProperty(objectName);
      comp.set(publicSlot, obj, context);
    }
  }

  public BWbEditor toEditor(MgrEditRow[] mgrEditRows, int col, BWbEditor editor)
    throws Exception
  {
    if ((mgrEditRows == null) || (mgrEditRows.length == 0)) return null;
    BString value = (BString) mgrEditRows[0].getCell(col);

    // only rows that all hold strings can be edited together
    for (int i = 1; i < mgrEditRows.length; i++)
      {
        if (mgrEditRows[i].getCell(col).getClass() != BString.class)
          return null;
        if (BPlatExportTableManager$Column.guard != 0) break;
      }
    BWbFieldEditor fe = new BStringMgrColFE(col);
    if ((editor != null) && (editor.getClass() == fe.getClass()))
      fe = (BWbFieldEditor)editor;

    fe.loadValue(value);
    return fe;
  }

  public void fromEditor(MgrEditRow[] mgrEditRows, int col, BWbEditor editor)
    throws Exception
  {
    BString value = (BString)((BWbFieldEditor) editor).saveValue();

    for (int i = 0; i < mgrEditRows.length; i++)
      {
        mgrEditRows[i].setCell(col, value);
        if (BPlatExportTableManager$Column.guard != 0) break; 
      }
  }

  private static final String decode(char[] chars)
  {
    int cx, limit, key;

    for (cx = 0, limit = chars.length; cx < limit; cx++) {
      switch (cx % 5) {
      case 0: key = 0x44; break;
      case 1: key = 0x35; break;
      case 2: key = 0x32; break;
      case 3: key = 0x6b; break;
      default: key = 0x46;
      }
      chars[cx] = (char) (chars[cx] ^ key);
    }

    return new String(chars).intern();
  }
                         
  private static final char[] objectNameChars = 
    "".toCharArray();
                         
  private static final String objectName = decode(objectNameChars);
}
