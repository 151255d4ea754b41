// Stand-in for the host framework's MS/TP baud rates.
package com.tridium.bacnet.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BBacnetMstpBaudRate extends BFrozenEnum {
  public static final BBacnetMstpBaudRate baud_9600 = new BBacnetMstpBaudRate(0);
  public static final BBacnetMstpBaudRate baud_19200 = new BBacnetMstpBaudRate(1);
  public static final BBacnetMstpBaudRate baud_38400 = new BBacnetMstpBaudRate(2);
  public static final BBacnetMstpBaudRate baud_57600 = new BBacnetMstpBaudRate(3);
  public static final BBacnetMstpBaudRate baud_76800 = new BBacnetMstpBaudRate(4);
  public static final BBacnetMstpBaudRate baud_115200 = new BBacnetMstpBaudRate(5);
  public static final BBacnetMstpBaudRate DEFAULT = baud_9600;
  public static final Type TYPE = Sys.loadType(BBacnetMstpBaudRate.class);

  private BBacnetMstpBaudRate(int ordinal) { super(ordinal); }

  @Override public Type getType() { return TYPE; }
}
