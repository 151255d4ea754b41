/*
 * Builds a string tag that labels a component by its display name. For a control point, the label
 * is prefixed with the display name of the nearest BDevice ancestor, joined by the separator. For
 * example, point "ZoneTemp" under device "AHU1" with the default "_" gives "AHU1_ZoneTemp". A
 * component that is not a control point, or a point with no device above it, keeps its bare
 * display name.
 */
package com.honeywell.honTagDictionary.tag;

import javax.baja.control.BControlPoint;
import javax.baja.data.BIDataValue;
import javax.baja.driver.BDevice;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;

@NiagaraType
@NiagaraProperty(
  name = "separator",
  type = "String",
  defaultValue = "_"
)
public class BPointLabelTag
  extends BTagInfo
{
  /*-
  class BPointLabelTag
  {
    properties
    {
      separator: String
          default {[ "_" ]}
    }
  }
  +*/

  /*- <editor-fold defaultstate="collapsed" desc="BEGIN GENERATED GLUE CODE"> -*/
  ////////////////////////////////////////////////////////////////
// Property "separator"
///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code separator} property.
   * @see #getSeparator
   * @see #setSeparator
   */
  public static final Property separator = newProperty(0, "_", null);
  
  /**
   * Get the {@code separator} property.
   * @see #separator
   */
  public String getSeparator() { return getString(separator); }
  
  /**
   * Set the {@code separator} property.
   * @see #separator
   */
  public void setSeparator(String v) { setString(separator, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * @return the {@code BPointLabelTag} {@link javax.baja.sys.Type Type}.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPointLabelTag.class);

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
    // The entity is cast to BComponent before the type check, so a non-component entity fails
    // here. The display name is read with a null context.
    String label = ((BComponent)entity).getDisplayName(null);

    if ((entity instanceof BControlPoint)) {

      BComplex parent = ((BControlPoint)entity).getParent();

      // Walks up the parent chain and stops at the first BDevice, so only the nearest device is
      // prefixed, even when devices are nested. If the root is reached without finding one, the
      // label is left unchanged.
      while (parent != null) {
        if ((parent instanceof BDevice)) {
          String parentName = parent.getDisplayName(null);

          label = parentName + getSeparator() + label;

          break;
        }

        parent =  parent.getParent();
      }

    }

    // A tag is returned for every component entity; this method never returns null.
    return new Tag(this.getTagId(), BString.make(label));
  }
	
}
