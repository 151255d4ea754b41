/*
 * Defines the frozen set of Panelbus point kinds as Niagara enum singletons with ordinals 0x00 to
 * 0x10, and int constants that mirror the @Range ordinals. The make factories resolve an ordinal
 * or tag through the range shared by all singletons, so callers get back the same instances
 * declared below. getDisplayTag first asks PanelbusToolkit for text keyed by type name and tag. It
 * falls back to the framework's own tag only when that lookup returns null.
 */
package com.honeywell.panelbus.enums;

import com.honeywell.panelbus.util.PanelbusToolkit;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPanelbusPointType defines the point types for the Panelbus protocol.
 */
@NiagaraType
@NiagaraEnum(
    range =
        {
        @Range(value = "unknown",                   ordinal =  0x00),
        @Range(value = "analogInput",               ordinal =  0x01),
        @Range(value = "analogOutput",              ordinal =  0x02),
        @Range(value = "digitalInput",              ordinal =  0x03),
        @Range(value = "relayOutput",                ordinal =  0x04),
        @Range(value = "floatingOutput",            ordinal =  0x05),
        @Range(value = "snapOnIORelayOutput",        ordinal =  0x06),
        @Range(value = "snapOnIODigitalInput",      ordinal =  0x07),
        @Range(value = "universalInputOutput",      ordinal =  0x08),
        @Range(value = "universalIO_analogInput",   ordinal =  0x09),
        @Range(value = "universalIO_analogOutput",  ordinal =  0x0A),
        @Range(value = "universalIO_digitalInput",  ordinal =  0x0B),
        @Range(value = "universalIO_relayOutput",    ordinal =  0x0C),
        @Range(value = "universalInput",            ordinal =  0x0D), 
        @Range(value = "universalInput_digital",    ordinal =  0x0E),   
        @Range(value = "universalInput_analog",     ordinal =  0x0F), 
        @Range(value = "snapOnIOAnalogOutput",       ordinal =  0x10) 
        },
    defaultValue = "analogInput")
public final class BPanelbusPointType extends BFrozenEnum
{  

  // Each int constant must equal the ordinal of the @Range with the same name. If they drift
  // apart, make(int) and any code that compares getOrdinal() with these constants will disagree
  // about which point kind a number means.
  public static final int UNKNOWN = 0x00;
  public static final int ANALOG_INPUT = 0x01;
  public static final int ANALOG_OUTPUT = 0x02;
  public static final int DIGITAL_INPUT = 0x03;
  public static final int RELAY_OUTPUT = 0x04;
  public static final int FLOATING_OUTPUT = 0x05;
  public static final int SNAP_ON_IORELAY_OUTPUT = 0x06;
  public static final int SNAP_ON_IODIGITAL_INPUT = 0x07;
  public static final int UNIVERSAL_INPUT_OUTPUT = 0x08;
  public static final int UNIVERSAL_IO_ANALOG_INPUT = 0x09;
  public static final int UNIVERSAL_IO_ANALOG_OUTPUT = 0x0A;
  public static final int UNIVERSAL_IO_DIGITAL_INPUT = 0x0B;
  public static final int UNIVERSAL_IO_RELAY_OUTPUT = 0x0C;
  public static final int UNIVERSAL_INPUT = 0x0D;
  public static final int UNIVERSAL_INPUT_DIGITAL = 0x0E;
  public static final int UNIVERSAL_INPUT_ANALOG = 0x0F;
  public static final int SNAP_ON_IOANALOG_OUTPUT = 0x10;
  
  
  /**
   * Factory method.
   */
  public static BPanelbusPointType make(int ordinal)
  {
    // Looks up through the unknown singleton's range, which holds all seventeen declared members,
    // so any singleton would give the same answer; for example make(0x0B) yields
    // universalIO_digitalInput.
    return (BPanelbusPointType)unknown.getRange().get(ordinal, false);
  }

  public static BPanelbusPointType make(String tag)
  {
    // Matches the tag strings written in the @Range list; for example "universalInput_analog"
    // gives the singleton with ordinal 0x0F.
    return (BPanelbusPointType)unknown.getRange().get(tag);
  }
  
  /**
   * Singleton tags.
   */
  public static final BPanelbusPointType unknown = new BPanelbusPointType(UNKNOWN);
 
  public static final BPanelbusPointType analogInput = new BPanelbusPointType(ANALOG_INPUT);
  
  public static final BPanelbusPointType analogOutput = new BPanelbusPointType(ANALOG_OUTPUT);
  
  public static final BPanelbusPointType digitalInput = new BPanelbusPointType(DIGITAL_INPUT);
  
  public static final BPanelbusPointType relayOutput = new BPanelbusPointType(RELAY_OUTPUT);
  
  public static final BPanelbusPointType floatingOutput = new BPanelbusPointType(FLOATING_OUTPUT);
  
  public static final BPanelbusPointType snapOnIORelayOutput = new BPanelbusPointType(SNAP_ON_IORELAY_OUTPUT);
  
  public static final BPanelbusPointType snapOnIODigitalInput = new BPanelbusPointType(SNAP_ON_IODIGITAL_INPUT);
  
  public static final BPanelbusPointType universalInputOutput = new BPanelbusPointType(UNIVERSAL_INPUT_OUTPUT);
  
  public static final BPanelbusPointType universalIO_analogInput = new BPanelbusPointType(UNIVERSAL_IO_ANALOG_INPUT);
  
  public static final BPanelbusPointType universalIO_analogOutput = new BPanelbusPointType(UNIVERSAL_IO_ANALOG_OUTPUT);
  
  public static final BPanelbusPointType universalIO_digitalInput = new BPanelbusPointType(UNIVERSAL_IO_DIGITAL_INPUT);
  
  public static final BPanelbusPointType universalIO_relayOutput = new BPanelbusPointType(UNIVERSAL_IO_RELAY_OUTPUT);
  
  public static final BPanelbusPointType universalInput = new BPanelbusPointType(UNIVERSAL_INPUT);
  
  public static final BPanelbusPointType universalInput_digital = new BPanelbusPointType(UNIVERSAL_INPUT_DIGITAL);
  
  public static final BPanelbusPointType universalInput_analog = new BPanelbusPointType(UNIVERSAL_INPUT_ANALOG);
  
  public static final BPanelbusPointType snapOnIOAnalogOutput = new BPanelbusPointType(SNAP_ON_IOANALOG_OUTPUT);
  
  

  
  // DEFAULT is analogInput rather than the ordinal-0 unknown member, matching the annotation's
  // defaultValue; keep the two in step when changing the default.
  public static final BPanelbusPointType DEFAULT = analogInput;

  // Private construction via singletons
  private BPanelbusPointType(int ordinal) { super(ordinal); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusPointType.class);
  
  @Override
  public String getDisplayTag(Context cx)
  {    
    // Builds a key from TYPE's type name, a dot and the tag, such as name + ".relayOutput". A null
    // answer from PanelbusToolkit means there is no entry, and the else branch handles that case.
    String displayText = PanelbusToolkit.getText(TYPE.getTypeName()+"."+getTag()); //$NON-NLS-1$
    if (displayText != null)
    {
      return displayText;
    }
    else
    {
      // Falls back to BFrozenEnum's own display tag for the given context when no toolkit text
      // exists.
      return super.getDisplayTag(cx);
    }
    
  }
  
}
