package com.honeywell.honTagDictionary.tag;

import com.tridium.tagdictionary.condition.BAlways;

import javax.baja.data.BIDataValue;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.tagdictionary.BTagRuleCondition;

@NiagaraType
@NiagaraProperty(
  name = "validity",
  type = "BTagRuleCondition",
  defaultValue = "new BAlways()"
)
public class BIdTag
  extends BTagInfo
{
  /*-
  class BIdTag
  {
    properties
    {
      validity: BTagRuleCondition
          default {[ new BAlways() ]}
    }
  }
  +*/

  /*- <editor-fold defaultstate="collapsed" desc="BEGIN GENERATED GLUE CODE"> -*/
  ////////////////////////////////////////////////////////////////
// Property "validity"
///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code validity} property.
   * @see #getValidity
   * @see #setValidity
   */
  public static final Property validity = newProperty(0, new BAlways(), null);
  
  /**
   * Get the {@code validity} property.
   * @see #validity
   */
  public BTagRuleCondition getValidity() { return (BTagRuleCondition)get(validity); }
  
  /**
   * Set the {@code validity} property.
   * @see #validity
   */
  public void setValidity(BTagRuleCondition v) { set(validity, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * @return the {@code BIdTag} {@link javax.baja.sys.Type Type}.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIdTag.class);

/*- </editor-fold> -*/

  
 ////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////
//   BTagInfo
// @see javax.baja.tagdictionary.BTagInfo
////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////

  @Override
public BIDataValue getDefaultValue() { return BString.DEFAULT; }

  @Override
public Tag getTag(Entity entity)
  {
    // only mounted components have a slot path to use as id
    if ((entity instanceof BComponent) && ((BComponent)entity).isMounted()) {
      String id = "";

      BString slotPath = BString.make(SlotPath.unescape(((BComponent)entity).getSlotPathOrd().encodeToString()));

      if (slotPath != null) {
        id = slotPath.getString();
      }

      return new Tag(getTagId(), BString.make(id));
    }

    return null;
  }
	
}
