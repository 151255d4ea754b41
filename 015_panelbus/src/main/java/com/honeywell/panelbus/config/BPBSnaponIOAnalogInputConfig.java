package com.honeywell.panelbus.config;

import com.honeywell.panelbus.enums.BCustomSensorReadingLimitsEnum;
import com.tridium.kitIo.conv.BTabularConversion;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * The configuration of a snap-on module's analog input: besides the analog input settings, the
 * custom sensor's linearization curve and what to do with readings outside it, and the sensor
 * and unit ids the module's display shows.
 */
@NiagaraType
public class BPBSnaponIOAnalogInputConfig
  extends BPanelbusAnalogInputConfig
{
  public static final Property linearization = newProperty(0, new BTabularConversion(), null);
  public static final Property customSensorReadingLimits = newProperty(0, BCustomSensorReadingLimitsEnum.DEFAULT,
      BFacets.make(PROPERTY_ID_FACET, BInteger.make(0x14)));
  public static final Property displaySensorId = newProperty(Flags.HIDDEN, BString.DEFAULT,
      BFacets.make(PROPERTY_ID_FACET, BInteger.make(0x15)));
  public static final Property displayUnitId = newProperty(Flags.HIDDEN, BString.DEFAULT,
      BFacets.make(PROPERTY_ID_FACET, BInteger.make(0x16)));
  public static final Property pointName = newProperty(Flags.HIDDEN, BString.DEFAULT,
      BFacets.make(PROPERTY_ID_FACET, BInteger.make(BPBSnaponIODigitalInputConfig.POINT_NAME_ID)));

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPBSnaponIOAnalogInputConfig.class);

  public BPBSnaponIOAnalogInputConfig() {}

  public BPBSnaponIOAnalogInputConfig(BDynamicEnum type)
  {
    super(type);
  }

  public BTabularConversion getLinearization() { return (BTabularConversion) get(linearization); }
  public BCustomSensorReadingLimitsEnum getCustomSensorReadingLimits() { return (BCustomSensorReadingLimitsEnum) get(customSensorReadingLimits); }
  public String getDisplayUnitId() { return get(displayUnitId).toString(); }
  public void setDisplayUnitId(String v) { set(displayUnitId, BString.make(v), null); }

  /** The display shows the module's own unit. */
  public void setDisplayUnitIdStd(BUnit unit) { setDisplayUnitId(unit.getUnitName()); }

  /** The offset's range follows the point's precision. */
  public void updateFacetsOfOffsetPropAndScalingFactor(BInteger precision)
  {
    setFacets(offset, BFacets.make(getSlotFacets(offset), getRangeOfOffsetBasedOnPrecision(precision)));
  }
}
