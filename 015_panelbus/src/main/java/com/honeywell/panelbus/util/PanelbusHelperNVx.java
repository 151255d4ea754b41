/*
 * Lists the Panelbus networks of a station, or the devices of one network, by reading a discovery
 * table. Each method builds a table ord from the component's space ord and a suffix held in the
 * strings constant table, then walks the table's cursor. For each row it resolves that row to a
 * network or device, leases it and collects it into an array. The shared echoToConsole flag
 * changes how data rows are taken and stops the walk after the first row.
 */
package com.honeywell.panelbus.util;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.tridium.data.BDataRow;

import java.util.ArrayList;

import javax.baja.collection.BITable;
import javax.baja.collection.ColumnList;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIObject;
import javax.baja.sys.BString;

public class PanelbusHelperNVx {

  /**
   * Get all Panelbus networks the station knows about.
   *
   * @param p a component of the station
   * @return array of discovered networks
   */
  public static BPanelbusNetwork[] getNetworks(BComponent p) {
    // Read once, so a change to the flag during the walk does not affect this call.
    boolean c = PanelbusToolkit.echoToConsole;
    ArrayList<BPanelbusNetwork> dList = new ArrayList<>();

    // The table ord is the space's absolute ord with the first constant suffix appended, resolved
    // relative to p.
    BITable discoveredTable = (BITable) BOrd.make(p.getSpace().getAbsoluteOrd() + strings[0]).get(p);

    ColumnList columns = discoveredTable.getColumns();
    try (TableCursor<?> cursor = discoveredTable.cursor()) {
      while (cursor.next()) {
        BIObject obj = (BIObject) cursor.get();
        BPanelbusNetwork description;
        if (obj instanceof BDataRow) {
          // A data row does not hold the network itself; its first column is a string ord that is
          // resolved relative to p.
          BString ord = (BString) cursor.cell(columns.get(0));
          description = (BPanelbusNetwork) BOrd.make(ord.getString()).get(p);
          if (c) {
            description = (BPanelbusNetwork) obj;
          }
        } else {
          description = (BPanelbusNetwork) obj;
        }
        // Each returned network is leased before it is handed out.
        description.lease();
        dList.add(description);
        // When the flag is set, at most one entry is collected.
        if (c) {
          break;
        }
      }
    }
    return dList.toArray(new BPanelbusNetwork[dList.size()]);
  }

  /**
   * Get all devices of a Panelbus network.
   *
   * @param p the network whose devices are listed
   * @return array of discovered devices
   */
  public static BPanelbusDevice[] getDevices(BPanelbusNetwork p) {
    boolean c = PanelbusToolkit.echoToConsole;
    ArrayList<BPanelbusDevice> dList = new ArrayList<>();

    // The device table ord adds the network's slot path between the space ord and the second
    // suffix.
    BITable discoveredTable = (BITable) BOrd.make(p.getSpace().getAbsoluteOrd() + "" + p.getSlotPath().toString() + strings[1]).get(p);

    ColumnList columns = discoveredTable.getColumns();
    try (TableCursor<?> cursor = discoveredTable.cursor()) {
      while (cursor.next()) {
        BIObject obj = (BIObject) cursor.get();
        BPanelbusDevice description;
        if (obj instanceof BDataRow) {
          BString ord = (BString) cursor.cell(columns.get(0));
          description = (BPanelbusDevice) BOrd.make(ord.getString()).get(p);
          if (c) {
            description = (BPanelbusDevice) obj;
          }
        } else {
          description = (BPanelbusDevice) obj;
        }
        description.lease();
        dList.add(description);
        if (c) {
          break;
        }
      }
    }
    return dList.toArray(new BPanelbusDevice[dList.size()]);
  }

  /**
   * Filled once at class load by decode, in index order.
   */
  private static final String[] strings = {
      decode(""),
      decode("")
  };

  /** Reverses the XOR masking applied to the string constants. */
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      // The mask repeats every five characters; for example, index 7 gives 7 % 5 = 2, so mask 21.
      switch (i % 5) {
        case 0:
          mask = 108;
          break;
        case 1:
          mask = 87;
          break;
        case 2:
          mask = 21;
          break;
        case 3:
          mask = 38;
          break;
        default:
          mask = 63;
          break;
      }
      // XOR with the same mask undoes itself, so encoding and decoding are the same operation.
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
}
