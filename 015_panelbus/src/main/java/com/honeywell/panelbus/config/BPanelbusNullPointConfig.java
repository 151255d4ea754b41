/*
 * Defines a point configuration with no properties of its own: format and property type ID are
 * both 0, default facets are BFacets.NULL, and direction, signal type and datatype are each fixed
 * at 1.
 */
package com.honeywell.panelbus.config;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BPanelbusNullPointConfig
  extends BPanelbusPointConfig
{
  public static final Type TYPE = Sys.loadType(BPanelbusNullPointConfig.class);

  @Override
  public int getFormat()
  {
    return 0;
  }

  @Override
  public int getPropTypeId()
  {
    return 0;
  }

  @Override
  public BFacets makeDefaultFacets()
  {
    return BFacets.NULL;
  }

  public void updateDynamicProperties()
  {
  }

  @Override
  public Type getType()
  {
    return TYPE;
  }

  @Override
  public int getPointDirection()
  {
    return 1;
  }

  @Override
  public int getPointSignalType()
  {
    return 1;
  }

  @Override
  public int getPointDatatype()
  {
    return 1;
  }
}
