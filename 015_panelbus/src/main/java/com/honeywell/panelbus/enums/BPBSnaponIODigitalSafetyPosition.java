/*
 * Frozen Niagara enum with two tags: positionInactive at ordinal 0 and positionActive at ordinal
 * 100. Each tag is one shared instance, and both make methods resolve values through the range
 * built from the @NiagaraEnum annotation. DEFAULT is the inactive value, and the whole type is
 * marked deprecated.
 */
package com.honeywell.panelbus.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@Deprecated
@NiagaraType
@NiagaraEnum(
  range={
        @Range(value="positionInactive", ordinal = BPBSnaponIODigitalSafetyPosition.POSITION_INACTIVE),
        @Range(value="positionActive", ordinal = BPBSnaponIODigitalSafetyPosition.POSITION_ACTIVE),
        }
)
public final class BPBSnaponIODigitalSafetyPosition extends BFrozenEnum
{
// The two ordinals are not consecutive, so the range holds only 0 and 100 and an ordinal such as 1
// belongs to no tag; each constant must match the @Range entry that uses it.
public static final int POSITION_INACTIVE = 0;
public static final int POSITION_ACTIVE   = 100;
  public static final BPBSnaponIODigitalSafetyPosition positionInactive = new BPBSnaponIODigitalSafetyPosition(POSITION_INACTIVE);
  public static final BPBSnaponIODigitalSafetyPosition positionActive = new BPBSnaponIODigitalSafetyPosition(POSITION_ACTIVE);
     
  /** Get a BPBSnaponIODigitalSafetyPosition by its ordinal value. */
  public static BPBSnaponIODigitalSafetyPosition make(int ordinal) { 
    // Every instance shares the type's range, so the inactive singleton is only a handle for the
    // lookup; make(100) gives the same object as positionActive.
    return (BPBSnaponIODigitalSafetyPosition)positionInactive.getRange().get(ordinal, false);
  }
  /** Get a BPBSnaponIODigitalSafetyPosition by its String value. */
  public static BPBSnaponIODigitalSafetyPosition make(String name) 
  { 
    return (BPBSnaponIODigitalSafetyPosition)positionInactive.getRange().get(name);
  }

  /** Private constructor. */
  private BPBSnaponIODigitalSafetyPosition(int ordinal)
  {
    super(ordinal);
  }
  
  // DEFAULT can name positionInactive only because that field is declared above it, since a
  // forward reference by simple name would not compile.
  public static final BPBSnaponIODigitalSafetyPosition DEFAULT = positionInactive;
  public static final Type TYPE = Sys.loadType(BPBSnaponIODigitalSafetyPosition.class);
      
  /** needed getType of enum. */
  @Override
public Type getType()
  {
    return TYPE;
  }
    
}
