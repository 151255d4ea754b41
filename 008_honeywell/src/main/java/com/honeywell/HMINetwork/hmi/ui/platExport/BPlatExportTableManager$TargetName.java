package com.honeywell.HMINetwork.hmi.ui.platExport;

import java.util.logging.Level;

import javax.baja.bacnet.export.BIBacnetExportObject;
import javax.baja.file.BIFile;
import javax.baja.history.BIHistory;
import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BObject;
import javax.baja.sys.Type;
import javax.baja.workbench.mgr.MgrColumn;

public class BPlatExportTableManager$TargetName extends MgrColumn
{
  public BPlatExportTableManager$TargetName()
  {
    super(BPlatExportTableManager.targetNameHeading);
  }

  @Override
  public Object get(Object o)
  {
    try
    {
      if (!(o instanceof BIBacnetExportObject)) {
        return "";
      }
      BIBacnetExportObject desc = (BIBacnetExportObject) o;
      BOrd targetOrd = desc.getObjectOrd();
      BObject target = targetOrd.get((BObject) o);
      if (target.isComplex())
      {
        return target.asComplex().getName();
      }
      Type type = target.getType();

      if (type.is(BIFile.TYPE))
      {
        return ((BIFile)target).getFileName();
      }
      if (type.is(BIHistory.TYPE))
      {
        return ((BIHistory)target).getId().getHistoryName();
      }
      if (BPlatExportTableManager.logger().isLoggable(Level.FINE)) {
        BPlatExportTableManager.logger().fine(logPrefix + type);
      }
      return type.toString();
    }
    catch (UnresolvedException e)
    {
      return BPlatExportTableManager.unknownValue;
    }
  }

  private static final String decode(char[] chars)
  {
    int cx, limit, key;

    for (cx = 0, limit = chars.length; cx < limit; cx++) {
      switch (cx % 5) {
      case 0: key = 0x05; break;
      case 1: key = 0x2f; break;
      case 2: key = 0x78; break;
      case 3: key = 0x5b; break;
      default: key = 0x60;
      }
      chars[cx] = (char) (chars[cx] ^ key);
    }

    return new String(chars).intern();
  }
                         
  private static final char[] logPrefixChars = 
    "".toCharArray();
                         
  private static final String logPrefix = decode(logPrefixChars);
}
