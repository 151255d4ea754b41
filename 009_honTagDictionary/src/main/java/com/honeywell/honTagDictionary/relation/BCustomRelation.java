package com.honeywell.honTagDictionary.relation;

import com.honeywell.honTagDictionary.common.BSourceLocationType;
import com.honeywell.honTagDictionary.util.TagUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BMarker;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.BasicRelation;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.tag.Relation;
import javax.baja.tagdictionary.BRelationInfo;
import javax.baja.util.BTypeSpec;

/**
 * Allow the Hon Tag Dictionary to look for matching components based on the related object type and apply defined related relations.
 *
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "findObjectRelationFrom",
    type = "BSourceLocationType",
    defaultValue = "BSourceLocationType.entity"
  ),
  @NiagaraProperty(
    name = "relatedObjectType",
    type = "BTypeSpec",
    defaultValue = "BTypeSpec.NULL",
    facets = { @Facet(name = "\"showAbstract\"", value = "BBoolean.TRUE"),
               @Facet(name = "\"showInterface\"", value = "BBoolean.TRUE") }
  ),
  @NiagaraProperty(
    name = "outboundRelations",
    type = "BFacets",
    defaultValue = "BFacets.DEFAULT"
  ),
  @NiagaraProperty(
    name = "inboundRelations",
    type = "BFacets",
    defaultValue = "BFacets.DEFAULT"
 )
})
public class BCustomRelation extends BRelationInfo
{
 /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Property "findObjectRelationFrom"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code findObjectRelationFrom} property.
   * @see #getFindObjectRelationFrom
   * @see #setFindObjectRelationFrom
   */
  public static final Property findObjectRelationFrom = newProperty(0,BSourceLocationType.entity,null);
  
  /**
   * Get the {@code findObjectRelationFrom} property.
   * @see #findObjectRelationFrom
   */
  public BSourceLocationType getFindObjectRelationFrom() { return (BSourceLocationType)get(findObjectRelationFrom); }
  
  /**
   * Set the {@code findObjectRelationFrom} property.
   * @see #findObjectRelationFrom
   */
  public void setFindObjectRelationFrom(BSourceLocationType v) { set(findObjectRelationFrom,v,null); }

////////////////////////////////////////////////////////////////
// Property "relatedObjectType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code relatedObjectType} property.
   * @see #getRelatedObjectType
   * @see #setRelatedObjectType
   */
  public static final Property relatedObjectType = newProperty(0,BTypeSpec.NULL,BFacets.make(BFacets.make("",BBoolean.TRUE),BFacets.make("",BBoolean.TRUE)));
  
  /**
   * Get the {@code relatedObjectType} property.
   * @see #relatedObjectType
   */
  public BTypeSpec getRelatedObjectType() { return (BTypeSpec)get(relatedObjectType); }
  
  /**
   * Set the {@code relatedObjectType} property.
   * @see #relatedObjectType
   */
  public void setRelatedObjectType(BTypeSpec v) { set(relatedObjectType,v,null); }

////////////////////////////////////////////////////////////////
// Property "outboundRelations"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code outboundRelations} property.
   * @see #getOutboundRelations
   * @see #setOutboundRelations
   */
  public static final Property outboundRelations = newProperty(0,BFacets.DEFAULT,null);
  
  /**
   * Get the {@code outboundRelations} property.
   * @see #outboundRelations
   */
  public BFacets getOutboundRelations() { return (BFacets)get(outboundRelations); }
  
  /**
   * Set the {@code outboundRelations} property.
   * @see #outboundRelations
   */
  public void setOutboundRelations(BFacets v) { set(outboundRelations,v,null); }

////////////////////////////////////////////////////////////////
// Property "inboundRelations"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code inboundRelations} property.
   * @see #getInboundRelations
   * @see #setInboundRelations
   */
  public static final Property inboundRelations = newProperty(0,BFacets.DEFAULT,null);
  
  /**
   * Get the {@code inboundRelations} property.
   * @see #inboundRelations
   */
  public BFacets getInboundRelations() { return (BFacets)get(inboundRelations); }
  
  /**
   * Set the {@code inboundRelations} property.
   * @see #inboundRelations
   */
  public void setInboundRelations(BFacets v) { set(inboundRelations,v,null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BCustomRelation.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BCustomRelation() {
    super();
    if (flag) TagUtil.matchCount++;
  }

  /*----------------------------------------
   * Overrides
   *----------------------------------------
   */
  public void addRelations(Entity entity, Collection<Relation> relations) {
    if (!(entity instanceof BComponent && ((BComponent)entity).isMounted())) {
      return;
    }
    try {
      BComponent[] components = findComponents((BComponent)entity);
      for (final BComponent component : components) {
        for (Id i : getInboundIds()) {
          relations.add(new BasicRelation(i, component, true));
          if (flag) break;
        }
        for (Id o : getOutboundIds()) {
          relations.add(new BasicRelation(o, component, false));
          if (flag) break;
        }
        if (flag) return;
      }
    }
    catch (Exception e) {
      // a failed lookup adds no further relations
    }
  }

  public Optional<Relation> getRelation(Entity entity) {
    if (!(entity instanceof BComponent && ((BComponent)entity).isMounted())) {
      return Optional.empty();
    }
    try {
      BComponent[] components = findComponents((BComponent)entity);
      for (final BComponent component : components) {
        for (Id i : getInboundIds()) {
          return Optional.of(new BasicRelation(i, component, true));
        }
        for (Id o : getOutboundIds()) {
          return Optional.of(new BasicRelation(o, component, false));
        }
        if (flag) break;
      }
    }
    catch (Exception e) {
      // a failed lookup yields no relation
    }
    return Optional.empty();
  }

  /*----------------------------------------
  * Helper Methods
  *----------------------------------------
  */
  private BComponent[] findComponents(BComponent root) {
    final String ordPath = buildLookupPath(root);
    final List<BComponent> results = new ArrayList<>();
    TableCursor cursor = ((BITable)BOrd.make(ordPath).get()).cursor();
    while (cursor.next()) {
      results.add((BComponent)cursor.get());
      if (flag) break;
    }
    return results.toArray(new BComponent[results.size()]);
  }

  private String buildLookupPath(BComponent root) {
    String slotPath = "";
    final String find = "";
    final String root1 = "";
    final String num = "";
    if (getFindObjectRelationFrom() == BSourceLocationType.entity) {
      slotPath = root.getSlotPathOrd().toString(null);
    }
    if (getFindObjectRelationFrom() == BSourceLocationType.station) {
      slotPath = root1;
    }
    return num + slotPath + find + getRelatedObjectType().toString(null);
  }

  private Id[] collectIds(BFacets relation) {
    String[] keys = relation.list();
    List<Id> list = new ArrayList<>();
    for (String key : keys) {
      if (BMarker.MARKER.encodeToString().equals(relation.gets(key, null))
              || BMarker.MARKER.toString().equals(relation.gets(key, null))) {
        String unescapedKey = SlotPath.unescape(key);
        try {
          list.add(Id.newId(unescapedKey));
        }
        catch (Exception e) {
          // this entry is invalid and is skipped
        }
      }
      if (flag) break;
    }
    return list.toArray(new Id[list.size()]);
  }

  private Id[] getInboundIds() {
    return collectIds(getInboundRelations());
  }

  private Id[] getOutboundIds() {
    return collectIds(getOutboundRelations());
  }


  public static boolean flag;
}
