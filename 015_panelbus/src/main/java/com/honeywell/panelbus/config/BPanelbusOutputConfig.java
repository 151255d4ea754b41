/*
 * Holds the settings of one panel-bus output point as Niagara properties, each tagged with its
 * device property id through the id and bit helpers so the device side can map it to a device
 * property. The output type ordinal decides, through getDigitalPoint, the format, signal type and
 * datatype reported to the base class. The constructors set the output type first and then, for
 * binary points, swap the analog default safety position for the digital one. Static factories
 * build the allowed output-type ranges that callers pass to these constructors.
 */
package com.honeywell.panelbus.config;

import com.honeywell.panelbus.enums.BPanelbusAnalogSafetyPosition;
import com.honeywell.panelbus.enums.BPanelbusDigitalSafetyPosition;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The configuration of an output terminal: its output type (relay, floating or modulating),
 * safety position, and the actuator settings of floating outputs (runtimes, synchronisation,
 * valve exercising). Each setting carries its device property id in its facets.
 */
@NiagaraType
public class BPanelbusOutputConfig
  extends BPanelbusPointConfig
{
  /**
   * 48 is 0x30, so the device ids of this class run from 0x30 for the output type up to 0x39.
   */
  public static final int PROP_TYPE_ID = 48;

  /**
   * The default ordinal 2 equals MODULATING; callers usually replace it with one of the ranged
   * enums from the factories below.
   */
  public static final Property outputType = newProperty(0, BDynamicEnum.make(2), id(PROP_TYPE_ID));
  public static final Property safetyPosition = newProperty(0, BPanelbusAnalogSafetyPosition.DEFAULT, id(0x31));
  /**
   * This property has no facets and so no device property id.
   */
  public static final Property runtimeConfig = newProperty(Flags.HIDDEN, new BRuntimeConfig(), null);
  public static final Property openRuntime = newProperty(0, BRelTime.makeSeconds(90), id(0x32));
  public static final Property closeRuntime = newProperty(0, BRelTime.makeSeconds(90), id(0x33));
  /**
   * The int facets limit the value to 0..100; synclevelOpen and synclevelClose use the same range.
   */
  public static final Property minRunPercent = newProperty(0, 0, BFacets.make(id(0x34), BFacets.makeInt(0, 100)));
  public static final Property minStopTime = newProperty(0, BRelTime.makeSeconds(0), id(0x35));
  /**
   * These eight flags share device property 0x36 and are told apart by the index facet, 0 for
   * endSwitches up to 7 for closeRepeat.
   */
  public static final Property endSwitches = newProperty(0, false, bit(0x36, 0));
  public static final Property directReverse = newProperty(0, false, bit(0x36, 1));
  public static final Property powerUpSync = newProperty(0, false, bit(0x36, 2));
  public static final Property sync = newProperty(0, false, bit(0x36, 3));
  public static final Property sync24h = newProperty(0, false, bit(0x36, 4));
  public static final Property syncBreak = newProperty(0, false, bit(0x36, 5));
  public static final Property syncCharge = newProperty(0, false, bit(0x36, 6));
  public static final Property closeRepeat = newProperty(0, false, bit(0x36, 7));
  /**
   * Unlike the flags above, this one has its own id 0x37 and no index facet.
   */
  public static final Property valveExcercising = newProperty(0, false, id(0x37));
  public static final Property synclevelOpen = newProperty(0, 100, BFacets.make(id(0x38), BFacets.makeInt(0, 100)));
  public static final Property synclevelClose = newProperty(0, 0, BFacets.make(id(0x39), BFacets.makeInt(0, 100)));

  private static BFacets id(int id) { return BFacets.make(PROPERTY_ID_FACET, BInteger.make(id)); }
  /**
   * Adds the index facet next to the id, for settings that share one device property.
   */
  private static BFacets bit(int id, int index)
  {
    return BFacets.make(PROPERTY_ID_FACET, BInteger.make(id), PROPERTY_INDEX_FACET, BInteger.make(index));
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusOutputConfig.class);

  public BPanelbusOutputConfig() {}

  public BPanelbusOutputConfig(BDynamicEnum type)
  {
    setOutputType(type);
  }

  /**
   * @param digital true for the binary output points: their safety position is a binary one.
   */
  public BPanelbusOutputConfig(BDynamicEnum type, boolean digital)
  {
    this(type);
    // Without the digital flag, the analog default from the property declaration stays in place.
    if (digital)
      setSafetyPosition(BPanelbusDigitalSafetyPosition.DEFAULT);
  }

  public BDynamicEnum getOutputType() { return (BDynamicEnum) get(outputType); }
  public void setOutputType(BDynamicEnum v) { set(outputType, v, null); }
  public BEnum getSafetyPosition() { return (BEnum) get(safetyPosition); }
  public void setSafetyPosition(BPanelbusAnalogSafetyPosition v) { set(safetyPosition, v, null); }
  public void setSafetyPosition(BPanelbusDigitalSafetyPosition v) { set(safetyPosition, v, null); }
  /** The project default of the IO creation tool (its own enum of the same ordinals). */
  public void setSafetyPosition(com.honeywell.iocreation.enums.panelbus.BPanelbusAnalogSafetyPosition v) { setSafetyPosition(BPanelbusAnalogSafetyPosition.make(v.getOrdinal())); }
  public void setSafetyPosition(com.honeywell.iocreation.enums.panelbus.BPanelbusDigitalSafetyPosition v) { setSafetyPosition(BPanelbusDigitalSafetyPosition.make(v.getOrdinal())); }
  public BRuntimeConfig getRuntimeConfig() { return (BRuntimeConfig) get(runtimeConfig); }

  /**
   * True when the point writes its output as a binary value: a relay, a floating digital output or
   * the close terminal of one.
   */
  public boolean getDigitalPoint()
  {
    // RELAY is the only one of the three ordinals that this class defines.
    int type = getOutputType().getOrdinal();
    return type == RELAY || type == BPBSnaponIOOutputConfig.FLOATING_DO || type == BPBSnaponIOOutputConfig.CLOSE_TERMINAL;
  }

  @Override
  public int getPropTypeId() { return PROP_TYPE_ID; }
  /**
   * Each of these three overrides derives its value from getDigitalPoint: format 0, signal type 2
   * and datatype 2 for digital points, and 1 for each otherwise.
   */
  @Override
  public int getFormat() { return getDigitalPoint() ? 0 : 1; }
  /**
   * The direction is 2 for every output type.
   */
  @Override
  public int getPointDirection() { return 2; }
  @Override
  public int getPointSignalType() { return getDigitalPoint() ? 2 : 1; }
  @Override
  public int getPointDatatype() { return getDigitalPoint() ? 2 : 1; }

  /**
   * These ordinals are the values of the output-type enum, and the factories pair them with their
   * tags.
   */
  public static final int RELAY = 0;
  public static final int FLOATING = 1;
  public static final int MODULATING = 2;
  public static final int VOLTAGE = 3;

  private static BDynamicEnum types(int ordinal, int[] ordinals, String[] tags)
  {
    // Pairs ordinals and tags by position and selects the given ordinal as the value.
    return BDynamicEnum.make(ordinal, BEnumRange.make(ordinals, tags));
  }

  public static BDynamicEnum makeBooleanTypes() { return types(RELAY, new int[] {RELAY}, new String[] {"relay"}); }
  public static BDynamicEnum makeModulatingTypes()
  {
    // Allows floating, modulating and voltage, with modulating as the default.
    return types(MODULATING, new int[] {FLOATING, MODULATING, VOLTAGE}, new String[] {"floating", "modulating", "voltage"});
  }
  public static BDynamicEnum makeModulatingTypesForOlderPanelbus()
  {
    // Leaves out voltage and defaults to floating.
    return types(FLOATING, new int[] {FLOATING, MODULATING}, new String[] {"floating", "modulating"});
  }
  public static BDynamicEnum makeVoltageTypes() { return types(VOLTAGE, new int[] {VOLTAGE}, new String[] {"voltage"}); }
}
