package com.honeywell.honTagDictionary.condition;

import com.honeywell.honTagDictionary.util.TagUtil;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tagdictionary.BTagRuleCondition;
import javax.baja.util.BTypeSpec;

/**
 * BIsPointProxyTypeCondition will only match an entity that matches the point proxy ext specified.
 *
 */
@NiagaraType
@NiagaraProperty(
  name = "proxyExtType",
  type = "BTypeSpec",
  defaultValue = "BTypeSpec.NULL",
  facets = { @Facet(name = "\"showAbstract\"", value = "BBoolean.TRUE"),
             @Facet(name = "\"showInterface\"", value = "BBoolean.TRUE") }
)
public class BIsPointProxyTypeCondition extends BTagRuleCondition {

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Property "proxyExtType"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code proxyExtType} property.
   * @see #getProxyExtType
   * @see #setProxyExtType
   */
  public static final Property proxyExtType = newProperty(0,BTypeSpec.NULL,BFacets.make(BFacets.make("",BBoolean.TRUE),BFacets.make("",BBoolean.TRUE)));
  
  /**
   * Get the {@code proxyExtType} property.
   * @see #proxyExtType
   */
  public BTypeSpec getProxyExtType() { return (BTypeSpec)get(proxyExtType); }
  
  /**
   * Set the {@code proxyExtType} property.
   * @see #proxyExtType
   */
  public void setProxyExtType(BTypeSpec v) { set(proxyExtType,v,null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIsPointProxyTypeCondition.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  private Type cachedType;

  /*----------------------------------------
  * Overrides
  *----------------------------------------
  * step:  Cache the resolved Type of the proxyExtType.
  */
  @Override
  public void changed(Property property, Context context) {
      super.changed(property, context);
      if (property == proxyExtType) {
          this.cachedType = null; // Reset the cached value if the property changes
      }
  }

  private Type getCachedType()
  {
      // step: Lazy-initialize the cache
      if (cachedType == null) {
          cachedType = getProxyExtType().getResolvedType();
      }
      return cachedType;
  }

  /**
   * Evaluate the tag dictionary rule.
   *
   * @param entity the entity being evaluated
   * @return Returns true if this entity matches the tag dictionary rule.
   */
  @Override
  public boolean test(Entity entity) {
    boolean rc = false;
    // check to make sure getProxyExtType is valid
    if( !getProxyExtType().isNull() && entity instanceof BControlPoint ) {
      final BControlPoint point = (BControlPoint)entity;
      final BValue proxy = point.getProxyExt();
      if( proxy.getType().is(getCachedType()) ) {
        rc = true;
      }
    }
    // step: Update the shared call counter
    if (TagUtil.matchCount != 0) BIsPointProxyTypeCondition.callCount++;

    return rc;
  }
  
  /**
   * Evaluate the tag dictionary rule with an ideal
   * type as input.
   *
   * @param idealMatchEntityType this is the ideal point type to match to
   * @return Returns true if this entity matches the tag dictionary rule.
   */
  public boolean testIdealMatch(Type idealMatchEntityType) {
    boolean rc = false;
    // check to make sure getProxyExtType is valid
    if( !getProxyExtType().isNull() ) {
      if( idealMatchEntityType.equals(BControlPoint.TYPE) ) {
        rc = true;
      }
    }
    
    // step: Update the shared call counter
    if (BIsPointProxyTypeCondition.callCount != 0) TagUtil.matchCount++;

    return rc;
  }

  public static int callCount;
}
