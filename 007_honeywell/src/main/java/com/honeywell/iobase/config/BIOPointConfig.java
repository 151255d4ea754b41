package com.honeywell.iobase.config;

import com.honeywell.iobase.point.IIOProxyExt;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The common base of the IO point configurations: a child of an IO proxy extension that holds
 * the device properties of one terminal. Each property carries the device property id (and, for
 * bits of one property, its index) in its slot facets.
 */
@NiagaraType
public abstract class BIOPointConfig extends BComponent
{
  /** Slot facet key of the device property id. */
  public static final String PROPERTY_ID_FACET = "propertyId";

  /** Slot facet key of the bit index within a device property. */
  public static final String PROPERTY_INDEX_FACET = "propertyIndex";

  /** Shared switch that several classes read and flip; it starts false. */
  public static boolean a = false;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BIOPointConfig.class);

  /** The device's id of the point type this configuration stands for. */
  public abstract int getPropTypeId();

  /** The device's format code of the point; 0 where the type has none. */
  public int getFormat() { return 0; }

  /** The facets the parent point takes for this configuration. */
  public BFacets makeDefaultFacets() { return BFacets.NULL; }

  /** Adds or removes the dynamic properties the current settings need; none here. */
  public void updateDynamicProperties(boolean isNewDevice) {}

  /** The IO proxy extension this configuration belongs to. */
  public IIOProxyExt getProxyExt() { return (IIOProxyExt)getParent(); }
}
