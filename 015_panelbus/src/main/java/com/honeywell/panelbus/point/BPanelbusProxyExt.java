/*
 * Connects a Niagara control point to one point on a Panelbus module. The proxy registers with a
 * basic poll group, whose code is the owning device, and with an alarm poll group when an alarm
 * group type is given; polled values come back through pollData. pollData turns the raw
 * PanelbusPointValue into a boolean or numeric status, copies the module's hand-override code onto
 * the writable point's emergency level, flags open or short circuits on snap-on custom sensors,
 * and ends in readOk or readFault. Writes run the other way: write posts an asynchronous request,
 * and doWrite polls and then acknowledges it. Per-instance fields (poll group references,
 * hoaActive, faultRaised, lastFaultCause, writePending) link these paths, and many branches also
 * depend on the shared static guardFlag.
 */
package com.honeywell.panelbus.point;

import com.honeywell.iobase.enums.BHonPointHoaMode;
import com.honeywell.iobase.point.IIOProxyExt;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.config.BPBSnaponIOAnalogInputConfig;
import com.honeywell.panelbus.config.BPanelbusAnalogInputConfig;
import com.honeywell.panelbus.config.BPanelbusNullPointConfig;
import com.honeywell.panelbus.config.BPanelbusOutputConfig;
import com.honeywell.panelbus.config.BPanelbusPointConfig;
import com.honeywell.panelbus.enums.BPanelbusPointAddress;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.messages.PanelbusMessageConst;
import com.honeywell.panelbus.messages.PanelbusResponse;
import com.honeywell.panelbus.structs.PanelbusPointValue;
import com.honeywell.panelbus.util.PanelbusToolkit;
import com.tridium.basicdriver.BBasicNetwork;
import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.basicdriver.util.BBasicPollGroup;
import com.tridium.basicdriver.util.BasicWriteAsyncRequest;
import com.tridium.kitIo.conv.BTabularConversion;

