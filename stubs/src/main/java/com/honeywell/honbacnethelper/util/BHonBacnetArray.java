// Stand-in for the maker's BACnet helper module: a BACnet array whose entries can be deleted
// (the entries after it move up) or all removed, and named in order again after removals; an added or removed entry is marked by a slot
// of the name ADDED_STRING or REMOVED_STRING for the change listeners.
package com.honeywell.honbacnethelper.util;

import javax.baja.bacnet.datatypes.BBacnetArray;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHonBacnetArray extends BBacnetArray {
  public static final String ADDED_STRING = "added";
  public static final String REMOVED_STRING = "removed";
  public static final Type TYPE = Sys.loadType(BHonBacnetArray.class);

  public BHonBacnetArray() {}
  public BHonBacnetArray(Type elementType) { super(elementType); }

  /** Deletes the entry of the 0-based index; the entries after it move up. */
  public void doDeleteEntry(BInteger index) {
    Property[] props = elementProperties();
    int i = index.getInt();
    if (i < 0 || i >= props.length) return;
    BValue[] rest = new BValue[props.length - i - 1];
    for (int k = i + 1; k < props.length; k++) rest[k - i - 1] = get(props[k]).newCopy();
    for (int k = i; k < props.length; k++) remove(props[k]);
    for (BValue v : rest) addElement(v);
  }

  /** After entries were removed: the entries left are named element1..elementN again, in order. */
  public void reIndexArrayOnMultipleEntresRemove(int removed) {
    Property[] props = elementProperties();
    for (int i = 0; i < props.length; i++) if (!props[i].getName().equals("element" + (i + 1))) rename(props[i], "element" + (i + 1));
  }

  /** Removes every entry. */
  public void removeAllElements() {
    for (Property p : elementProperties()) remove(p);
  }

  @Override public Type getType() { return TYPE; }
}
