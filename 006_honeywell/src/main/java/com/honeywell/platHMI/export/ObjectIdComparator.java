package com.honeywell.platHMI.export;

import java.util.Comparator;

import javax.baja.bacnet.export.BIBacnetExportObject;

/**
 * Compares two exported objects by the hash codes of their object identifiers.
 */
class ObjectIdComparator implements Comparator<Object>
{
  
  public int compare(Object obj1, Object obj2)
  {
    BIBacnetExportObject o1 = (BIBacnetExportObject) obj1;
    BIBacnetExportObject o2 = (BIBacnetExportObject) obj2;
    return (int) ((long) o1.getObjectId().hashCode() - o2.getObjectId().hashCode());
  }
}