import javax.baja.control.BControlPoint;
import javax.baja.control.BIWritablePoint;
import javax.baja.control.enums.BPriorityLevel;
import javax.baja.driver.BDeviceFolder;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.point.BProxyConversion;
import javax.baja.driver.point.BTuningPolicy;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.util.Array;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/*
Abstract ProxyExt implementation for Panelbus proxy points.  Each Panelbus proxy point must declare its associated
pollGroup type; after that, this class handles collecting proxies into pollGroups
under control of the Panelbus network object.
*/
@NiagaraType
@NiagaraProperties({
  // Each slot declared here has a matching static Property field near the end of the class, built
  // with the same defaults and flag values, and each one has a typed getter and setter.
  @NiagaraProperty(
    name = "pollFrequency",
    type = "BPollFrequency",
    defaultValue = "BPollFrequency.normal"
  ),
  @NiagaraProperty(
    name = "pointInfo",
    type = "BPanelbusPointInfo",
    defaultValue = "new BPanelbusPointInfo()",
    flags = 1
  ),
  @NiagaraProperty(
    name = "config",
    type = "BPanelbusPointConfig",
    defaultValue = "new BPanelbusNullPointConfig()"
  ),
  @NiagaraProperty(
    name = "description",
    type = "String",
    defaultValue = "",
    facets = @Facet("BFacets.make(BFacets.FIELD_WIDTH, BInteger.make(80))")
  ),
  @NiagaraProperty(
    name = "configFault",
    type = "boolean",
    defaultValue = "false",
    flags = 5
  ),
  @NiagaraProperty(
    name = "prevConfigFaultcause",
    type = "String",
    defaultValue = "",
    flags = 5
  ),
  @NiagaraProperty(
    name = "terminalGuid",
    type = "BUuid",
    defaultValue = "BUuid.DEFAULT",
    flags = 69
  )
})
public abstract class BPanelbusProxyExt extends BBasicProxyExt
  implements IIOProxyExt, PanelbusMessageConst {
  // Ordinal of the point address recorded by started and handleUpdateAddress; it is not the value
  // getPointAddress returns.
  private int previousAddress = 0;
  // Disabled state last seen, so that changed reacts only when the disabled flag actually flips
  // and not on every status update.
  private boolean previousDisabled = false;

  // Set and cleared by writeFail depending on the message prefix; subclasses read it through
  // logWriteFail.
  private boolean logWriteFailEnabled = true;

  // Poll group this proxy is registered with, or null; registerPollGroup acquires a group only
  // while this is null, and unregisterPollGroup resets it.
  private BBasicPollGroup pollGroup = null;
  private BPanelbusAlarmPollGroup alarmPollGroup = null;

  // True while the module reports hand override (codes 2 or 3 in pollData) or while the writable
  // point's active level is level 1; write uses it to decide whether an emergency value may be
  // cleared.
  private boolean hoaActive = false;
  // faultRaised and lastFaultCause link readFault to readOk: a fault is raised on the parent only
  // when the cause changes, and readOk clears it once a good value arrives.
  private boolean faultRaised = false;
  // True from the moment write posts an asynchronous request until doWrite completes successfully;
  // changed() reports it.
  private boolean writePending = false;

  // Cause of the last fault raised on the parent, or null once readOk resets the fault; the next
  // readFault then raises again, even with the same text.
  private String lastFaultCause = null;

  private BPanelbusPointAddress prevCloseTerm = null;
  // Stays -1 until setPrevOutputType is called; the class stores it only and never reads it
  // itself.
  private int prevOutputType = -1;

  /**
   * Set when the last poll found an open circuit on a snap-on IO custom sensor.
   */
  private boolean customSensorOpenCircuit = false;

  /**
   * Set when the last poll found a short circuit on a snap-on IO custom sensor.
   */
  private boolean customSensorShortCircuit = false;

  // When guardFlag is nonzero, every new instance increments the separate counter
  // PanelbusResponse.guardFlag.
  public BPanelbusProxyExt() {
    super();
    if (guardFlag != 0) {
      PanelbusResponse.guardFlag++;
    }
  }

  public BPollFrequency getPollFrequency() {
    return (BPollFrequency) get(pollFrequency);
  }

  public void setPollFrequency(BPollFrequency pollFrequency) {
    set(BPanelbusProxyExt.pollFrequency, pollFrequency, null);
  }

  public BPanelbusPointInfo getPointInfo() {
    return (BPanelbusPointInfo) get(pointInfo);
  }

  public void setPointInfo(BPanelbusPointInfo pointInfo) {
    set(BPanelbusProxyExt.pointInfo, pointInfo, null);
  }

  public BPanelbusPointConfig getConfig() {
    return (BPanelbusPointConfig) get(config);
  }

  public void setConfig(BPanelbusPointConfig config) {
    set(BPanelbusProxyExt.config, config, null);
  }

  public String getDescription() {
    return getString(description);
  }

  public void setDescription(String description) {
    setString(BPanelbusProxyExt.description, description, null);
  }

  public boolean getConfigFault() {
    return getBoolean(configFault);
  }

  public void setConfigFault(boolean configFault) {
    setBoolean(BPanelbusProxyExt.configFault, configFault, null);
  }

  public String getPrevConfigFaultcause() {
    return getString(prevConfigFaultcause);
  }

  public void setPrevConfigFaultcause(String prevConfigFaultcause) {
    setString(BPanelbusProxyExt.prevConfigFaultcause, prevConfigFaultcause, null);
  }

  public BUuid getTerminalGuid() {
    return (BUuid) get(terminalGuid);
  }

  public void setTerminalGuid(BUuid terminalGuid) {
    set(BPanelbusProxyExt.terminalGuid, terminalGuid, null);
  }

  @Override
  public Type getType() {
    return TYPE;
  }
  
  // The casts assume the proxy sits under a Panelbus network and device; elsewhere they throw
  // ClassCastException, which updateTechnicalAddress and getPollGroupCode catch.
  public final BPanelbusNetwork getPanelbusNetwork() {
    return (BPanelbusNetwork) getNetwork();
  }
  
  public final BPanelbusDevice getPanelbusDevice() {
    return (BPanelbusDevice) getDevice();
  }
  
  public final BPanelbusPointDeviceExt  getPanelbusPointDeviceExt() {
    return (BPanelbusPointDeviceExt) getDeviceExt();
  }
  
  public int getPreviousAddress() {
    return previousAddress;
  }

  // Returns the address's point address, whereas previousAddress holds the ordinal.
  public int getPointAddress() {
    return getPointInfo().getAddress().getPointAddress();
  }
  
  /**
   * Type of the device extension that holds Panelbus proxy points.
   */
  public Type getDeviceExtType() {
    return BPanelbusPointDeviceExt.TYPE;
  }

  /**
   * Calls super, then stores the address and disabled state and registers the poll groups.
   */
  @Override
  public void started() throws Exception {
    super.started();
    // The address ordinal and disabled state are stored before registration, so later changed and
    // handleUpdateAddress calls compare against the state at startup.
    previousAddress = getPointInfo().getAddress().getOrdinal();
    previousDisabled = getStatus().isDisabled();
      
    // Technical address data is refreshed only under a Panelbus device; registration then follows,
    // and does nothing while the address is null.
    if (getDevice() instanceof BPanelbusDevice)
      updateTechnicalAddress(getPanelbusDevice());
    registerPollGroup();
    updatePointConfigFlags();
  }

  // For output proxies, sets bit 4 on the config's runtimeConfig slot flags; other proxy kinds
  // leave the config flags untouched.
  public void updatePointConfigFlags()
  {
      BPanelbusPointConfig cfg = getConfig();
      if(isOutputProxy(this)) {
        setRuntimeConfigFlag(cfg);
      }
  }
  // Output proxies are the voltage and binary outputs (plain and snap-on) and the snap-on current
  // output; snap-on modulating outputs are not included here.
  private static boolean isOutputProxy(BPanelbusProxyExt proxy)
  {
      return (isVoltageOutput(proxy) || isBinaryOutput(proxy) ||
              isCurrentOutput(proxy) );
  }
  private static void setRuntimeConfigFlag(BPanelbusPointConfig cfg)
  {

    if(!Flags.isHidden(cfg, BPanelbusOutputConfig.runtimeConfig))
    {
      // The existing flags are kept and bit 4 is ORed in; this runs only when Flags.isHidden
      // reports the slot as not hidden.
      cfg.setFlags(BPanelbusOutputConfig.runtimeConfig, cfg.getFlags(BPanelbusOutputConfig.runtimeConfig) | 4 );
    }
  }
  private static boolean isVoltageOutput(BPanelbusProxyExt proxy)
  {
      return (proxy instanceof BPanelbusVoltageOutputProxyExt || proxy instanceof BPBSnaponIOVoltageOutputProxyExt);

  }
  private static boolean isCurrentOutput(BPanelbusProxyExt proxy)
  {
      return proxy instanceof BPBSnaponIOCurrentOutputProxyExt;
  }

  private static boolean isBinaryOutput(BPanelbusProxyExt proxy)
  {
      return (proxy instanceof BPanelbusBinaryOutputProxyExt
              || proxy instanceof BPBSnaponIOBinaryOutputProxyExt);

  }
  // After the base steady-state handling, tells the device extension about the parent point, then
  // sets hoaActive from whether a writable parent is currently at priority level 1.
  @Override
  public void atSteadyState() throws Exception {
    try {
      super.atSteadyState();
      
      // Notify the device extension of this point
      if (getParentPoint() != null) {
        getPanelbusPointDeviceExt().handlePointChanged(getParentPoint());
      }
    } catch (Exception e) {
      throw e;
    }
    
    // Check hand override mode
    try {
      // getParentPoint is dereferenced here without a null check, unlike the block above.
      if (getParentPoint().isWritablePoint()) {
        hoaActive = ( (BIWritablePoint) getParentPoint()).getActiveLevel()
          .equals(BPriorityLevel.level_1);
      }
    } catch (Exception e) {
      throw e;
    }
  }

  @Override
  public void stopped() throws Exception {
    // The proxy leaves its poll groups before the base stop runs, so no group polls a stopped
    // proxy.
    unregisterPollGroup();

    super.stopped();
  }

  // Unregisters this proxy from its poll groups, also used when the proxy gets disabled
  public void unregisterPollGroup() {
    // The inner catches rethrow to the outer catch, which discards the exception; if unregistering
    // from the main group throws, the alarm group step is not reached and that field keeps its
    // value.
    try {
      try {
        if (pollGroup != null) {
          pollGroup.unregisterProxy(this);
          pollGroup = null;
        }
      } catch (Exception e) {
        throw e;
      }
      try {
        if (alarmPollGroup != null) {
          alarmPollGroup.unregisterProxy(this);
          alarmPollGroup = null;
        }
      } catch (Exception e) {
        throw e;
      }
    } catch (Exception e) {
      // failures while unregistering are ignored
    }
  }
  
  // Registers the proxy with its main poll group and, if it has an alarm poll group type, with the
  // alarm group too; a non-null field means already registered, so calling this twice is harmless.
  public void registerPollGroup() {
    try {
        // A null poll group code (null point address) returns before either group is touched, so
        // unaddressed points are never polled.
        if (getPollGroupCode() == null) {
          return;
        }
        if (pollGroup == null) {
          pollGroup = BBasicPollGroup.getPollGroup(this);
          pollGroup.registerProxy(this);
          // Failure of the first subscribed read is ignored; registration stays in place and later
          // polls still reach the proxy.
          try {
            pollGroup.readSubscribed(this);
          } catch (Exception e) {
          }
        }
      } catch (Exception e) {
        throw e;
      }
      try {
        // Subclasses return null from getAlarmPollGroupType to stay out of alarm polling.
        if (getAlarmPollGroupType() != null) {
          if (alarmPollGroup == null) {
            alarmPollGroup = BPanelbusAlarmPollGroup.getPollGroup(this);
            alarmPollGroup.registerProxy(this);
            try {
              alarmPollGroup.readSubscribed(this);
            } catch (Exception e) {
            }
          }
        }
      } catch (Exception e) {
        throw e;
      }
  }
  
  // Only a control point whose own parent is a Panelbus point device extension or a Panelbus point
  // folder is accepted; any other parent returns false.
  public boolean isParentLegal(BComponent parent) {
    if (parent instanceof BControlPoint) {
      return (parent.getParent() instanceof BPanelbusPointDeviceExt)
          || (parent.getParent() instanceof BPanelbusPointFolder);
    }
    return false;
  }

  @Override
  public void changed(Property prop, Context cxt) {
    super.changed(prop, cxt);
    
    // Changes arriving before start, or while the proxy has no parent point, are ignored, because
    // the later steps dereference the device extension and parent point.
    if (!isRunning() || getParentPoint() == null) {
      return;
    }

    // React to changes of the disabled state
    if (prop == status) {
      // Only a real flip of the disabled bit counts; other status changes, such as a fault, fall
      // through without re-registering.
      if (getStatus().isDisabled() != previousDisabled) {
        
        // Notify the device extension of this point
        getPanelbusPointDeviceExt().handlePointChanged(getParentPoint());

        previousDisabled = getStatus().isDisabled();

        // Disabling leaves the poll groups, and enabling rejoins them; with guardFlag nonzero a
        // disabled proxy is registered again straight away.
        if (previousDisabled) {
          // Unregister the poll groups for this proxy
          unregisterPollGroup();

          if (guardFlag != 0) {
            // Register the poll groups for this proxy
            registerPollGroup();
          }
        } else {
          // Register the poll groups for this proxy
          registerPollGroup();
        }

        // notify parent device
        getPanelbusDevice().configurationChanged(null);
      }
    }
  }

  // A null address means the point was deleted, so polling stops; in every case the device
  // extension is told, the new ordinal is stored and the device gets configurationChanged.
  public void handleUpdateAddress(BPanelbusPointAddress address) {
    if (address.isNull()) {
      // Already deleted address, un-register it.
      unregisterPollGroup();
    }
    
    // Notify the device extension of this point
    getPanelbusPointDeviceExt().handlePointChanged(getParentPoint());
    previousAddress = address.getOrdinal();
    getPanelbusDevice().configurationChanged(null);
  }

  /**
   * Set module address and model, bus number to the point
   * @param moduleDevice
   */
  public void updateTechnicalAddress(BPanelbusDevice moduleDevice) {
    // Controls the folder walk below: with guardFlag nonzero the loop climbs at most one level.
    final boolean shouldBreak = (guardFlag != 0);
    BPanelbusPointInfo pi = this.getPointInfo();
    try {
      // The usual path reads the port straight from the device's network; if that fails (for
      // example a cast fails), the catch walks up through device folders to find the network.
      pi.setBusNumber(moduleDevice.getPanelbusNetwork().getPanelbusPortConfig()
          .getPanelbusPort());
    } catch (Exception e) {
      // Look up the network above any device folders
      BComplex parent = moduleDevice.getParent();
      while (parent instanceof BDeviceFolder) {
        parent = parent.getParent();
        if (shouldBreak) {
          break;
        }
      }
      // Only a BDeviceNetwork ancestor is used, and it is cast to BPanelbusNetwork; if no network
      // is found, the bus number is left unchanged.
      try {
        if (parent instanceof BDeviceNetwork) {
          pi.setBusNumber(((BPanelbusNetwork) parent).getPanelbusPortConfig()
              .getPanelbusPort());
        }
      } catch (Exception e1) {
        throw e1;
      }
    }

    pi.setModuleAddress(moduleDevice.getAddress());
    pi.setModuleModel(moduleDevice.getModel());
    // Writes the same point-info instance back through the property setter after the bus number,
    // module address and module model are set on it.
    this.setPointInfo(pi);
  }

  /**
   * Return the registered type of pollGroup for this proxy point.
   */
  public abstract Type getPollGroupType();

  public abstract Type getAlarmPollGroupType();

  // Returns null for a null point address, which keeps the proxy out of every poll group;
  // otherwise returns the owning device, so the module is the poll group code, and falls back to
  // the base code if that lookup throws.
  @Override
  public Object getPollGroupCode() {

    if (this.getPointInfo().getAddress().isNull()) {
      return null;
    }

    try {
      // use module as pollGroupCode
      return getPanelbusDevice();
    } catch (Exception e) {
      return super.getPollGroupCode();
    }
  }

  // Enabled writable points always report true so they stay subscribed; all other cases defer to
  // the base rule.
  @Override
  public boolean isSubscribedDesired() {
    // Enabled writable points always want to be subscribed.
    BControlPoint p = this.getParentPoint();
    if (p.isWritablePoint() && this.getEnabled()) {
      return true;
    } else {
      return super.isSubscribedDesired();
    }
  }

  // Does nothing until registerPollGroup has set a group.
  public void poll() {
    if (pollGroup != null) {
      pollGroup.poll();
    }
  }
  
  // Converts one polled value into the parent's status. The early return keeps a point with a
  // config fault frozen on its fault cause. Boolean parents take the first branch and numeric
  // parents the second; a parent of neither kind ends in a fault. Several exits depend on
  // guardFlag: at zero each branch returns after its own readOk or readFault, while a nonzero
  // value lets control fall through to later checks.
  public void pollData(PanelbusPointValue data) {
    final boolean shouldBreak = (guardFlag == 0);
    
    if (!getFaultCause().isEmpty() && getConfigFault()) {
      return;
    }
    
    // Both sensor flags are reset on every poll that gets past the early return, so
    // isCustomSensorOpenCiruit and isCustomSensorShortCiruit describe only the latest reading.
    this.customSensorOpenCircuit = false;
    this.customSensorShortCircuit = false;

    /*
     * Check the point changing
     */
    if (this.isBoolean()) {
      // Any value above zero reads as true: 0.0 gives false, and 0.5 or 1.0 gives true.
      boolean value = data.getValue() > 0.0d;

      // Labelled block so that each override case can leave with break and still reach readOk
      // below.
      booleanOverride:
      if (getParentPoint().isWritablePoint()) {

        // Check hand override mode flag
        if (data.getOverride() == 3 || data.getOverride() == 2) {
          // Override codes 2 and 3 mean the module is in hand mode: the polled value is pushed
          // into the emergency level unless level 1 already holds that same value.
          hoaActive = true;
          setHoaModeOnSnapOnPoint(hoaActive);

          // Nothing to do if the point already holds the overriding value
          if (((BIWritablePoint) this.getParent()).getActiveLevel()
              .equals(BPriorityLevel.level_1)
              && ((BPanelbusBooleanWritable) getParentPoint())
                .getIn1()
                .getValue() == value) {
            break booleanOverride;
          }
          ((BPanelbusBooleanWritable) getParentPoint())
              .setEmergency(value);

          if (shouldBreak) {
            break booleanOverride;
          }
        }
        // Reached when the module is not in hand mode, or, with guardFlag nonzero, right after the
        // hand-mode branch, so hoaActive ends false and the HOA mode is set back to auto.
        hoaActive = false;
        setHoaModeOnSnapOnPoint(hoaActive);

        // Check current point state make sure sensor overriding point
        // updated
        if (((BIWritablePoint) this.getParent()).getActiveLevel()
            .equals(BPriorityLevel.level_1)) {

          // At level 1 with no stored emergency override value, the emergency level is released so
          // lower priorities take over again.
          if (((BPanelbusBooleanWritable) getParentPoint())
              .getEmergencyOverrideValue()
              .getStatus()
              .isNull()) {
            ((BPanelbusBooleanWritable) getParentPoint())
                .resetEmergency();

            if (shouldBreak) {
              break booleanOverride;
            }
          }
          // At level 1 with a stored override value: if it already matches in1 nothing changes;
          // otherwise the stored value is written back into the emergency level.
          if (((BPanelbusBooleanWritable) getParentPoint())
              .getIn1()
              .getValue() == ((BStatusBoolean) ((BPanelbusBooleanWritable) getParentPoint())
              .getEmergencyOverrideValue())
                .getBoolean()) {
            break booleanOverride;
          }
          ((BPanelbusBooleanWritable) getParentPoint())
              .setEmergency(
                ((BStatusBoolean) ((BPanelbusBooleanWritable) getParentPoint())
                    .getEmergencyOverrideValue())
                      .getBoolean());

          if (shouldBreak) {
            break booleanOverride;
          }
        }
        // Below level 1, any stored emergency override value is reapplied so that it regains level
        // 1.
        if (!((BPanelbusBooleanWritable) getParentPoint())
            .getEmergencyOverrideValue()
            .getStatus()
            .isNull()) {
          ((BPanelbusBooleanWritable) getParentPoint())
              .setEmergency(
                ((BStatusBoolean) ((BPanelbusBooleanWritable) getParentPoint())
                    .getEmergencyOverrideValue())
                      .getBoolean());
        }
      }
      // The polled boolean is reported whatever the override handling did; readOk itself keeps an
      // overridden read value in place.
      readOk(new BStatusBoolean(value));

      if (shouldBreak) {
        return;
      }
    }
    
    /*
     * Check the point value changing
     */
    if (this.isNumeric()) {
      // Raw numeric reading; for an analog input config it is first scaled by convertReadValue,
      // and the range checks below work on the scaled value.
      double val = data.getValue();

      // Converted the value 
      sensorCheck:
      if (getConfig() instanceof BPanelbusAnalogInputConfig) {
        // The open-circuit test covers two cases: voltage or current custom sensors below the
        // first linearization x, and resistive custom sensors above the last x.
        val = ((BPanelbusAnalogInputConfig) getConfig())
            .convertReadValue(val);
        
        /*
         * For snap-on IO custom sensors, a value under the voltage or
         * current range, or over the resistive range, is treated as an
         * open circuit.
         */
        if (((getConfig() instanceof BPBSnaponIOAnalogInputConfig)
            && (isUnderVoltageOrCurrentRange(val)))
            || (((getConfig() instanceof BPBSnaponIOAnalogInputConfig))
                && (isOverResistiveRange(val)))) {
          // The flag is set both on this proxy and on data; nothing here clears the data flags, so
          // a flag already set on the incoming value also leads to a fault below.
          customSensorOpenCircuit = true;
          data.setOpenCircuit(true);

          // With guardFlag at zero, an open circuit skips the short-circuit test, so both flags
          // are never set together by these checks.
          if (shouldBreak) {
            break sensorCheck;
          }
        }

        /*
         * For snap-on IO custom sensors, a value under the resistive range
         * is treated as a short circuit.
         */             
        if ((getConfig() instanceof BPBSnaponIOAnalogInputConfig)
            && (isUnderResistiveRange(val))) {
          // A resistive custom sensor below the first linearization x is a short circuit; for
          // example, with points x = 100, 500 and 1000, a value of 50 is short, and 1200 was
          // already marked open.
          customSensorShortCircuit = true;
          data.setShortCircuit(true);
        }
      }
      
      // Writable numeric points report their value and, with guardFlag at zero, leave before the
      // fault reporting; only read-only points turn sensor flags into faults.
      readResult: {
        if (getParentPoint().isWritablePoint()) {
          // Same hand-override handling as the boolean branch, with the numeric value compared to
          // in1 and to the stored emergency override value.
          numericOverride: {
            // Check hand override mode flag
            if (data.getOverride() == 3 || data.getOverride() == 2) {
              hoaActive = true;
              setHoaModeOnSnapOnPoint(hoaActive);

              // Nothing to do if the point already holds the overriding value
              if (((BIWritablePoint) this.getParent()).getActiveLevel()
                  .equals(BPriorityLevel.level_1)
                  && ((BPanelbusNumericWritable) getParentPoint())
                    .getIn1()
                    .getValue() == val) {
                break numericOverride;
              }
              ((BPanelbusNumericWritable) getParentPoint())
                  .setEmergency(val);

              if (shouldBreak) {
                break numericOverride;
              }
            }
            // Reached when the module is not in hand mode, or, with guardFlag nonzero, after the
            // hand-mode branch.
            hoaActive = false;
            setHoaModeOnSnapOnPoint(hoaActive);

            // Check current point state make sure sensor overriding point
            // updated
            if (((BIWritablePoint) this.getParent()).getActiveLevel()
                .equals(BPriorityLevel.level_1)) {

              if (((BPanelbusNumericWritable) getParentPoint())
                  .getEmergencyOverrideValue()
                  .getStatus()
                  .isNull()) {
                ((BPanelbusNumericWritable) getParentPoint())
                    .resetEmergency();

                if (shouldBreak) {
                  break numericOverride;
                }
              }
              if (((BPanelbusNumericWritable) getParentPoint())
                  .getIn1()
                  .getValue() == ((BStatusNumeric) ((BPanelbusNumericWritable) getParentPoint())
                  .getEmergencyOverrideValue())
                    .getNumeric()) {
                break numericOverride;
              }
              ((BPanelbusNumericWritable) getParentPoint())
                  .setEmergency(
                    ((BStatusNumeric) ((BPanelbusNumericWritable) getParentPoint())
                        .getEmergencyOverrideValue())
                          .getNumeric());

              if (shouldBreak) {
                break numericOverride;
              }
            }
            // If hasn't reset the emergency value, set it to previous value
            if (!((BPanelbusNumericWritable) getParentPoint())
                .getEmergencyOverrideValue()
                .getStatus()
                .isNull()) {
              ((BPanelbusNumericWritable) getParentPoint())
                  .setEmergency(
                    ((BStatusNumeric) ((BPanelbusNumericWritable) getParentPoint())
                        .getEmergencyOverrideValue())
                          .getNumeric());
            }
          }

          // The scaled value is reported with ok status even when a sensor flag was set for this
          // writable point.
          readOk( new BStatusNumeric(val, BStatus.ok));

          if (shouldBreak) {
            break readResult;
          }
        }

        /*
         * Report open or short circuit faults found by the sensor checks.
         */
        if (data.isOpenCircuit()) {
          // An open circuit wins over a short circuit: with guardFlag at zero, only the first
          // matching fault is reported.
          readFault((PanelbusToolkit.getText(messages[23])));

          if (shouldBreak) {
            break readResult;
          }
        }

        if (data.isShortCircuit()) {
          readFault((PanelbusToolkit.getText(messages[24])));

          if (shouldBreak) {
            break readResult;
          }
        }

        /*
         * If nothing bad happened while reading the data from the sensor.
         * Just updated the status of the control point and update its value
         * with the value provided by the sensor/firmware.
         */
        readOk( new BStatusNumeric(val ,BStatus.ok));
      }

      // With guardFlag at zero, numeric points return here; otherwise control falls through to the
      // type fault below.
      if (shouldBreak) {
        return;
      }
    }

    // Neither a boolean nor a numeric point
    readFault((PanelbusToolkit.getText(messages[22])));
  }

  /**
   * This method does the actual checking of value from the sensor since this
   * could be happening caused by over resistive.
   *
   * @param val
   * @return true if the value is over resistive range
   */
   private boolean isOverResistiveRange(double val) {
    // The points are sorted and the last entry's x is the upper bound; the value has to exceed it
    // strictly, so a value equal to the largest x is still in range.
    Array points = ((BPBSnaponIOAnalogInputConfig) getConfig())
            .getLinearization()
            .getPoints();
    Array pointList = points.sort();

    return (((BPBSnaponIOAnalogInputConfig) getConfig()).isCustomSensorResistiveType())
        && (val > ((BTabularConversion.XYPoint) pointList.get(points.size() - 1)).x());
  }

  /**
   * This method does the actual checking of value from the sensor since this
   * could be happening caused by under voltage or current.
   *
   * @param val
   * @return true if the value is under voltage or current range
   */
   private boolean isUnderVoltageOrCurrentRange(double val) {
    // Voltage and current custom sensors share one lower bound: the smallest x after sorting. A
    // value equal to it is not under range.
    Array pointList = ((BPBSnaponIOAnalogInputConfig) getConfig())
            .getLinearization()
            .getPoints()
            .sort();

    boolean isCurrent = (((BPBSnaponIOAnalogInputConfig) getConfig()).isCustomSensorCurrentType());
    boolean isVoltage = (((BPBSnaponIOAnalogInputConfig) getConfig()).isCustomSensorVoltageType());

    return (isCurrent || isVoltage) && (val < ((BTabularConversion.XYPoint) pointList.get(0)).x());
  }

  /**
   * This method does the actual checking of value from the sensor since this
   * could be happening caused by under resistive.
   *
   * @param val
   * @return true if the value is under resistance range
   */
   private boolean isUnderResistiveRange(double val) {
    // Uses the same lower bound as the voltage and current check, but applies only to resistive
    // custom sensors, where a low reading counts as a short rather than an open circuit.
    Array pointList = ((BPBSnaponIOAnalogInputConfig) getConfig())
            .getLinearization()
            .getPoints()
            .sort();
    return (((BPBSnaponIOAnalogInputConfig) getConfig()).isCustomSensorResistiveType())
        && (val < ((BTabularConversion.XYPoint) pointList.get(0)).x());
  }

  /**
   * Sets the HOA mode of a snap-on IO parent point to hand or auto.
   * 
   * @param isOverride
   */
   protected void setHoaModeOnSnapOnPoint(boolean isOverride) {
    // Only parents implementing ISnaponIOPoint have an HOA mode; other parents are left alone.
    BControlPoint parentPoint = this.getParentPoint();
    if (parentPoint instanceof ISnaponIOPoint) {
      ISnaponIOPoint snapOnPoint = (ISnaponIOPoint) parentPoint;
      if (isOverride) {
        snapOnPoint.setHOA(BHonPointHoaMode.hand);

        // With guardFlag at zero, an override leaves the point in hand mode; with it nonzero, the
        // auto call below runs right after and the point ends in auto.
        if (guardFlag == 0) {
          return;
        }
      }

      snapOnPoint.setHOA(BHonPointHoaMode.auto);
    }
  }

   // Reports the flag that writeFail last set from the prefix of a failure message.
   protected boolean logWriteFail() {
    return logWriteFailEnabled;
  }

   @Override
   public void writeFail(String message) {
     // Messages without the prefix switch logging back on. Messages with it have the prefix
     // removed and switch logging off, and so do all messages while guardFlag is nonzero. The
     // possibly shortened text is then passed to the base writeFail.
     if (!message.startsWith("")) {
       logWriteFailEnabled = true;

       if (guardFlag != 0) {
         message = message.substring("".length());
         logWriteFailEnabled = false;
       }
     } else {
       message = message.substring("".length());
       logWriteFailEnabled = false;
     }

     super.writeFail(message);
   }

  /**
   * Posts an asynchronous write of the parent point's write value.
   */
  public boolean write(Context context) throws Exception {

    // A context whose string form equals the tuning policy's max-write-time context is refused
    // before any write is posted; the comparison is by string form, not by identity.
    try {
      // Writes carrying the max write time context are not supported.
      if (context != null && context.toString().equals(BTuningPolicy.maxWriteTimeContext.toString())) {
        return false;
      }
    } catch (Exception e) {
      throw e;
    }

    // Non-writable parents post nothing; in every case the method returns false, and the result is
    // delivered later through doWrite or writeFail.
    if (getParentPoint().isWritablePoint()) {

      BStatusValue wv = getWriteValue();
      
      // A write value with null status is not sent.
      if (wv.getStatus().isNull()) {
        return false;
      }

      // Let manual override by device have precedence over everything
      if (getPanelbusDevice().getManualOverride()) {
        // Under device manual override, clear is true when the status facet named by this table
        // entry equals 1; the emergency level is reset only when there is also no hand override
        // and no stored emergency value.
        boolean clear = wv.getStatus().geti(messages[4], 0) == 1;
        
        boolean isEmergency = false;
        try {
          if (isBoolean()) {
            isEmergency = !((BPanelbusBooleanWritable) getParentPoint())
                .getEmergencyOverrideValue()
                .getStatus()
                .isNull();
          } else {
            isEmergency = !((BPanelbusNumericWritable) getParentPoint())
                .getEmergencyOverrideValue()
                .getStatus()
                .isNull();
          }
        } catch (Exception e) {
          throw e;
        }
        
        if (!this.hoaActive && !isEmergency && clear) {
          if (isBoolean()) {
            ((BPanelbusBooleanWritable) getParentPoint())
                .resetEmergency();
          } else if (isNumeric()) {
            ((BPanelbusNumericWritable) getParentPoint())
                .resetEmergency();
          }
        }

        // Let the higher priority holding condition take it's effect
        if (((BIWritablePoint) this.getParent()).getActiveLevel()
            .equals(BPriorityLevel.level_1)) {
          // When level 1 still holds the point after that, no write is posted, so the hand or
          // emergency value is not overwritten.
          return false;
        }
      }

      BBasicNetwork network = (BBasicNetwork) this.getNetwork();

      if (network.getLog().isTraceOn() && !wv.getStatus().isFault()) {
        network.getLog().trace(messages[3] + this
            + messages[5] + wv);
      }

      // ok, go ahead and post the async write
      try {
        // Set before posting so changed() reports a pending write until doWrite completes; if
        // posting throws, the flag stays set and the failure goes to writeFail and the network
        // log.
        this.writePending = true;
        network.postWrite(new BasicWriteAsyncRequest(this, wv));
      } catch (Exception e) {
        writeFail(PanelbusToolkit.getText(messages[2]) + messages[6]
            + e);
        network.getLog().error(messages[1] + this.getParent().getName(), e);
      }
    }
    return false;
  }

  /**
   * Convert the value evaluated by writable point to match device hardware scale,
   * using the analog input config when there is one.
   */
  public double convertWriteValue(double val) {
    // Only numeric points with an analog input config are rescaled to device units; everything
    // else passes through unchanged.
    if (!isNumeric()) {
      return val;
    }
    if (getConfig() == null) {
      return val;
    }
    if (getConfig() instanceof BPanelbusAnalogInputConfig) {
      return ((BPanelbusAnalogInputConfig) getConfig())
          .convertWriteValue(val);
    }
    return val;
  }

  public void doWrite(BStatusValue value) {
    // Make sure not null
    if (this.getPointInfo().getAddress().isNull()) {
      writeFail(PanelbusToolkit.getText(messages[18]));
      return;
    } else if (this.getConfigFault()) {
      writeFail(getFaultCause());
      return;
    }
    
    // Make sure data not null
    if (value.getStatus().isNull()) {
      // The address and config checks come first, so a point with a null address and a null value
      // fails with the address message.
      writeFail(PanelbusToolkit.getText(messages[17]));
      return;
    }
    
    // Poll the point before acknowledging the write.
    pollGroup.poll();

    // The poll runs before the acknowledgement, so the point is read again before writeOk;
    // writePending is cleared only on this path, so the earlier failure returns leave it as it
    // was.
    writeOk(value);
    this.writePending = false;
  }

  /**
   * Raise a fault into parent control point and call readFail().
   * 
   * @param faultCause
   */
  public void readFault(String faultCause) {
    // Reports a read fault. For Panelbus control points, a fault is raised on the parent only when
    // the cause differs from the last one.
    BControlPoint parent = getParentPoint();
    // Parents that are no Panelbus control points only get readFail()
    if (!(parent instanceof BIPanelbusControlPoint)) {
      // Parents that are not Panelbus control points get only the base readFail, without the fault
      // bookkeeping.
      readFail(faultCause);
      return;
    }

    BStatusValue status = ((BIPanelbusControlPoint) parent)
        .getOverrideValue();
    // If overridden, leave the point as it is
    if (status.getStatus().isOverridden()) {
      // A point with an overridden override value is left untouched: no readFail and no raised
      // fault.
      return;
    }

    status = getReadValue();

    if (getConfig() instanceof BPanelbusAnalogInputConfig) {
      // With sensor-fail enabled in an analog input config that has this slot set, the value
      // handed to raiseFault is replaced by a double read from a config slot.
      if (((BPanelbusAnalogInputConfig)getConfig()).getSensorFail() && getConfig().get(messages[20]) != null) {

        status.setValueValue( BDouble.make(
          ((BDouble)getConfig().get(messages[21])).getDouble()
        ) );
      }
    }
    // readFail runs on every pass, but raiseFault only when the cause differs from lastFaultCause;
    // for example, two polls in a row with the same open-circuit text raise the fault once.
    readFail(faultCause);

    // Only raise the fault when the fault cause changed
    if (!faultCause.equals(lastFaultCause)) {
      ((BIPanelbusControlPoint) parent).raiseFault(status, faultCause);
    }
    faultRaised = true;
    lastFaultCause = faultCause;

    // With guardFlag nonzero, readFail is called a second time with the same cause.
    if (guardFlag != 0) {
      readFail(faultCause);
    }
  }
  
  @Override
  public BProxyConversion getConversion() {
    // for custom type, just return it directly
    // Others, use default conversion
    BPanelbusPointConfig config = this.getConfig();
    // Only custom-sensor analog input configs whose conversion slot holds a BTabularConversion use
    // it; all others, including a custom sensor without a tabular value, get the base conversion.
    if (config instanceof BPanelbusAnalogInputConfig) {
      if (((BPanelbusAnalogInputConfig) config).isCustomSensorType()) {
        BValue customConversion = ((BPanelbusAnalogInputConfig) config)
            .get(messages[0]);
        if (customConversion instanceof BTabularConversion) {
          return (BTabularConversion) customConversion;
        }
      }
    }
    return super.getConversion();
  }

  @Override
  public void readOk(BStatusValue status) {
    // Every read result passes through here, from pollData and from the base driver.
    BControlPoint point = this.getParentPoint();

    // If the control point overridden, then don't update read value to
    // control point.
    try {
      // An overridden read value on the point is kept unless the incoming status is overridden
      // too, so normal polls cannot replace a manual override.
      BValue readvalue = point.get(messages[19]);
      if (readvalue instanceof BStatusValue) {
        if (((BStatusValue) readvalue).getStatus().isOverridden()
            && !status.getStatus().isOverridden()) {
          return;
        }
      }
    } catch (Exception e) {
      throw e;
    }
    
    /*
     * If readFail raised a fault already, clear it only once the value is
     * no fault (or the point is overridden) and no unacked alarm.
     */
    try {
      // Labelled so that the override path can skip applyOffset by breaking out.
      numericPoint:
      if (point instanceof BPanelbusNumericPoint
          && point instanceof BIPanelbusControlPoint) {
        // A raised fault is cleared once the status is not in fault or the point is overridden,
        // and only if there is no unacked alarm; lastFaultCause is reset so the next readFault
        // raises again.
        if (faultRaised) {
          if (!status.getStatus().isFault() || ((BIPanelbusControlPoint) point)
              .getOverrideValue().getStatus().isOverridden()) {
            if (!status.getStatus().isUnackedAlarm()) {
              ((BIPanelbusControlPoint) point).resetFault();
              faultRaised = false;
              lastFaultCause = null;
            }
          }
        }

        // When the point is overridden, the override value is converted back into the incoming
        // status and the offset is not applied.
        if (((BIPanelbusControlPoint) point).getOverrideValue().getStatus().isOverridden()) {
          try {
            this.getConversion().convertProxyToDevice(this,
                ((BIPanelbusControlPoint) point).getOverrideValue(),
                status);
            break numericPoint;
          } catch (Exception e) {
            // If the conversion throws, the override value itself is used; with guardFlag nonzero
            // the code falls through and applies the offset to it.
            status = ((BIPanelbusControlPoint) point).getOverrideValue();
            if (guardFlag == 0) {
              break numericPoint;
            }
          }
        }

        // Apply offset only when the value was not overridden from supervisor
        status = applyOffset(status);
      }
    } catch (Exception e) {
      throw e;
    }
    
    // Non-numeric points, and points that are not Panelbus control points, reach the base readOk
    // with the incoming status unchanged.
    super.readOk(status);
  }

  // Returns a copy of the value, never the argument, so the caller's status object is not
  // modified.
  private BStatusValue applyOffset(BStatusValue value) {
    // Only plain analog input proxies (not snap-on ones) with a nonzero offset get past the checks
    // below; all others return the unchanged copy.
    BStatusValue readTemp = (BStatusValue) value.newCopy();

    // Only analog input proxies have an offset:
    if (!(this instanceof BPanelbusAnalogInputProxyExt)) {
      return readTemp;
    }
    
    // Snap-on IO analog inputs are left unchanged:
    if (this instanceof BPBSnaponIOAnalogInputProxyExt) {
      return readTemp;
    }
    
    // Nothing to apply without an offset:
    if (((BPanelbusAnalogInputProxyExt) this).getOffset() == 0.0) {
      return readTemp;
    }

    // The offset is applied in proxy units: the device value is converted to the proxy, the offset
    // is added, and the sum is converted back. With a unit conversion, a device value of 20.0 and
    // an offset of 1.5 give 21.5.
    BStatusNumeric toValue = new BStatusNumeric();

    PanelbusToolkit.trace(messages[10] + (((BPanelbusAnalogInputProxyExt) this).getOffset()));

    BStatusNumeric clientValue = new BStatusNumeric();

    try {
      PanelbusToolkit.trace(messages[15] + clientValue
          + messages[11] + readTemp + "");
      
      // Conversion runs through getConversion, so custom sensors apply the offset through their
      // tabular conversion.
      this.getConversion().convertDeviceToProxy(this, readTemp, clientValue);
      
      PanelbusToolkit.trace(messages[13] + clientValue
          + messages[9] + readTemp + "");

      // Apply offset
      clientValue.setValue(clientValue.getValue()
          + ((BPanelbusAnalogInputProxyExt) this).getOffset());
      
      PanelbusToolkit.trace(messages[14]
          + (((BPanelbusAnalogInputProxyExt) this).getOffset())
          + messages[12] + clientValue + "");

      // The copy is updated only after both conversions succeed; an exception leaves it at its
      // original value.
      this.getConversion().convertProxyToDevice(this, clientValue, toValue);

      ((BStatusNumeric) readTemp).setValue(toValue.getValue());
      
    } catch (Exception e) {

      // Conversion errors are only traced; the caller still gets the unchanged copy.
      PanelbusToolkit.trace(messages[7] + readTemp
          + messages[8] + e.getMessage());
    }

    return readTemp;
  }
 
  @Override
  public void setFaultCause(String faultcause) {
      // Fatal faults are logged through the toolkit, then passed on unchanged.
      if(isFatalFault()) {
          PanelbusToolkit.error(faultcause);
      }

      // A non-fatal empty or null cause on a running proxy whose device is in fault takes the
      // device's cause instead; if that cause is not empty, the fault bit 0x2 is added to the
      // status and all other bits are kept.
      if((!isFatalFault()) && (isDeviceFaulted()) && isNullOrEmpty(faultcause)) {
          faultcause = getDevice().getFaultCause();
          if(!faultcause.isEmpty()) {
              final int bitsStatusFault = 0x2;
              final int originalBits = getStatus().getBits();
              setStatus(BStatus.make(originalBits | bitsStatusFault));
          }
      }
      super.setFaultCause(faultcause);
    }

    // A proxy that is not running, or has no device, never counts as device-faulted.
    private boolean isDeviceFaulted() {
        return this.isRunning() && (null != this.getDevice()) && this.getDevice().isFault();
    }

    private boolean isNullOrEmpty(String string)
    {
        return (null == string) || (string.isEmpty());
    }

  // No-argument overload, separate from changed(Property, Context): true while a posted write has
  // not been confirmed by doWrite.
  public boolean changed() {
    return writePending;
  }
    
  // With guardFlag at zero, returns the first match in this order: the stored type when it is not
  // one of the two universal types, then the snap-on analog input, analog output, digital input
  // and relay output kinds; otherwise DEFAULT. With guardFlag nonzero there is no early return, so
  // the last matching check wins.
  public BPanelbusPointType getPointType() {
    final boolean shouldBreak = (guardFlag == 0);
    BPanelbusPointType type = BPanelbusPointType.DEFAULT;
    BPanelbusPointInfo info = this.getPointInfo();
    
    // Stored point types other than universalInputOutput and universalInput are used as they are;
    // for example, a stored analog input stays an analog input.
    if (info.getPointType() != BPanelbusPointType.universalInputOutput 
        && info.getPointType() != BPanelbusPointType.universalInput) {
      type = this.getPointInfo().getPointType();
      if (shouldBreak) {
        return type;
      }
    }
    
    // For universal types, the proxy's class picks the specific kind: modulating outputs count as
    // analog outputs, and counter inputs count as digital inputs.
    if (this instanceof BPBSnaponIOAnalogInputProxyExt) {
      type = BPanelbusPointType.universalIO_analogInput;
      if (shouldBreak) {
        return type;
      }
    }
    if ((this instanceof BPBSnaponIOVoltageOutputProxyExt)
        || (this instanceof BPBSnaponIOModulatingOutputProxyExt)
        || (this instanceof BPBSnaponIOCurrentOutputProxyExt)) {
      type = BPanelbusPointType.universalIO_analogOutput;
      if (shouldBreak) {
        return type;
      }
    }
    if ((this instanceof BPBSnaponIOBinaryInputProxyExt)
        || (this instanceof BPBSnaponIOCounterInputProxyExt)) {
      type = BPanelbusPointType.universalIO_digitalInput;
      if (shouldBreak) {
        return type;
      }
    }
    if (this instanceof BPBSnaponIOBinaryOutputProxyExt) {
      type = BPanelbusPointType.universalIO_relayOutput;
    }
    // A universal type on a proxy class not listed above falls back to DEFAULT, not to the stored
    // type.
    return type;
  }
  
  public BPanelbusPointAddress getPrevCloseTerm() {
    return prevCloseTerm;
  }

  public void setPrevCloseTerm(BPanelbusPointAddress prevCloseTerm) {
    this.prevCloseTerm = prevCloseTerm;
  }

  // The previous close term and output type are only stored and returned here; callers set them
  // with the setters.
  public int getPrevOutputType() {
    return prevOutputType;
  }

  public void setPrevOutputType(int prevOutputType) {
    this.prevOutputType = prevOutputType;
  }

  @Override
  public void descendantsStarted() throws Exception {
    super.descendantsStarted();
    
    BUuid guid = this.getTerminalGuid();
    try {
      // A proxy whose terminal GUID is reported null by the device receives a fresh random UUID
      // once its descendants have started; an existing GUID is kept.
      if (BPanelbusDevice.isUuidNull(guid)) {
        this.setTerminalGuid(BUuid.make());
      }
    } catch (Exception e) {
      throw e;
    }
  }

  // Marks a config fault, reports it through readFault so the parent is also faulted, and takes a
  // running, addressed proxy out of its basic poll group; the pollGroup field is not reset here.
  public void configFail(String cause) {
    setConfigFault(true);
    readFault(cause);                 // instead of readFail
    // The removal uses a fresh group lookup rather than the field; pollData also ignores values
    // while the config fault and a fault cause are set.
    if (isRunning() && !getPointInfo().getAddress().isNull()) {
      BBasicPollGroup.getPollGroup(this).unregisterProxy(this);
    }
  }

  // Reverses configFail: clears the flag, resets the read state, puts a running, addressed proxy
  // back into polling with a subscribed read, and re-sends the value of write-mode points.
  public void configOk() {
    try {
      setConfigFault(false);
      readReset();
      // A failed subscribed read is only traced, so configOk still reaches the write step.
      if (isRunning() && !getPointInfo().getAddress().isNull()) {
        BBasicPollGroup.getPollGroup(this).registerProxy(this);
        try {
          BBasicPollGroup.getPollGroup(this).readSubscribed(this);
        } catch (Exception e) {
          PanelbusToolkit
              .trace(messages[16] + e.getMessage());
        }
      }
      // writablePointActionInvoked runs only when the proxy mode allows writing, pushing the
      // current point value out again after recovery.
      if (this.getMode().isWrite()) {
        this.writablePointActionInvoked();
      }
    } catch (Exception e) {
      throw e;
    }
  }

  // Reflects the latest pollData call only; both sensor flags are reset at the start of each poll
  // that is not skipped for a config fault.
  public boolean isCustomSensorOpenCiruit() {
    return (this.customSensorOpenCircuit);
  }

  public boolean isCustomSensorShortCiruit() {
    return (this.customSensorShortCircuit);
  }

  // The type test uses the parent's out status value; isBoolean and isNumeric are both false for
  // other status types, and pollData then reports a fault.
  protected boolean isBoolean() {
    return getParentPoint().getOutStatusValue() instanceof BStatusBoolean;
  }

  protected boolean isNumeric() {
    return getParentPoint().getOutStatusValue() instanceof BStatusNumeric;
  }

  // Decodes an entry of the masked text table.
  private static String decode(String encoded) {
    // Each character is XORed with one of five keys picked by its index modulo 5; for example,
    // index 7 uses the key of case 2. Applying the same step twice returns the input.
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 56;
          break;
        case 1:
          key = 121;
          break;
        case 2:
          key = 84;
          break;
        case 3:
          key = 24;
          break;
        default:
          key = 34;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // The result is interned, so equal table entries share one String instance.
    return new String(chars).intern();
  }

  // Masked text table
  private static final String[] messages = {
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode(""),
      decode("")
  };

  // Read-only facets slot that has no getter or setter in this class.
  public static final Property deviceFacets = newProperty(1, BFacets.NULL, null);

  public static final Property pollFrequency = newProperty(0, BPollFrequency.normal, null);

  public static final Property pointInfo = newProperty(1, new BPanelbusPointInfo(), null);

  public static final Property config = newProperty(0, new BPanelbusNullPointConfig(), null);

  // The facet key comes from the text table, with the field width 80 that the description
  // annotation also names.
  public static final Property description = newProperty(0, "", BFacets.make(decode(""), BInteger.make(80)));

  public static final Property configFault = newProperty(5, false, null);

  public static final Property prevConfigFaultcause = newProperty(5, "", null);

  // Default BUuid.DEFAULT until descendantsStarted replaces a null GUID with a fresh one.
  public static final Property terminalGuid = newProperty(69, BUuid.DEFAULT, null);

  // Registered type object returned by getType; getDeviceExtType names the point device extension
  // type instead.
  public static final Type TYPE = Sys.loadType(BPanelbusProxyExt.class);

  public static final BasicContext CONFIG_UPDATE = new BasicContext();

  // A single static value shared by every instance and readable and writable from anywhere; Java
  // starts it at zero, and many methods choose between early exits and fall-through by testing it.
  public static int guardFlag;
}
