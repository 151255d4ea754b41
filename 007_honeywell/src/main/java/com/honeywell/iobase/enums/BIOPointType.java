/*
 * Frozen Niagara enum naming fourteen IO point kinds, from unknown at 0 to universalInput at 13.
 * Among them are plain analog and digital points, relay and floating outputs, snap-on IO points,
 * and the universal IO group. The annotation's defaultValue and the DEFAULT field both pick
 * analogInput rather than unknown. Callers turn stored ordinals or tags back into these shared
 * singletons through make.
 */
package com.honeywell.iobase.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIOPointType defines the IO point types
 * 
 */
@NiagaraType
@NiagaraEnum( range = { @Range( value = "unknown", ordinal = BIOPointType.UNKNOWN),
                       @Range( value = "analogInput", ordinal = BIOPointType.ANALOG_INPUT),
                       @Range( value = "analogOutput" , ordinal = BIOPointType.ANALOG_OUTPUT),
                       @Range( value = "digitalInput", ordinal = BIOPointType.DIGITAL_INPUT),
                       @Range( value = "relayOutput", ordinal = BIOPointType.RELAY_OUTPUT),
                       @Range( value = "floatingOutput", ordinal = BIOPointType.FLOATING_OUTPUT),
                       @Range( value = "snapOnIORelayOutput", ordinal = BIOPointType.SNAP_ON_IORELAY_OUTPUT),
                       @Range( value = "snapOnIODigitalInput", ordinal = BIOPointType.SNAP_ON_IODIGITAL_INPUT),
                       @Range( value = "universalInputOutput", ordinal = BIOPointType.UNIVERSAL_INPUT_OUTPUT),
                       @Range( value = "universalIO_analogInput", ordinal = BIOPointType.UNIVERSAL_IO_ANALOG_INPUT),
                       @Range( value = "universalIO_analogOutput", ordinal = BIOPointType.UNIVERSAL_IO_ANALOG_OUTPUT),
                       @Range( value = "universalIO_digitalInput", ordinal = BIOPointType.UNIVERSAL_IO_DIGITAL_INPUT),
                       @Range( value = "universalIO_relayOutput", ordinal = BIOPointType.UNIVERSAL_IO_RELAY_OUTPUT),
                       @Range( value = "universalInput", ordinal = BIOPointType.UNIVERSAL_INPUT),

}, defaultValue = "analogInput")
public final class BIOPointType extends BFrozenEnum
{
   // The range annotation reads these constants, so the numbering runs 0 to 13 without gaps.
   // Inserting a new kind in the middle would shift later ordinals for every caller of make(int).
   public static final int UNKNOWN = 0;
   public static final int ANALOG_INPUT = 1;
   public static final int ANALOG_OUTPUT = 2;
   public static final int DIGITAL_INPUT = 3;
   public static final int RELAY_OUTPUT = 4;
   public static final int FLOATING_OUTPUT = 5;
   public static final int SNAP_ON_IORELAY_OUTPUT = 6;
   public static final int SNAP_ON_IODIGITAL_INPUT = 7;
   public static final int UNIVERSAL_INPUT_OUTPUT = 8;
   // Ordinals 9 to 12 are the analog input, analog output, digital input and relay output variants
   // of a universal IO point. They are separate from the plain kinds at 1 to 4 and from
   // universalInputOutput at 8.
   public static final int UNIVERSAL_IO_ANALOG_INPUT = 9;
   public static final int UNIVERSAL_IO_ANALOG_OUTPUT = 10;
   public static final int UNIVERSAL_IO_DIGITAL_INPUT = 11;
   public static final int UNIVERSAL_IO_RELAY_OUTPUT = 12;
   public static final int UNIVERSAL_INPUT = 13;

   // One singleton per ordinal. Their tags must match the annotation's values exactly, underscores
   // included, such as universalIO_analogInput, because make(String) looks them up by that text.
   public static final BIOPointType unknown = new BIOPointType( UNKNOWN);
   public static final BIOPointType analogInput = new BIOPointType( ANALOG_INPUT);
   public static final BIOPointType analogOutput = new BIOPointType( ANALOG_OUTPUT);
   public static final BIOPointType digitalInput = new BIOPointType( DIGITAL_INPUT);
   public static final BIOPointType relayOutput = new BIOPointType( RELAY_OUTPUT);
   public static final BIOPointType floatingOutput = new BIOPointType( FLOATING_OUTPUT);
   public static final BIOPointType snapOnIORelayOutput = new BIOPointType( SNAP_ON_IORELAY_OUTPUT);
   public static final BIOPointType snapOnIODigitalInput = new BIOPointType( SNAP_ON_IODIGITAL_INPUT);
   public static final BIOPointType universalInputOutput = new BIOPointType( UNIVERSAL_INPUT_OUTPUT);
   public static final BIOPointType universalIO_analogInput = new BIOPointType( UNIVERSAL_IO_ANALOG_INPUT);
   public static final BIOPointType universalIO_analogOutput = new BIOPointType( UNIVERSAL_IO_ANALOG_OUTPUT);
   public static final BIOPointType universalIO_digitalInput = new BIOPointType( UNIVERSAL_IO_DIGITAL_INPUT);
   public static final BIOPointType universalIO_relayOutput = new BIOPointType( UNIVERSAL_IO_RELAY_OUTPUT);
   public static final BIOPointType universalInput = new BIOPointType( UNIVERSAL_INPUT);

   // Any member can supply the shared range; unknown is used only as a handle. make(10) returns
   // the universalIO_analogOutput singleton.
   public static BIOPointType make( final int ordinal)
   {
      return (BIOPointType) unknown.getRange().get( ordinal,false);
   }

   public static BIOPointType make( final String tag)
   {
      return (BIOPointType) unknown.getRange().get( tag);
   }

   private BIOPointType( final int ordinal)
   {
      super( ordinal);
   }

   public Type getType()
   {
      return TYPE;
   }

   // The default is analogInput, not the ordinal-0 member unknown, which matches the annotation's
   // defaultValue; the two should be changed together. It is declared below the constants so that
   // analogInput is already set.
   public static final BIOPointType DEFAULT = analogInput;
   public static final Type TYPE = Sys.loadType( BIOPointType.class);

}
