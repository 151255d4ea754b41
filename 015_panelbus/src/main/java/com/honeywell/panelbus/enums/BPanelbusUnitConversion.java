/*
 * Defines the two unit systems, metric at 0 and english at 1, as frozen enum singletons, with
 * DEFAULT set to metric. getDisplayTag looks up text through PanelbusToolkit under the key type
 * name, dot and tag. It uses the framework's own tag only when that lookup returns null.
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
 * BPanelbusUnitConversion defines the unit conversion for the Panelbus protocol.
 */
@NiagaraType
@NiagaraEnum(
    range =
        {
        @Range(value = "metric",                      ordinal = 0x00),
        @Range(value = "english",                      ordinal = 0x01)
        }
    )
public final class BPanelbusUnitConversion extends BFrozenEnum
{
    
  public static final int METRIC	= 0x00;
  public static final int ENGLISH 	= 0x01;

  
  public static BPanelbusUnitConversion make(int ordinal)
  {
    // Resolves through metric's range; make(1) returns english.
    return (BPanelbusUnitConversion)metric.getRange().get(ordinal, false);
  }

  public static BPanelbusUnitConversion make(String tag)
  {
    return (BPanelbusUnitConversion)metric.getRange().get(tag);
  }
  
  /**
   * Singleton tags.
   */
  public static final BPanelbusUnitConversion metric = new BPanelbusUnitConversion(METRIC);
 
  public static final BPanelbusUnitConversion english = new BPanelbusUnitConversion(ENGLISH);
  
  public static final BPanelbusUnitConversion DEFAULT = metric;

  // Private construction via singletons
  private BPanelbusUnitConversion(int ordinal) { super(ordinal); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusUnitConversion.class);
  
  @Override
  public String getDisplayTag(Context cx)
  {
    // For english the key is TYPE's type name followed by ".english"; a non-null result is
    // returned as is.
    String displayText = PanelbusToolkit.getText(TYPE.getTypeName()+"."+getTag()); //$NON-NLS-1$
    if (displayText != null)
    {
      return displayText;
    }
    else
    {
      // There is no toolkit text for this key, so the context-aware BFrozenEnum tag is used
      // instead.
      String defaultText = super.getDisplayTag(cx);
      
      return defaultText;
    }
    
  }
  
}
