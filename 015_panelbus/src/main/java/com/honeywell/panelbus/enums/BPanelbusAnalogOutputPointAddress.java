/*
 * Defines the enum used as an analog output point address: 0 means unset, and ordinals 1 through 8
 * are the output addresses. Each ordinal has an int constant and a singleton instance. Lookups by
 * ordinal or tag go through the range of the undefined instance, and TYPE registers the class with
 * Sys. getMaxAddress gives the top address, 8, and isNull marks ordinal 0 as having no address.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/// BPanelbusAnalogOutputPointAddress
/// 
@NiagaraType
@NiagaraEnum
  (
    range =
      {
        @Range("undefined"),
        @Range("address_ao_01"),
        @Range("address_ao_02"),
        @Range("address_ao_03"),
        @Range("address_ao_04"),
        @Range("address_ao_05"),
        @Range("address_ao_06"),
        @Range("address_ao_07"),
        @Range("address_ao_08")
      }
  )

public final class BPanelbusAnalogOutputPointAddress extends BPanelbusPointAddress  
{
// Constants
/////////////////////////////////////////////////////////////////////////////////////////

  public static final int UNDEFINED    = 0;
  // The constants run on from UNDEFINED without gaps, so an ordinal equals the output number. For
  // example, ADDRESS_AO_03 is 3.
  public static final int ADDRESS_AO_01    = 1;
  public static final int ADDRESS_AO_02    = 2;
  public static final int ADDRESS_AO_03    = 3;
  public static final int ADDRESS_AO_04    = 4;
  public static final int ADDRESS_AO_05    = 5;
  public static final int ADDRESS_AO_06    = 6;
  public static final int ADDRESS_AO_07    = 7;
  public static final int ADDRESS_AO_08    = 8;

// Ranges
/////////////////////////////////////////////////////////////////////////////////////////

  public static final BPanelbusAnalogOutputPointAddress undefined    = new BPanelbusAnalogOutputPointAddress(UNDEFINED);
  // There is one instance per ordinal and the constructor is private, so these nine are the only
  // values. A new address needs a constant, an instance and an annotation tag, all at the same
  // ordinal.
  public static final BPanelbusAnalogOutputPointAddress address_ao_01    = new BPanelbusAnalogOutputPointAddress(ADDRESS_AO_01);
  public static final BPanelbusAnalogOutputPointAddress address_ao_02    = new BPanelbusAnalogOutputPointAddress(ADDRESS_AO_02);
  public static final BPanelbusAnalogOutputPointAddress address_ao_03    = new BPanelbusAnalogOutputPointAddress(ADDRESS_AO_03);
  public static final BPanelbusAnalogOutputPointAddress address_ao_04    = new BPanelbusAnalogOutputPointAddress(ADDRESS_AO_04);
  public static final BPanelbusAnalogOutputPointAddress address_ao_05    = new BPanelbusAnalogOutputPointAddress(ADDRESS_AO_05);
  public static final BPanelbusAnalogOutputPointAddress address_ao_06    = new BPanelbusAnalogOutputPointAddress(ADDRESS_AO_06);
  public static final BPanelbusAnalogOutputPointAddress address_ao_07    = new BPanelbusAnalogOutputPointAddress(ADDRESS_AO_07);
  public static final BPanelbusAnalogOutputPointAddress address_ao_08    = new BPanelbusAnalogOutputPointAddress(ADDRESS_AO_08);
  
// Make
/////////////////////////////////////////////////////////////////////////////////////////

  public static BPanelbusAnalogOutputPointAddress make(int ordinal) { return (BPanelbusAnalogOutputPointAddress)undefined.getRange().get(ordinal, false); } 
  // The tag overload searches the same range as make(int), so the two overloads agree on which
  // instance each tag and ordinal names.
  public static BPanelbusAnalogOutputPointAddress make(String tag) { return  (BPanelbusAnalogOutputPointAddress)undefined.getRange().get(tag);}

  
// Construction
/////////////////////////////////////////////////////////////////////////////////////////

  private BPanelbusAnalogOutputPointAddress(int ordinal) { super(ordinal); }

  
// Accessors
/////////////////////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }   

  // This is kept equal to the highest ordinal, ADDRESS_AO_08, by hand rather than being computed
  // from the range.
  public int getMaxAddress() {return 8; }
  
  // Only ordinal 0 reports true. Since DEFAULT is undefined, an output address left at its default
  // counts as null.
  public boolean isNull()
  {
    return getOrdinal() == UNDEFINED;
  }
  
// Fields
/////////////////////////////////////////////////////////////////////////////////////////  
  
  public static final BPanelbusAnalogOutputPointAddress DEFAULT = BPanelbusAnalogOutputPointAddress.undefined;

// Type
/////////////////////////////////////////////////////////////////////////////////////////  

  
  public static final Type TYPE = Sys.loadType(BPanelbusAnalogOutputPointAddress.class);
}
