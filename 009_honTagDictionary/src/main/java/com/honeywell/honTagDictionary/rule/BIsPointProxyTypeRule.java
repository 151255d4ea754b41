package com.honeywell.honTagDictionary.rule;

import com.honeywell.honTagDictionary.condition.BIsPointProxyTypeCondition;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tagdictionary.BTagRule;

@NiagaraType
@NiagaraProperty(
  name = "condition",
  type = "BIsPointProxyTypeCondition",
  defaultValue = "new BIsPointProxyTypeCondition()"
)
public class BIsPointProxyTypeRule
  extends BTagRule
{
  /*-
  class BIsPointProxyTypeRule
  {
    properties
    {
      condition: BIsPointProxyTypeCondition
        default {[ new BIsPointProxyTypeCondition() ]}
    }
  }
  +*/

  /*- <editor-fold defaultstate="collapsed" desc="BEGIN GENERATED GLUE CODE"> -*/
  ////////////////////////////////////////////////////////////////
// Property "condition"
///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code condition} property.
   * @see #getCondition
   * @see #setCondition
   */
  public static final Property condition = newProperty(0, new BIsPointProxyTypeCondition(), null);
  
  /**
   * Get the {@code condition} property.
   * @see #condition
   */
  @Override
  public BIsPointProxyTypeCondition getCondition() { return (BIsPointProxyTypeCondition)get(condition); }
  
  /**
   * Set the {@code condition} property.
   * @see #condition
   */
  public void setCondition(BIsPointProxyTypeCondition v) { set(condition, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * @return the {@code BIsPointProxyTypeRule} {@link javax.baja.sys.Type Type}.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIsPointProxyTypeRule.class);

/*- </editor-fold> -*/
  public static int ruleCount=0;

}
