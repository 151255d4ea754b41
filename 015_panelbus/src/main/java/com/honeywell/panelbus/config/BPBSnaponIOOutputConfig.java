package com.honeywell.panelbus.config;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.enums.BPBSnaponIODigitalSafetyPosition;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointAddress;
import com.honeywell.panelbus.point.BPanelbusPointDeviceExt;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.util.PanelbusToolkit;

import java.util.List;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The configuration of a snap-on module's output terminal. A floating digital output (output
 * type 12) drives two terminals: its own (open) and a close terminal, whose companion point has
 * output type 10.
 */
@NiagaraType
public class BPBSnaponIOOutputConfig
  extends BPanelbusOutputConfig
{
  public static final Property closeTerminal = newProperty(Flags.READONLY, 0, BFacets.make(PROPERTY_ID_FACET, BInteger.make(0x3a)));
  public static final Property analogSafetyPositionSnapOn = newProperty(0, 0,
      BFacets.make(BFacets.make(PROPERTY_ID_FACET, BInteger.make(0x3b)), BFacets.makeInt(0, 100)));
  public static final Property digitalSafetyPositionSnapOn = newProperty(0, BPBSnaponIODigitalSafetyPosition.DEFAULT,
      BFacets.make(PROPERTY_ID_FACET, BInteger.make(0x3c)));
  public static final Property remainPosition = newProperty(0, true, BFacets.make(PROPERTY_ID_FACET, BInteger.make(0x3d)));
  public static final Property pointName = newProperty(Flags.HIDDEN, BString.DEFAULT,
      BFacets.make(PROPERTY_ID_FACET, BInteger.make(BPBSnaponIODigitalInputConfig.POINT_NAME_ID)));

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPBSnaponIOOutputConfig.class);

  public static final int FLOATING_DO = 12;
  public static final int CLOSE_TERMINAL = 10;

  public BPBSnaponIOOutputConfig() {}

  public BPBSnaponIOOutputConfig(BDynamicEnum type, boolean digital)
  {
    super(type, digital);
  }

  /** The close terminal of a floating output (0: none), as an enum of its index. */
  public BEnum getCloseTerminal() { return BDynamicEnum.make(getInt(closeTerminal)); }
  public void setAnalogSafetyPositionSnapOn(int v) { setInt(analogSafetyPositionSnapOn, v, null); }
  public void setDigitalSafetyPositionSnapOn(BPBSnaponIODigitalSafetyPosition v) { set(digitalSafetyPositionSnapOn, v, null); }
  public void setRemainPosition(boolean v) { setBoolean(remainPosition, v, null); }
  public String getPointName() { return get(pointName).toString(); }

  /** The close terminal whose companion point this floating output keeps (0: none). */
  private int companionTerminal;

  @Override
  public void started() throws Exception
  {
    super.started();
    if (getOutputType().getOrdinal() == FLOATING_DO)
      companionTerminal = getInt(closeTerminal);
  }

  /**
   * A running floating output whose close terminal is set runs a DigitalTerminalTask for it, which
   * makes the companion point; the companion of the close terminal before is removed.
   */
  @Override
  public void changed(Property p, Context cx)
  {
    super.changed(p, cx);
    if (p != closeTerminal || !isRunning() || getOutputType().getOrdinal() != FLOATING_DO)
      return;
    BPanelbusDevice device = getPanelbusProxyExt().getPanelbusDevice();
    if (companionTerminal != 0)
      PanelbusToolkit.removeDigitalTerminal(device, companionTerminal);
    companionTerminal = getInt(closeTerminal);
    new DigitalTerminalTask(this, companionTerminal, device, this).run();
  }

  /** Gives the configuration the close terminal at the index. */
  public static void applyTerminalIndex(BPBSnaponIOOutputConfig config, int index)
  {
    config.setInt(closeTerminal, index, null);
  }

  /** True when the proxy's point is the open terminal of this floating output. */
  public boolean isOpenTerminal(BPanelbusProxyExt ext)
  {
    return getOutputType().getOrdinal() == FLOATING_DO
        && ext.getPointInfo().getAddress().getOrdinal() != getInt(closeTerminal);
  }

  /** Makes the settings that the user may not change read-only (or writable again). */
  public void setShownPropertyToReadOnly(boolean readonly)
  {
    for (Property p : getPropertiesArray())
    {
      if ((getFlags(p) & Flags.HIDDEN) != 0)
        continue;
      setFlags(p, readonly ? getFlags(p) | Flags.READONLY : getFlags(p) & ~Flags.READONLY);
    }
  }

  /** A floating digital output has no analog settings: they are hidden and not written. */
  public void updatePropertiesForFloatingDigitalOutput(BPanelbusDeviceModel model)
  {
    for (Property p : new Property[] {analogSafetyPositionSnapOn, minRunPercent, synclevelOpen, synclevelClose})
    {
      setFlags(p, getFlags(p) | Flags.HIDDEN);
      PanelbusToolkit.skipConfigFacets(this, p, true);
    }
  }

  /**
   * Refuses a floating output whose close terminal is taken: by another point's address (an edited
   * row's or the device's, but for the companion this output keeps) or by another floating output's
   * close terminal.
   */
  public void validate(BPanelbusPointDeviceExt points, BPanelbusPointAddress address, BPanelbusProxyExt ext,
      List<BPanelbusPointAddress> otherAddresses, List closeTerminalOptions)
  {
    if (getOutputType().getOrdinal() != FLOATING_DO || getInt(closeTerminal) == 0)
      return;
    int close = getInt(closeTerminal);
    boolean taken = address != null && address.getOrdinal() == close;
    for (BPanelbusPointAddress other : otherAddresses)
      taken |= other != null && other != address && other.getOrdinal() == close;
    for (Object option : closeTerminalOptions)
      taken |= option instanceof BEnum && ((BEnum) option).getOrdinal() == close;
    BPanelbusPointConfig saved = ext.getConfig();
    int kept = saved instanceof BPBSnaponIOOutputConfig ? saved.getInt(closeTerminal) : 0;
    for (BControlPoint point : points.getPoints())
    {
      if (!(point.getProxyExt() instanceof BPanelbusProxyExt) || point.getProxyExt() == ext)
        continue;
      BPanelbusProxyExt other = (BPanelbusProxyExt) point.getProxyExt();
      boolean companion = close == kept && other.getConfig() instanceof BPBSnaponIOOutputConfig
          && ((BPBSnaponIOOutputConfig) other.getConfig()).getOutputType().getOrdinal() == CLOSE_TERMINAL;
      taken |= other.getPointInfo().getAddress().getOrdinal() == close && !companion;
    }
    if (taken)
      throw new LocalizableRuntimeException(PanelbusToolkit.getModuleName(), "closeTerminal.taken");
  }

  private static BDynamicEnum types(int ordinal, int[] ordinals, String[] tags)
  {
    return BDynamicEnum.make(ordinal, BEnumRange.make(ordinals, tags));
  }

  public static BDynamicEnum makeBooleanTypes() { return types(RELAY, new int[] {RELAY}, new String[] {"relay"}); }
  public static BDynamicEnum makeCurrentTypes() { return types(11, new int[] {11}, new String[] {"current"}); }
  public static BDynamicEnum makeVoltageTypes() { return types(VOLTAGE, new int[] {VOLTAGE}, new String[] {"voltage"}); }
  public static BDynamicEnum makeFloatingDOTypes()
  {
    return types(RELAY, new int[] {RELAY, FLOATING_DO}, new String[] {"relay", "floatingDo"});
  }
  public static BDynamicEnum makeModulatingCloseTypes()
  {
    return types(CLOSE_TERMINAL, new int[] {MODULATING, CLOSE_TERMINAL}, new String[] {"modulating", "closeTerminal"});
  }
}
