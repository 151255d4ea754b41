/*
 * Marks point folders that have a recognised equipment type, using a read-only, hidden lookup
 * table that BEquipmentTypeTag.changed fills in. getTag applies the same candidate test and the
 * same TagUtil lookup as BEquipmentTypeTag. Because the tables are mirrored, both tags land on the
 * same folders, but this one carries the fixed tagValue instead of the type found. When no tag is
 * produced, hitCount is incremented once TagUtil.matchCount is nonzero.
 */
package com.honeywell.honTagDictionary.tag;

import com.honeywell.honTagDictionary.util.TagUtil;

import java.util.Locale;
import java.util.Objects;
import java.util.logging.Logger;

import javax.baja.data.BIDataValue;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BPointFolder;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;

@NiagaraType
@NiagaraProperty(
  name = "lookupTable",
  type = "BFacets",
  defaultValue = "BFacets.DEFAULT",
  flags = 5
)
public class BHonTypeTag
  extends BTagInfo
{
  /*-
  class BHonTypeTag
  {
    properties
    {
      lookupTable: BFacets
          default {[ BFacets.DEFAULT ]}
          flags { readonly, hidden }
    }
  }
  +*/
  private static final Logger logger =  Logger.getLogger("");
  /**
   * The fixed value given to every tag this class creates; the equipment type found is not stored.
   */
  private static final String tagValue ="";
  
  
  /*- <editor-fold defaultstate="collapsed" desc="BEGIN GENERATED GLUE CODE"> -*/
  ////////////////////////////////////////////////////////////////
// Property "lookupTable"
///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code lookupTable} property.
   * @see #getLookupTable
   * @see #setLookupTable
   */
  public static final Property lookupTable = newProperty(5, BFacets.DEFAULT, null);
  
  /**
   * Get the {@code lookupTable} property.
   * @see #lookupTable
   */
  public BFacets getLookupTable() { return (BFacets)get(lookupTable); }
  
  /**
   * Set the {@code lookupTable} property.
   * @see #lookupTable
   */
  public void setLookupTable(BFacets v) { set(lookupTable, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * @return the {@code BHonTypeTag} {@link javax.baja.sys.Type Type}.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonTypeTag.class);

/*- </editor-fold> -*/
  public static int hitCount=0;
  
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
    BComponent component = (BComponent)entity;

    BComplex parent = component.getParent();

    if (((parent instanceof BPointDeviceExt)&&(component instanceof BPointFolder)) ||
        ((parent instanceof BPointFolder)&&(component instanceof BPointFolder))) {
      // Only the non-null result of the lookup matters here. The same lowercased display name and
      // the same parsed table are used as in BEquipmentTypeTag.getTag, so the two tags agree as
      // long as their tables stay mirrored.
      if (Objects.nonNull(TagUtil.findEquipmentType(TagUtil.lookupTableResult(getLookupTable()), component.getDisplayName(null).toLowerCase(Locale.getDefault())))) {
        return new Tag(getTagId(), BString.make(tagValue));
      }

    }

    // The counter is incremented on every no-tag path, but only after BEquipmentTypeTag has caused
    // TagUtil.matchCount to become nonzero.
    if (TagUtil.matchCount != 0) {
      hitCount++;
    }

    return null;
  }
}
