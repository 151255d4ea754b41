/*
 * Frozen Niagara enum of point hand/off/auto modes, numbered from 1, with auto as the default. It
 * also holds modeFlag, a public static int that BAILedModeEnum's display-tag code reads.
 */
package com.honeywell.iobase.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHonPointHoaMode defines the point hand/off/auto modes
 * 
 */
@NiagaraType
@NiagaraEnum( range = { @Range( value = "auto", ordinal = BHonPointHoaMode.AUTO),
   @Range( value = "off", ordinal = BHonPointHoaMode.OFF),
   @Range( value = "hand", ordinal = BHonPointHoaMode.HAND) })
public final class BHonPointHoaMode extends BFrozenEnum
{
   // Numbering starts at 1, so 0 is no member's ordinal: auto is 1, off is 2 and hand is 3.
   public static final int AUTO = 1;
   public static final int OFF = 2;
   public static final int HAND = 3;

   public static final BHonPointHoaMode auto = new BHonPointHoaMode( AUTO);
   public static final BHonPointHoaMode off = new BHonPointHoaMode( OFF);
   public static final BHonPointHoaMode hand = new BHonPointHoaMode( HAND);

   // Looks up through auto's range, which every member shares. make(3) yields the hand singleton.
   public static BHonPointHoaMode make( final int ordinal)
   {
      return (BHonPointHoaMode) auto.getRange().get( ordinal,false);
   }

   public static BHonPointHoaMode make( final String tag)
   {
      return (BHonPointHoaMode) auto.getRange().get( tag);
   }

   private BHonPointHoaMode( final int ordinal)
   {
      super( ordinal);
   }

   public Type getType()
   {
      return TYPE;
   }

   // Must stay below auto so that it is not read before auto is assigned.
   public static final BHonPointHoaMode DEFAULT = auto;
   public static final Type TYPE = Sys.loadType( BHonPointHoaMode.class);
   public static int modeFlag = 0;

}
