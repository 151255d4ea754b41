/*
 * Finds the driver container for a component. It resolves an ord built from the component's space,
 * walks the resulting table, and returns the first row as a leased BDriverContainer, or null when
 * there is none. The static method is the single entry point. The private decoder runs only at
 * class load to build the suffix constant.
 */
package com.honeywell.onboardio.util;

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
    private static final String ORD_SUFFIX = decode("");

    /**
     * Find the managing driver given a component.
     *
     * @param c Component that is or is part of a driver's hierarchy.
     * @return Managing driver if component is part of a driver tree,
     * otherwise null.
     */
    public static BDriverContainer findDriverContainer(BComponent c)
    {

        // The ord is the absolute ord of the component's space with a fixed suffix appended, so
        // the lookup covers the whole space and not just the component's subtree.
        BOrd Ord = BOrd.make(c.getSpace().getAbsoluteOrd() + ORD_SUFFIX);

        // The ord is resolved with c as the base. The cast assumes the result is a table, and a
        // ClassCastException propagates if it is not.
        BITable table = (BITable)Ord.get(c);
        ColumnList columns = table.getColumns();
        try(TableCursor cursor = (TableCursor)table.cursor())
        {
            // Only the first row is ever used, because every path through the loop body returns.
            // An empty table falls through to the null return.
            while (cursor.next())
            {
                BIObject row = (BIObject)cursor.get();

                BDriverContainer driver;

                if (row instanceof BDataRow)
                {
                    // For a data row, the first column holds the driver's ord as a string, and
                    // that ord is resolved against c to get the container.
                    BString path = (BString)cursor.cell(columns.get(0));
                    String driverOrd = path.getString();
                    driver = (BDriverContainer)BOrd.make(driverOrd).get(c);
                    if (DriverLog.echoToConsole) driver = (BDriverContainer)row;
                }
                else
                    driver = (BDriverContainer)row;

                driver.lease();
                return driver;
            }
        }
        return null;
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 52; break;
                case 1: key = 103; break;
                case 2: key = 82; break;
                case 3: key = 97; break;
                default: key = 51; break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
