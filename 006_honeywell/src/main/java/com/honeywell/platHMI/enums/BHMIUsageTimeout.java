package com.honeywell.platHMI.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Usage Timeout Enum
 */
@NiagaraType
@NiagaraEnum(range = {@Range(value = "ms_20", ordinal = BHMIUsageTimeout.MS_20),
                      @Range(value = "ms_35", ordinal = BHMIUsageTimeout.MS_35),
                      @Range(value = "ms_85", ordinal = BHMIUsageTimeout.MS_85)},
             defaultValue = "ms_20")
public final class BHMIUsageTimeout extends BFrozenEnum
{

  ////////////////////////////////////////////////////////////////
  // Definitions
  ////////////////////////////////////////////////////////////////

  /** units in ms */
  public static final int MS_20 = 20;

  /** units in ms */
  public static final int MS_35 = 35;

  /** units in ms */
  public static final int MS_85 = 85;

  public static final BHMIUsageTimeout ms_20 = new BHMIUsageTimeout(MS_20);
  public static final BHMIUsageTimeout ms_35 = new BHMIUsageTimeout(MS_35);
  public static final BHMIUsageTimeout ms_85 = new BHMIUsageTimeout(MS_85);
  public static final BHMIUsageTimeout DEFAULT = ms_20;

  ///////////////////////////////////////////////////////////////
  // Factory methods
  ///////////////////////////////////////////////////////////////

  /**
   * Parse the ordinal into a HMI usage timeout.
   */
  public static BHMIUsageTimeout make(int ordinal) { return (BHMIUsageTimeout)ms_20.getRange().get(ordinal, false); }

  /**
   * Parse the tag into HMI usage timeout.
   */
  public static BHMIUsageTimeout make(String tag) { return (BHMIUsageTimeout)ms_20.getRange().get(tag); }

  ///////////////////////////////////////////////////////////////
  // Constructor
  ///////////////////////////////////////////////////////////////

  /**
   * Private constructor
   */
  private BHMIUsageTimeout(int ordinal) { super(ordinal); }

  /**
   * Static type
   */
  public static final Type TYPE = Sys.loadType(BHMIUsageTimeout.class);

  /**
   * Get static type.
   */
  public Type getType() { return TYPE; }


  ///////////////////////////////////////////////////////////////
  // Smart Displays Tag
  ///////////////////////////////////////////////////////////////
  /**
   * Smart lexicon based display tag.
   */
  public String getDisplayTag(Context cx) {
    try {
      String tag = getTag();
      Lexicon lex = Lexicon.make(TYPE.getModule(), cx);
      // try to pull out of the module lexicon as typeName.tag
      String display = lex.get(TYPE.getTypeName() + "." + tag);
      if (display != null) {
        return display;
      }
    } catch (Exception e) {}
    // defaults to super
    return super.getDisplayTag(cx);
  }
}
