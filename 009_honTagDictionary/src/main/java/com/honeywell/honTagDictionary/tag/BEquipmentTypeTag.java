/*
 * Tags point folders with an equipment type taken from a lookup table, and keeps a sibling
 * BHonTypeTag's hidden, read-only table in step with its own. changed copies each edit of
 * lookupTable to the first BHonTypeTag in the same tag-info list. getTag considers only a
 * BPointFolder whose parent is a point device extension or another point folder. It lowercases the
 * folder's display name, resolves it through TagUtil against the parsed table, and uses the
 * unescaped result as a string tag value. Misses update a static counter shared with BHonTypeTag.
 */
package com.honeywell.honTagDictionary.tag;

import com.honeywell.honTagDictionary.util.TagUtil;

import java.util.Locale;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.data.BIDataValue;
import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.driver.point.BPointFolder;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.tagdictionary.BTagInfoList;

@NiagaraType
@NiagaraProperty(
    name = "lookupTable",
    type = "BFacets",
    defaultValue = "BFacets.DEFAULT"
)
public class BEquipmentTypeTag
  extends BTagInfo
{
  /*-
  class BEquipmentTypeTag
  {
    properties
    {
      lookupTable: BFacets
        default {[ BFacets.DEFAULT ]}
    }
  }
  +*/
  private static final Logger logger = Logger.getLogger("");
	private static final String logMessage = "";
  /*- <editor-fold defaultstate="collapsed" desc="BEGIN GENERATED GLUE CODE"> -*/
  ////////////////////////////////////////////////////////////////
// Property "lookupTable"
///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code lookupTable} property.
   * @see #getLookupTable
   * @see #setLookupTable
   */
  public static final Property lookupTable = newProperty(0, BFacets.DEFAULT, null);
  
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
   * @return the {@code BEquipmentTypeTag} {@link javax.baja.sys.Type Type}.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEquipmentTypeTag.class);

/*- </editor-fold> -*/

  
  
  
  @Override
public void changed(Property property, Context cx)
  {
    super.changed(property, cx);

    // Changes made during decoding are skipped, so loading the component does not overwrite the
    // sibling's table. Only edits to lookupTable are copied; BHonTypeTag cannot be edited
    // directly, because its table is read-only.
    if ((cx != Context.decoding) && (property.equals(lookupTable)))
    {
      BHonTypeTag typeTag = findTypeTag();

      if (Objects.nonNull(typeTag)){
        typeTag.setLookupTable(getLookupTable());
      }
    }
  }

  /**
   * Returns the first BHonTypeTag among this tag's siblings. It returns null when the parent is
   * not a BTagInfoList, when there is no such sibling, or when any exception occurs; exceptions
   * are logged at FINEST.
   */
  private BHonTypeTag findTypeTag()
  {
    try {
		BTagInfo[] tagInfos = null;

		BComplex parent = getParent();

		if ((parent instanceof BTagInfoList)) {
		  tagInfos = ((BTagInfoList)parent).getChildren(BHonTypeTag.class);
		}

		return Objects.nonNull(tagInfos) && (tagInfos.length > 0) ?   (BHonTypeTag)tagInfos[0] : null;
     
	} catch (Exception e) {
		logger.log(Level.FINEST, logMessage, e);
		return null;
	}
	
  }

  @Override
public BIDataValue getDefaultValue() { return BString.DEFAULT; }

  @Override
public Tag getTag(Entity entity) {
	BComponent component = (BComponent)entity;

    BComplex parent = component.getParent();

    // Only a folder directly under a point device extension, or a folder nested in another folder,
    // is a candidate. Points and other components get no tag.
    if (((parent instanceof BPointDeviceExt)&&(component instanceof BPointFolder)) ||
        ((parent instanceof BPointFolder)&&(component instanceof BPointFolder))) {
      // The name is lowercased with the default locale before the lookup, so table entries must be
      // lowercase to match.
      String displayName = TagUtil.findEquipmentType(TagUtil.lookupTableResult(getLookupTable()), component.getDisplayName(null).toLowerCase(Locale.getDefault()));

	if (Objects.nonNull(displayName)){
		return new Tag(getTagId(),
				BString.make(SlotPath.unescape(displayName)));
	}
    }

    // On every path that yields no tag, TagUtil.matchCount is incremented, but only once
    // BHonTypeTag has counted at least one miss. BHonTypeTag increments its own counter the same
    // way against matchCount.
    if (BHonTypeTag.hitCount != 0) {
      TagUtil.matchCount++;
    }

    return null;
}
  
  
}
