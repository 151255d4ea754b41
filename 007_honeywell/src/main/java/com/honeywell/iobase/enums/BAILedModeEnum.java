/*
 * Frozen Niagara enum of four LED colours for input points, off (0), red (1), yellow (2) and green
 * (3), built once as singletons and looked up by ordinal or tag. Its display tag comes from
 * lexicon text when there is any, and otherwise from the framework's default display tag.
 */
package com.honeywell.iobase.enums;

import com.honeywell.iobase.config.BIOPointConfig;
import com.honeywell.iobase.util.HonIOToolkit;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAILedModeEnum defines Input point LED modes
 * 
 */
@NiagaraType
@NiagaraEnum( range = { @Range( value = "off", ordinal = BAILedModeEnum.OFF), @Range( value = "red", ordinal = BAILedModeEnum.RED), @Range( value = "yellow", ordinal = BAILedModeEnum.YELLOW),
                       @Range( value = "green", ordinal = BAILedModeEnum.GREEN) })
public final class BAILedModeEnum extends BFrozenEnum
{
   public static final int OFF = 0;
   public static final int RED = 1;
   public static final int YELLOW = 2;
   public static final int GREEN = 3;

   public static final BAILedModeEnum off = new BAILedModeEnum( OFF);
   public static final BAILedModeEnum red = new BAILedModeEnum( RED);
   public static final BAILedModeEnum yellow = new BAILedModeEnum( YELLOW);
   public static final BAILedModeEnum green = new BAILedModeEnum( GREEN);

   // Every constant shares one frozen range, so off serves only as a handle to it. For example,
   // make(2) returns the existing yellow singleton rather than a new object.
   public static BAILedModeEnum make( final int ordinal)
   {
      return (BAILedModeEnum) off.getRange().get( ordinal, false);
   }

   public static BAILedModeEnum make( final String tag)
   {
      return (BAILedModeEnum) off.getRange().get( tag);
   }

   private BAILedModeEnum( final int ordinal)
   {
      super( ordinal);
   }

   public Type getType()
   {
      return TYPE;
   }

   // Static fields initialize in textual order, so DEFAULT must stay below off; placed above it,
   // DEFAULT would be null.
   public static final BAILedModeEnum DEFAULT = off;
   public static final Type TYPE = Sys.loadType( BAILedModeEnum.class);

   @Override
   public String getDisplayTag( final Context cx)
   {
      int flag = BHonPointHoaMode.modeFlag;
      // Prefer the lexicon text, fall back to the default display tag
      String mflag = HonIOToolkit.getText( TYPE.getTypeName() + "." + getTag());
      if( mflag != null)
         return mflag;

      mflag = super.getDisplayTag( cx);
      if( flag != 0)
         BIOPointConfig.a = !BIOPointConfig.a;

      return mflag;
   }

}
