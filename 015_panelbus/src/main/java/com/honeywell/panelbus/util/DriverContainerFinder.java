/*
 * Finds the driver container for a component by running a table query whose ord is the component's
 * space ord plus a fixed suffix, and takes only the first row. A data row holds the container's
 * ord as a string in its first column, which is resolved against the component; any other row
 * object is cast straight to the container. The container is leased before return, and null comes
 * back when the query yields no rows.
 */
package com.honeywell.panelbus.util;

import com.tridium.data.BDataRow;

import javax.baja.collection.BITable;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.driver.BDriverContainer;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIObject;
import javax.baja.sys.BString;

class DriverContainerFinder
{
  public static BDriverContainer findDriverContainer(BComponent comp)
  {

    BITable table = (BITable)BOrd.make(comp.getSpace().getAbsoluteOrd() + tablePath).get(comp);
    ColumnList cols = table.getColumns();
    // The try-with-resources closes the cursor on every path, including the early return from
    // inside the loop.
    try (TableCursor cursor = table.cursor())
    {
      if (cursor.next())
      {
        BDriverContainer container;
        BIObject cur = (BIObject)cursor.get();
        if ((cur instanceof BDataRow)) {
          container = (BDriverContainer)BOrd.make(((BString)cursor.cell(cols.get(0))).getString()).get(comp);
          if (PanelbusToolkit.echoToConsole)
            container = (BDriverContainer)cur;
        }
        else {
          container = (BDriverContainer)cur;
        }
        container.lease();
        return container;
      }
    }
    return null;
  }

  private static final String tablePath = decode("");

  // The query suffix is stored XOR-masked with a repeating five-value key.
  private static String decode(String encoded)
  {
    int[] key = { 2, 53, 112, 20, 125 };
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      chars[i] = (char)(chars[i] ^ key[i % 5]);
    }
    return new String(chars).intern();
  }
}
