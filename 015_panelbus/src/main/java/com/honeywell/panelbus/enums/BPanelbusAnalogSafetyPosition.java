/*
 * Lists the four positions an analog value can be set to: ordinals 0, 1 and 2 for the 0, 50 and
 * 100 positions, and 3 for keeping the current value. Each ordinal has an int constant and a
 * singleton instance. The make overloads look values up through the range of position0, and
 * DEFAULT is also position0.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/// BPanelbusAnalogSafetyPosition
///  This class defines the possible safety positions of an analog value.
@NiagaraType
@NiagaraEnum(
  range = {
            @Range(value = "position0",      ordinal = 0),
            @Range(value = "position50",     ordinal = 1),
            @Range(value = "position100",    ordinal = 2),
            @Range(value = "positionRemain", ordinal = 3)
          }
)

public final class BPanelbusAnalogSafetyPosition extends BFrozenEnum 
{
// Constants
/////////////////////////////////////////////////////////////////////////////////////////

  public static final int POSITION_0      = 0;
  // The ordinals are 0 to 3 with no gaps. They are indexes, not percentages: POSITION_50 is
  // ordinal 1, not 50. Code that needs the percentage must map it from the ordinal.
  public static final int POSITION_50     = 1;
  public static final int POSITION_100    = 2;
  public static final int POSITION_REMAIN = 3;
  
// Ranges
/////////////////////////////////////////////////////////////////////////////////////////

  public static final BPanelbusAnalogSafetyPosition position0      = new BPanelbusAnalogSafetyPosition(POSITION_0);
  // Each position has one instance, and the constructor is private, so these four are the only
  // values make can return.
  public static final BPanelbusAnalogSafetyPosition position50     = new BPanelbusAnalogSafetyPosition(POSITION_50);
  public static final BPanelbusAnalogSafetyPosition position100    = new BPanelbusAnalogSafetyPosition(POSITION_100);
  public static final BPanelbusAnalogSafetyPosition positionRemain = new BPanelbusAnalogSafetyPosition(POSITION_REMAIN);
  
// Make
/////////////////////////////////////////////////////////////////////////////////////////

  public static BPanelbusAnalogSafetyPosition make(int ordinal) { return (BPanelbusAnalogSafetyPosition)position0.getRange().get(ordinal, false); } 
  // This lookup goes through the range of position0, the same range make(int) uses. The tags are
  // the names in the annotation, such as positionRemain for ordinal 3.
  public static BPanelbusAnalogSafetyPosition make(String tag) { return  (BPanelbusAnalogSafetyPosition)position0.getRange().get(tag);}

  
// Construction
/////////////////////////////////////////////////////////////////////////////////////////

  private BPanelbusAnalogSafetyPosition(int ordinal) { super(ordinal); }

  
// Accessors
/////////////////////////////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }   
  
// Fields
/////////////////////////////////////////////////////////////////////////////////////////  

  public static final BPanelbusAnalogSafetyPosition DEFAULT = BPanelbusAnalogSafetyPosition.position0;

// Type
/////////////////////////////////////////////////////////////////////////////////////////  

  public static final Type TYPE = Sys.loadType(BPanelbusAnalogSafetyPosition.class);
}
