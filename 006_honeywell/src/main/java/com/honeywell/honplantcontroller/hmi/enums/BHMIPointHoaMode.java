package com.honeywell.honplantcontroller.hmi.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
    range = {
      @Range(value = "auto", ordinal = BHMIPointHoaMode.AUTO),
      @Range(value = "off", ordinal = BHMIPointHoaMode.OFF),
      @Range(value = "hand", ordinal = BHMIPointHoaMode.HAND)
    })
public final class BHMIPointHoaMode extends BFrozenEnum {

  public static final int AUTO = 1;
  public static final int OFF = 2;
  public static final int HAND = 3;

  public static final BHMIPointHoaMode auto = new BHMIPointHoaMode(AUTO);
  public static final BHMIPointHoaMode off = new BHMIPointHoaMode(OFF);
  public static final BHMIPointHoaMode hand = new BHMIPointHoaMode(HAND);

  public static final BHMIPointHoaMode DEFAULT = auto;

  public static BHMIPointHoaMode make(int ordinal) {
    return (BHMIPointHoaMode) auto.getRange().get(ordinal, false);
  }

  public static BHMIPointHoaMode make(String s) {
    return (BHMIPointHoaMode) auto.getRange().get(s);
  }

  private BHMIPointHoaMode(int ordinal) {
    super(ordinal);
  }

  @Override
  public Type getType() {
    return TYPE;
  }
  /*+ ------------ END BAJADOC - DO NOT EDIT ------------ +*/
  public static final Type TYPE = Sys.loadType(BHMIPointHoaMode.class);
}
