// Stand-in for the maker's BACnet helper module: the text of one state of a schedule (its index
// and its label), an element of a schedule descriptor's state text array.
package com.honeywell.honbacnethelper.export.datatypes;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHonBacnetScheduleStateText extends BStruct {
  public static final Property index = newProperty(0, 0, null);
  public static final Property stateText = newProperty(0, "", null);
  public static final Type TYPE = Sys.loadType(BHonBacnetScheduleStateText.class);

  public BHonBacnetScheduleStateText() {}

  public BHonBacnetScheduleStateText(int index, String label) {
    setInt(BHonBacnetScheduleStateText.index, index, null);
    setString(stateText, label, null);
  }

  public String getStateText() { return getString(stateText); }

  @Override public Type getType() { return TYPE; }
}
