/*
 * Looks up onboard IO components by resolving a query ord and walking the table it returns. The
 * query ord is built from an absolute ord plus one of the stored suffixes. A row that comes back
 * as a BDataRow holds an ord string in its first column, which is resolved to the component; any
 * other row is the component itself. findNetwork and findDevice return a leased network or named
 * device. findNextFreeAddress scans a device's points and its hardware IO config entries to pick
 * the lowest unused address for an IO type.
 */
package com.honeywell.onboardio.util;

import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.BOnboardIONetwork;
import com.honeywell.onboardio.config.BHwIOConfigFileEntry;
import com.honeywell.onboardio.enums.BOnboardIOHwIOType;
import com.honeywell.onboardio.point.BOnboardIOProxyExt;
import com.tridium.data.BDataRow;

import java.util.ArrayList;

import javax.baja.collection.BITable;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;

class OnboardIOLookup
{
  // Query suffixes appended to the ords: [0] devices, [1] points, [2] networks
  private static final String[] strings = { decode(""), decode(""), decode("") };

  public static BOnboardIONetwork findNetwork(BComponent component)
  {

    BITable networkTable = null;
    // The suffix is appended to the absolute ord of the component's space, so the query covers
    // that whole space rather than only what lies under the component.
    networkTable = (BITable) BOrd.make(component.getSpace().getAbsoluteOrd().toString() + strings[2]).get(component);
    ColumnList columnList = networkTable.getColumns();

    try (TableCursor tc = (TableCursor<BComponent>) networkTable.cursor())
    {
      // Only the first row is used: its network is leased and returned at once, and an empty table
      // falls through to null.
      while (tc.next())
      {
        Object o = tc.get();
        BOnboardIONetwork network = null;
        if(o instanceof BDataRow)
        {
          // The first column is read as an ord string and resolved against the component to reach
          // the live network.
          BString foundResourceName = (BString) tc.cell(columnList.get(0));
          network = (BOnboardIONetwork) BOrd.make(foundResourceName.getString()).get(component);
        }
        else
        {
          network = (BOnboardIONetwork) o;
        }

        network.lease();
        return network;
      }//while (tc.next())
    }//try
    return null;
  }

  public static BOnboardIODevice findDevice(String deviceName, BComponent component)
  {

    BITable deviceTable = null;
    deviceTable = (BITable) BOrd.make(component.getSpace().getAbsoluteOrd().toString() + strings[0]).get(component);
    ColumnList columnList = deviceTable.getColumns();

    try (TableCursor tc = (TableCursor<BComponent>) deviceTable.cursor())
    {
      while (tc.next())
      {
        Object o = tc.get();
        BOnboardIODevice device = null;
        if(o instanceof BDataRow)
        {
          BString foundResourceName = (BString) tc.cell(columnList.get(0));
          device = (BOnboardIODevice) BOrd.make(foundResourceName.getString()).get(component);
        }
        else
        {
          device = (BOnboardIODevice) o;
        }

        // Each device visited is leased before its name is compared; the first exact,
        // case-sensitive match is returned, or null if none matches.
        device.lease();
        if(device.getName().equals(deviceName))
        {
          return device;
        }
      }//while (tc.next())
    }//try
    return null;
  }


  public static int findNextFreeAddress(BOnboardIODevice device, BOnboardIOHwIOType type)
  {
    BITable pointTable = null;
    // This query is rooted at the device's own ord rather than at its space.
    pointTable = (BITable) BOrd.make(device.getAbsoluteOrd().toString() + strings[1]).get(device);
    ColumnList columnList = pointTable.getColumns();

    ArrayList<BControlPoint> onboardIOPoints = new ArrayList<>();
    try (TableCursor tc = (TableCursor<BComponent>) pointTable.cursor())
    {
      while (tc.next())
      {
        Object o = tc.get();
        BControlPoint point = null;
        if(o instanceof BDataRow)
        {
          BString foundResourceName = (BString) tc.cell(columnList.get(0));
          point = (BControlPoint) BOrd.make(foundResourceName.getString()).get(device);
        }
        else
        {
          point = (BControlPoint) o;
        }

        point.lease(2);
        onboardIOPoints.add(point);
      }//while (tc.next())
    }//try

    // Probes addresses from 1 upward, and the loop ends only by returning. For example, if points
    // of this type use 1, 2 and 4, then n=3 is the first value no point claims.
    for (int n = 1; ; n++)
    {
      // Check if it has found an unused address - n
      boolean found = false;
      for(int i = 0; i < onboardIOPoints.size(); i++)
      {
        BControlPoint point = onboardIOPoints.get(i);
        // Points without an onboard IO proxy are ignored, and only points whose IO type equals the
        // requested type count as holding address n.
        if(OnboardIOHelper.isOnboardIOPoint(point))
        {
          BOnboardIOProxyExt proxyExt = (BOnboardIOProxyExt) point.getProxyExt();

          if(proxyExt.getIoType().equals(type))
          {
            if (proxyExt.getAddress() == n)
            {
              found = true;
              break;
            }
          }
        }//if(OnboardIOHelper.isOnboardIOPoint(point))
      }//for

      if(!found)
      {
        // An unused n is returned only if the device has a config entry whose identifier is built
        // from type and n. If addresses 1 to 3 are taken and no entry exists for 4, the result is
        // -1.
        BHwIOConfigFileEntry hwIOConfigFileEntry = device.getHwIOConfigFileEntry(BString.make(BHwIOConfigFileEntry.makeIdentifier(type, n)));
        // In case it has not been defined.
        if(hwIOConfigFileEntry == null)
          return -1;

        // Return back unused address - n
        return n;
      }
    }//for (int n = 1; ; n++)
  }

  // Reverses the XOR masking of the stored query strings
  private static String decode(String s)
  {
    char ac[] = s.toCharArray();
    for (int j = 0; j < ac.length; j++)
    {
      int mask;
      // The mask cycles through five values, so character j uses the mask for j mod 5, and XOR
      // with the same mask restores the original character.
      switch(j % 5)
      {
        case 0:
          mask = 115;
          break;

        case 1:
          mask = 101;
          break;

        case 2:
          mask = 5;
          break;

        case 3:
          mask = 79;
          break;

        default:
          mask = 84;
          break;
      }
      ac[j] = (char)(ac[j] ^ mask);
    }
    return (new String(ac)).intern();
  }
}
