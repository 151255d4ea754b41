package com.honeywell.iocreation.util;

import com.tridium.data.BDataRow;

import javax.baja.collection.BITable;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.driver.BDriverContainer;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIObject;
import javax.baja.sys.BString;

/**
 * Utility class for obtaining the driver container.
 */
class DriverContainerFinder
{
    private final static String ordSuffix = unmask("");

    /**
     * Reverses the XOR masking applied to this class's string constants.
     */
    private static String unmask(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Find the driver container and lease it.
     * @param  c Location for search.
     * @return The driver container, or null if the table has no rows.
     */
    public static BDriverContainer findDriverContainer(BComponent c) {
    	boolean verbose = ModuleLog.consoleEcho != 0;

        BString deviceContainer;
        BDriverContainer temp = null;
        
        BOrd netOrd = BOrd.make(c.getSpace().getAbsoluteOrd() + ordSuffix);
        BITable<?> containerTable = (BITable<?>) netOrd.get(c);
        
        ColumnList columns = containerTable.getColumns();
        
        try (TableCursor<?> cursor = containerTable.cursor()) {
            while (cursor.next()) {
               BIObject row = (BIObject) cursor.get();
               if (row instanceof BDataRow) {
                    // the first column holds the ord of the container
                    deviceContainer = (BString) cursor.cell(columns.get(0));
                    BOrd ord = BOrd.make(deviceContainer.getString());            
                    temp = (BDriverContainer) ord.get(c);
                    
                	if(verbose) {
                		temp = (BDriverContainer) row;
                	}
                	
                } else {
                    temp = (BDriverContainer) row;
                }
                
                temp.lease();
                break;
            }
            return temp;
        }
    }
}
