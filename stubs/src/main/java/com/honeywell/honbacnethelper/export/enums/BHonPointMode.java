// Stand-in for the maker's BACnet helper module: the mode of an exported point as the panel shows
// it (sent as its ordinal).
package com.honeywell.honbacnethelper.export.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BHonPointMode extends BFrozenEnum {
  public static final BHonPointMode auto = new BHonPointMode(0);
  public static final BHonPointMode manual = new BHonPointMode(1);
  public static final BHonPointMode overridden = new BHonPointMode(2);
  public static final BHonPointMode down = new BHonPointMode(3);
  public static final BHonPointMode disabled = new BHonPointMode(4);
  public static final BHonPointMode stale = new BHonPointMode(5);
  public static final BHonPointMode fault = new BHonPointMode(6);
  public static final BHonPointMode alarm = new BHonPointMode(7);
  public static final BHonPointMode unackedAlarm = new BHonPointMode(8);
  public static final BHonPointMode DEFAULT = auto;
  public static final Type TYPE = Sys.loadType(BHonPointMode.class);

  private BHonPointMode(int ordinal) { super(ordinal); }

  @Override public Type getType() { return TYPE; }
}
