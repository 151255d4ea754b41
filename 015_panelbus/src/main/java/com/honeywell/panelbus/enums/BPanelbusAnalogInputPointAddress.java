/*
 * Defines the enum used as an analog input point address: ordinal 0 means unset, and ordinals 1 to
 * 8 are the real addresses. Each ordinal pairs an int constant with a singleton instance. The make
 * overloads look values up through the range of the undefined instance, and TYPE registers the
 * class with Sys. getMaxAddress and isNull let callers check a value against the range 1..8, where
 * 0 means none.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/// BPanelbusAnalogInputPointAddress
/// 
@NiagaraType
@NiagaraEnum
  (
    range =
      {
        @Range("undefined"),
        @Range("address_ai_01"),
        @Range("address_ai_02"),
        @Range("address_ai_03"),
        @Range("address_ai_04"),
        @Range("address_ai_05"),
        @Range("address_ai_06"),
        @Range("address_ai_07"),
        @Range("address_ai_08")
      }
  )

public final class BPanelbusAnalogInputPointAddress extends BPanelbusPointAddress  
{
// Constants
/////////////////////////////////////////////////////////////////////////////////////////

  public static final int UNDEFINED    = 0;
  // Address constants follow UNDEFINED in order, so each ordinal equals its address number. For
  // example, ADDRESS_AI_05 is 5, and ADDRESS_AI_08 is the top value that getMaxAddress reports.
  public static final int ADDRESS_AI_01    = 1;
  public static final int ADDRESS_AI_02    = 2;
  public static final int ADDRESS_AI_03    = 3;
  public static final int ADDRESS_AI_04    = 4;
  public static final int ADDRESS_AI_05    = 5;
  public static final int ADDRESS_AI_06    = 6;
  public static final int ADDRESS_AI_07    = 7;
  public static final int ADDRESS_AI_08    = 8;

// Ranges
/////////////////////////////////////////////////////////////////////////////////////////

  public static final BPanelbusAnalogInputPointAddress undefined    = new BPanelbusAnalogInputPointAddress(UNDEFINED);
  // Each address has one shared instance, and the private constructor keeps any more from being
  // made. The annotation's tags must stay in the same order as these ordinals for tag and ordinal
  // lookups to agree.
  public static final BPanelbusAnalogInputPointAddress address_ai_01    = new BPanelbusAnalogInputPointAddress(ADDRESS_AI_01);
  public static final BPanelbusAnalogInputPointAddress address_ai_02    = new BPanelbusAnalogInputPointAddress(ADDRESS_AI_02);
  public static final BPanelbusAnalogInputPointAddress address_ai_03    = new BPanelbusAnalogInputPointAddress(ADDRESS_AI_03);
  public static final BPanelbusAnalogInputPointAddress address_ai_04    = new BPanelbusAnalogInputPointAddress(ADDRESS_AI_04);
  public static final BPanelbusAnalogInputPointAddress address_ai_05    = new BPanelbusAnalogInputPointAddress(ADDRESS_AI_05);
  public static final BPanelbusAnalogInputPointAddress address_ai_06    = new BPanelbusAnalogInputPointAddress(ADDRESS_AI_06);
  public static final BPanelbusAnalogInputPointAddress address_ai_07    = new BPanelbusAnalogInputPointAddress(ADDRESS_AI_07);
  public static final BPanelbusAnalogInputPointAddress address_ai_08    = new BPanelbusAnalogInputPointAddress(ADDRESS_AI_08);
  
// Make
/////////////////////////////////////////////////////////////////////////////////////////

  public static BPanelbusAnalogInputPointAddress make(int ordinal) { return (BPanelbusAnalogInputPointAddress)undefined.getRange().get(ordinal, false); } 
  // The tag lookup uses the same range as the ordinal overload, so both return instances from the
  // nine declared here.
  public static BPanelbusAnalogInputPointAddress make(String tag) { return  (BPanelbusAnalogInputPointAddress)undefined.getRange().get(tag);}

  
// Construction
/////////////////////////////////////////////////////////////////////////////////////////

  private BPanelbusAnalogInputPointAddress(int ordinal) { super(ordinal); }

  
// Accessors
/////////////////////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }   
 
  // The value 8 is fixed by hand to match ADDRESS_AI_08. It must be updated if the list of
  // addresses changes.
  public int getMaxAddress() {return 8; }
  
  // This is true only for ordinal 0. Because DEFAULT is undefined, a value that was never set
  // reads as null.
  public boolean isNull()
  {
    return getOrdinal() == UNDEFINED;
  }
  
// Fields
/////////////////////////////////////////////////////////////////////////////////////////  
  
  public static final BPanelbusAnalogInputPointAddress DEFAULT = BPanelbusAnalogInputPointAddress.undefined;

// Type
/////////////////////////////////////////////////////////////////////////////////////////  

  
  public static final Type TYPE = Sys.loadType(BPanelbusAnalogInputPointAddress.class);
}
