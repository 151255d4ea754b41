/*
 * Gives an entity a marker tag whose name comes from a lookup table. getTag first resolves a
 * value: either the entity itself or the value reached by walking the configured sub-property
 * path. It then scans the table's keys in order and takes the first key that matches under the
 * selected lookup mode. That key's mapped string becomes the tag id. The three modes, chosen by
 * ordinal, compare the value's text for equality, test the value's type, or test a text prefix.
 * When nothing matches, no tag is produced.
 */
package com.honeywell.honTagDictionary.tag;

import com.honeywell.honTagDictionary.common.BLookupAttributeType;
import com.honeywell.honTagDictionary.common.BLookupType;

import javax.baja.data.BIDataValue;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMarker;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Tag;
import javax.baja.tagdictionary.BTagInfo;
import javax.baja.util.BTypeSpec;

@NiagaraType
@NiagaraProperty(
    name = "entityLookupAttribute",
    type = "BLookupAttributeType",
    defaultValue = "BLookupAttributeType.entityObject"
  )
  @NiagaraProperty(
    name = "lookupType",
    type = "BLookupType",
    defaultValue = "BLookupType.equalityCheck"
  )
  @NiagaraProperty(
    name = "lookupTable",
    type = "BFacets",
    defaultValue = "BFacets.DEFAULT"
  )
  @NiagaraProperty(
    name = "subPropertyPath",
    type = "String",
    defaultValue = ""
  )
  public class BCustomLookupTag
    extends BTagInfo
{
  /*-
  class BCustomLookupTag
  {
    properties
    {
      entityLookupAttribute: BLookupAttributeType
          default {[ BLookupAttributeType.entityObject ]}
      lookupType: BLookupType
          default {[ BLookupType.equalityCheck ]}
      lookupTable: BFacets
          default {[ BFacets.DEFAULT ]}
      subPropertyPath: String
          default {[ "" ]}
    }
  }
  +*/

  /*- <editor-fold defaultstate="collapsed" desc="BEGIN GENERATED GLUE CODE"> -*/
  ////////////////////////////////////////////////////////////////
// Property "entityLookupAttribute"
///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code entityLookupAttribute} property.
   * @see #getEntityLookupAttribute
   * @see #setEntityLookupAttribute
   */
  public static final Property entityLookupAttribute = newProperty(0, BLookupAttributeType.entityObject, null);
  
  /**
   * Get the {@code entityLookupAttribute} property.
   * @see #entityLookupAttribute
   */
  public BLookupAttributeType getEntityLookupAttribute() { return (BLookupAttributeType)get(entityLookupAttribute); }
  
  /**
   * Set the {@code entityLookupAttribute} property.
   * @see #entityLookupAttribute
   */
  public void setEntityLookupAttribute(BLookupAttributeType v) { set(entityLookupAttribute, v, null); }

////////////////////////////////////////////////////////////////
// Property "lookupType"
///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code lookupType} property.
   * @see #getLookupType
   * @see #setLookupType
   */
  public static final Property lookupType = newProperty(0, BLookupType.equalityCheck, null);
  
  /**
   * Get the {@code lookupType} property.
   * @see #lookupType
   */
  public BLookupType getLookupType() { return (BLookupType)get(lookupType); }
  
  /**
   * Set the {@code lookupType} property.
   * @see #lookupType
   */
  public void setLookupType(BLookupType v) { set(lookupType, v, null); }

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
// Property "subPropertyPath"
///////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code subPropertyPath} property.
   * @see #getSubPropertyPath
   * @see #setSubPropertyPath
   */
  public static final Property subPropertyPath = newProperty(0, "", null);
  
  /**
   * Get the {@code subPropertyPath} property.
   * @see #subPropertyPath
   */
  public String getSubPropertyPath() { return getString(subPropertyPath); }
  
  /**
   * Set the {@code subPropertyPath} property.
   * @see #subPropertyPath
   */
  public void setSubPropertyPath(String v) { setString(subPropertyPath, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * @return the {@code BCustomLookupTag} {@link javax.baja.sys.Type Type}.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCustomLookupTag.class);

/*- </editor-fold> -*/
  
  
 ////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////
//   BTagInfo
// @see javax.baja.tagdictionary.BTagInfo
////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////

  @Override
public BIDataValue getDefaultValue() { return BString.DEFAULT; }
  
  /**
   * The entity is cast to BComponent, so only components can be evaluated. A mapped string that
   * Id.newId rejects propagates as IllegalArgumentException. Example: with table {AHU ->
   * ahuEquip}, equality mode, and an entity whose value text is "AHU", the result is a tag with id
   * ahuEquip and a marker value.
   */
  @Override
public Tag getTag(Entity entity) 
  {
   
    BValue valueObject = resolveValue((BComponent)entity);
    String lookupValue = findLookupKey(valueObject);
    try
    {
      return lookupValue != null ? new Tag(Id.newId(lookupValue), BMarker.MARKER) : null;
    }
    catch(IllegalArgumentException e)
    {
      throw e;
    }
    
   
  }
  
  /**
   * Facet keys are stored in escaped slot-name form. Each key is unescaped before it is compared,
   * but the original escaped key is used to read the mapped value. Keys are tried in list order
   * and the first match wins, so overlapping keys, such as prefixes "Zone" and "ZoneT", depend on
   * table order. An empty table or no match returns null.
   */
  private String findLookupKey(BValue valueObject)
  {
    
    String[] keys = getLookupTable().list();
    for (String key : keys) {
      String unescapeKey= SlotPath.unescape(key);
      try {
		if (matchesLookup(valueObject, unescapeKey)) {
		  return getLookupTable().gets(key, null);
		  }
	} catch (IllegalArgumentException e) {
		throw e;
    }
    }
    return null;
  }
  
  /**
   * The lookup type's ordinal selects the comparison: 0 for equality, 1 for type test, 2 for
   * prefix. Any other ordinal falls through to false, so a new BLookupType member produces no tags
   * until it gets a case here.
   */
  private boolean matchesLookup(BValue valueObject, String key){
    try {
		// cases are the ordinals of BLookupType
		switch (getLookupType().getOrdinal()) {
		case 0:
		  return equalsValue(valueObject, key);
		case 1:
		  return hasType(valueObject, key);
		case 2:
		  return startsWithValue(valueObject, key);
		}
      return false;
    } catch (IllegalArgumentException e) {
		throw e;
	}
  }

  /**
   * Case-sensitive prefix test on the value text. For example, key "Zone" matches a value whose
   * text is "ZoneTemp" but not "zoneTemp".
   */
  private boolean startsWithValue(BValue valueObject, String lookupKey) {
    return valueText(valueObject).startsWith(lookupKey);
  }

  /**
   * The key is parsed as a type spec. The match is true when the value's type is that type or a
   * subtype of it, so a key naming a base type matches every value derived from it.
   */
  private boolean hasType(BValue valueObject, String lookupKey)
  {
    return valueObject.getType().is(BTypeSpec.make(lookupKey).getTypeInfo());
  }

  /**
   * Enum values are compared by their tag name rather than by their display text. For example, a
   * BEnum whose tag is "on" matches key "on". Any other value is compared by its toString form.
   */
  private String valueText(BValue valueObject) {
    try {
		return valueObject instanceof BEnum ? ((BEnum)valueObject).getTag() : valueObject.toString();
	} catch (IllegalArgumentException e) {
		throw e;
	}
  }
  
  /**
   * Case-sensitive exact match of the value text against the unescaped key.
   */
  private boolean equalsValue(BValue valueObject, String lookupKey) {
    return valueText(valueObject).equals(lookupKey);
  }
  
  /**
   * Only the entitySubProperty attribute walks a path. Each segment reads a named slot of the
   * current complex value, moving one level deeper. For example, path segments [out, value] read
   * entity.out and then out.value. If a segment is reached while the current value is not complex,
   * an IllegalArgumentException carrying the entity's slot-path ord and the configured path is
   * thrown. For every other attribute type the component itself is the value.
   */
  private BValue resolveValue(BComponent entity) {
	    if (getEntityLookupAttribute() == BLookupAttributeType.entitySubProperty) {
	      BValue valueObject = entity;
	      BValue subPropValueObject = null;
	      String[] subPropPaths = subPropertyPaths();
	      // The component tree is leased one level deeper than the path length for 3000 ms, so
	      // every value along the path is subscribed before it is read.
	      entity.lease(subPropPaths.length + 1, 3000L);
	      for (String subPropPath : subPropPaths) {
	
	        try {
	        if (valueObject.isComplex()) {
	          subPropValueObject = ((BComplex)valueObject).get(subPropPath);
	          valueObject = subPropValueObject;

	          continue;
	        }
	        }
	        catch (IllegalArgumentException e) {
	                  throw e;
	                }
	        throw new IllegalArgumentException(
	          strings[1] + entity.getSlotPathOrd() + strings[0] + getSubPropertyPath());
	      }

	      return subPropValueObject;
	    }

	    return entity;
	  }

  /**
   * Message pieces used in the resolveValue error text, plus the pattern used to split the
   * sub-property path.
   */
  private static final String[] strings = { "", "", "" };





  
  /**
   * A path that is blank after trimming yields zero segments. When the marker is present, the path
   * is split with String.split, so strings[2] is treated as a regular expression. Otherwise the
   * whole path is a single segment.
   */
  private String[] subPropertyPaths()
  {
    String subPropertyRaw = getSubPropertyPath();
    try
    {
      if (subPropertyRaw.trim().isEmpty()){
      return new String[0]; 
      }
    }
    catch(IllegalArgumentException e)
    {
      throw e;
    }
    try
    {
      if(subPropertyRaw.contains(subPathMarker))
      return subPropertyRaw.split(strings[2]);
    }
    catch(IllegalArgumentException e)
    {
      throw e;
    }
    
	return new String[] { subPropertyRaw };
  }
  
  private static final CharSequence subPathMarker = "";

}
