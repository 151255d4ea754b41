/*
 * Numeric input point for onboard I/O that reads through a BOnboardIOProxyExt and acts as its own
 * alarm source. Its AlarmSupport is rebuilt on start and whenever a BHonSensorFailureAlarmExt
 * child is added or removed. It targets that extension when one is present and enabled, and
 * otherwise the point with its alarmSourceInfo; stop clears it. raiseFault and resetFault post
 * fault and normal alarm transitions and adjust the proxy's read value. The override, auto and set
 * actions push values straight into the proxy, and ackAlarm clears the unacked-alarm flag on the
 * read value.
 */
package com.honeywell.onboardio.point;

import com.honeywell.iocreation.util.BHonSensorFailureAlarmExt;
import com.honeywell.iocreation.util.IHonSensorFailureExtSupport;
import com.honeywell.iocreation.util.IIONumericPointOverride;
import com.honeywell.onboardio.enums.BOnboardIOControlPointType;
import com.honeywell.onboardio.util.DriverLog;
import com.tridium.sys.schema.NProperty;

import javax.baja.alarm.AlarmSupport;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.alarm.BSourceState;
import javax.baja.alarm.ext.BAlarmState;
import javax.baja.control.BNumericPoint;
import javax.baja.control.enums.BPriorityLevel;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLong;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

public class BOnboardIONumericPoint extends BNumericPoint implements BIOnboardIOInputPoint,BIAlarmSource,IHonSensorFailureExtSupport,IIONumericPointOverride {
  /*-
   class BOnboardIONumericPoint
   {
   properties
   {
   overrideValue : BStatusValue 
   default {[new BStatusNumeric(0D, BStatus.nullStatus)]}
   alarmSourceInfo : BAlarmSourceInfo
   default {[BOnboardIONumericPoint.createAlarmSourceInfo()]}
   }
   actions
   {
   override(overrideValue : BDouble)
   auto()
   ackAlarm(ackRecord :BAlarmRecord )
   set(value:BLong)
   }
   }
   */

  // Encoded string table for facet keys, slot names and log messages, decoded at class load
  private static final String[] STRINGS = decode(new String[] {
    "", "", "", "", "", "", "", "", "", "",
    "", "", "", "", "", "", "", "", ""
  });

  /**
   * Each character is XORed with one of five masks chosen by its position modulo 5, so position 7
   * uses the third mask; XOR is its own inverse, so the same routine both encodes and decodes.
   * Results are interned, and an empty input yields an empty output.
   */
  private static String[] decode(String[] encoded) {
    String[] decoded = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++) {
      char[] chars = encoded[i].toCharArray();
      for (int j = 0; j < chars.length; j++) {
        int mask;
        switch (j % 5) {
          case 0:
            mask = 74;
            break;
          case 1:
            mask = 9;
            break;
          case 2:
            mask = 83;
            break;
          case 3:
            mask = 86;
            break;
          default:
            mask = 53;
            break;
        }
        chars[j] = (char) (chars[j] ^ mask);
      }
      decoded[i] = new String(chars).intern();
    }
    return decoded;
  }
  
  //region Property "overrideValue"
  

  /**
   * Slot for the <code>overrideValue</code> property.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#getOverrideValue
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#setOverrideValue
   */
  public static final Property overrideValue = newProperty(5, new BStatusNumeric(0D, BStatus.nullStatus), null);

  /**
   * Get the <code>overrideValue</code> property.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#overrideValue
   */
  @Override
  public BStatusValue getOverrideValue() { return (BStatusValue)get(overrideValue); }

  /**
   * Set the <code>overrideValue</code> property.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#overrideValue
   */
  public void setOverrideValue(BStatusValue v) { set(overrideValue, v, null); }
  //endregion Property "overrideValue"
  //region Property "alarmSourceInfo"
  /**
   * Slot for the <code>alarmSourceInfo</code> property.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#getAlarmSourceInfo
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#setAlarmSourceInfo
   */
  public static final Property alarmSourceInfo = newProperty(0, createAlarmSourceInfo(), null);
  
  /**
   * Get the <code>alarmSourceInfo</code> property.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#alarmSourceInfo
   */
  public BAlarmSourceInfo getAlarmSourceInfo() { return (BAlarmSourceInfo)get(alarmSourceInfo); }
  
  /**
   * Set the <code>alarmSourceInfo</code> property.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#alarmSourceInfo
   */
  public void setAlarmSourceInfo(BAlarmSourceInfo v) { set(alarmSourceInfo, v, null); }
  
  
  //endregion Property "alarmSourceInfo"
  
  //region Action "override"
  
  /**
   * Slot for the <code>override</code> action.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#override(BDouble overrideValue)
   */
  public static final Action override = newAction(256, BDouble.NaN, null);
  
  /**
   * Invoke the <code>override</code> action.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#override
   */
  public void override(BDouble overrideValue) { invoke(override, overrideValue, null); }
  
  //endregion Action "override"
  
  //region Action "auto"
  
  /**
   * Slot for the <code>auto</code> action.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#auto()
   */
  public static final Action auto = newAction(256, null);
  
  /**
   * Invoke the <code>auto</code> action.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#auto
   */
  public void auto() { invoke(auto, null, null); }
  
  //endregion Action "auto"
  
  //region Action "ackAlarm"
  
  /**
   * Slot for the <code>ackAlarm</code> action.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#ackAlarm(BAlarmRecord ackRecord)
   */
  public static final Action ackAlarm = newAction(4, new BAlarmRecord(), null);

  
  /**
   * Invoke the <code>ackAlarm</code> action.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#ackAlarm
   */
  public BBoolean ackAlarm(BAlarmRecord ackRecord) { return (BBoolean)invoke(ackAlarm, ackRecord, null); }
  
  //endregion Action "ackAlarm"
  
  //region Action "set"
  
  /**
   * Slot for the <code>set</code> action.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#set(BLong value)
   */
  public static final Action set = newAction(4, BLong.make(0L), null);
  
  /**
   * Invoke the <code>set</code> action.
   * @see com.honeywell.onboardio.point.BOnboardIONumericPoint#set
   */
  public void set(BLong value) { invoke(set, value, null); }
  
  //endregion Action "set"
  private AlarmSupport alarmSupport = new AlarmSupport(this, this.getAlarmSourceInfo().getAlarmClass());
  //region Type
  public static final Type TYPE = Sys.loadType(BOnboardIONumericPoint.class);
  
  /**
   * Returns the static TYPE so the framework resolves this class's registered type rather than the
   * parent's.
   */
  @Override
  public Type getType() { return TYPE; }

  /**
   * Only a point device extension or a point folder may hold this point; any other parent is
   * rejected.
   */
  @Override
  public boolean isParentLegal(BComponent comp)
  {
      if (!(comp instanceof BOnboardIOPointDeviceExt) && !(comp instanceof BOnboardIOPointFolder)) {
          return false;
      }
    return true;
  }
  
  /**
   * When a sensor failure alarm extension is added as a child, its alarm details are synced with
   * this point first, and then the alarm support is rebuilt so alarms route through the new
   * extension.
   */
  @Override
public void added(Property prop, Context context) {
    super.added(prop, context);
    BValue value = ((NProperty)prop).value;
    if(value instanceof BHonSensorFailureAlarmExt) {
        BHonSensorFailureAlarmExt alarmExt = (BHonSensorFailureAlarmExt)value;
        alarmExt.updateAlarmSourceInfoDetailsInAlarmExt(this);
        this.setAlarmSupportSourceAspPerExt();
    }
  }
  
  /**
   * Reads the removed extension from the property itself, syncs its details back into this point's
   * alarmSourceInfo and rebuilds the alarm support, which now falls back to the point unless
   * another extension child remains.
   */
  @Override
public void removed(Property prop, BValue value, Context context) {
    super.removed(prop, value, context);
    BValue alarmExt = ((NProperty)prop).value;
    if(alarmExt instanceof BHonSensorFailureAlarmExt) {
      ((BHonSensorFailureAlarmExt)alarmExt).updateAlarmExtDetailsInAlarmSourceInfo(this);
      this.setAlarmSupportSourceAspPerExt();
    }
  }
  
  /**
   * The parent's start runs first, then the alarm support is rebuilt, because the extension
   * children and their enable state may differ from when the field initializer built it.
   */
  @Override
public void started() throws Exception{
    super.started();
    this.setAlarmSupportSourceAspPerExt();
  }
  /**
   * Picks the alarm source: an enabled sensor failure extension supplies both source and alarm
   * class; otherwise the point itself is the source and the alarm class comes from
   * alarmSourceInfo. The existing support is replaced in either case.
   */
  public void setAlarmSupportSourceAspPerExt() {
    AlarmSupport alarmSupport = null;
    if(this.isHonsensorAlarmExtEnabled()) {
      BHonSensorFailureAlarmExt alarmExt = this.getBHonSensorFailureAlarmExt();
      alarmSupport = new AlarmSupport(alarmExt, alarmExt.getAlarmClass());
      this.setAlarmSupport(alarmSupport);
    }else {
      alarmSupport = new AlarmSupport(this, this.getAlarmSourceInfo().getAlarmClass());
      this.setAlarmSupport(alarmSupport);
    }
  }
  /**
   * False when no extension child exists; otherwise the extension decides from its own alarmEnable
   * value.
   */
  protected boolean isHonsensorAlarmExtEnabled() {
    BHonSensorFailureAlarmExt alarmExt = this.getBHonSensorFailureAlarmExt();
    if (null == alarmExt) {
      return false;
    }else {
      return alarmExt.checkIfExtEnabled(alarmExt.getAlarmEnable());
    }
  }
  /**
   * Only the first matching child is used; any further sensor failure extensions are ignored.
   */
  public BHonSensorFailureAlarmExt getBHonSensorFailureAlarmExt() {
    BComponent[] alarmExtArray = this.getChildren(BHonSensorFailureAlarmExt.class);
    if (alarmExtArray.length == 0) {
      return null;
    }
    return (BHonSensorFailureAlarmExt)alarmExtArray[0];
  }
  
  /**
   * Clearing the alarm support before the parent stops makes raiseFault return early for a stopped
   * point.
   */
  @Override
public void stopped() throws Exception {
    this.setAlarmSupport(null);
    super.stopped();
  }
  /**
   * Besides building the fault facets, this resets the alarm support's alarm class from whichever
   * source is active, so a changed class takes effect on the next fault. The two branches use
   * different facet keys and format the source name against the extension or the alarmSourceInfo
   * respectively.
   */
  private BFacets buildFaultFacets() {
    BFacets buildFacets;
    String alarmState = null;
    if(this.isHonsensorAlarmExtEnabled()) {
      BHonSensorFailureAlarmExt alarmExt = this.getBHonSensorFailureAlarmExt();
      
      alarmState = alarmExt.getToFaultText().format(this);
      this.getAlarmSupport().setAlarmClass(alarmExt.getAlarmClass());
      buildFacets = (BFacets.make(STRINGS[2], BString.make(alarmState), STRINGS[1], BString.make(alarmExt.getSourceName().format(alarmExt))));
    }else {
      BAlarmSourceInfo alarmSourceInfo = this.getAlarmSourceInfo();
      alarmState = alarmSourceInfo.getToFaultText().format(this);
      this.getAlarmSupport().setAlarmClass(alarmSourceInfo.getAlarmClass());
      buildFacets = (BFacets.make(STRINGS[0], BString.make(alarmState), STRINGS[3], BString.make(alarmSourceInfo.getSourceName().format(alarmSourceInfo))));
    }
    
    return buildFacets;
  }
  @Override
  public final void raiseFault(String faultMsg) {
    try
    {

      // The proxy records the read failure first, even when no alarm is raised afterwards.
      BOnboardIOProxyExt proxyExt = (BOnboardIOProxyExt)((BOnboardIONumericPoint)this).getProxyExt();
      proxyExt.readFail(faultMsg);
      //Alarm support is cleared while the point is stopped
      if(null == this.getAlarmSupport()) {
        return;
      }
      //Here getAlarmSupport() is either getBHonSensorFailureAlarmExt or getAlarmSourceInfo supports for this class
      boolean isAckRequired = this.getAlarmSupport().isAckRequired(BSourceState.fault);
      this.getAlarmSupport().newFaultAlarm(this.buildFaultFacets());
      BStatusValue statusValue = proxyExt.getReadValue();
      // When the sensor fail mode is on, the last read value is kept and only marked unacked when
      // required. When it is off, the value is replaced by the configured invalid value, with the
      // unacked flag only if acknowledgement is required.
      if(proxyExt.getConfig().getSensorFailModeProperty()) {
        if(isAckRequired) {
          statusValue.setStatus(BStatus.makeUnackedAlarm(statusValue.getStatus(), true));
          proxyExt.setReadValue(statusValue);
        }
      }else {
        if(isAckRequired) {
          statusValue = new BStatusNumeric(proxyExt.getConfig().getInvalidValue(),BStatus.makeUnackedAlarm(statusValue.getStatus(), true));
          proxyExt.setReadValue(statusValue);
        }else {
          statusValue = new BStatusNumeric(proxyExt.getConfig().getInvalidValue());
          proxyExt.setReadValue(statusValue);
        }
      }
        DriverLog.trace((new StringBuilder()).append(STRINGS[18]).append(faultMsg).append(STRINGS[16]).append(this.getName()).toString());
      }
      catch (Exception e)
      {
        // Any failure while raising the fault is logged and not rethrown, so the caller's read
        // cycle continues.
        DriverLog.error(STRINGS[17], e);
      }
  }

  @Override
  public void resetFault() {
    try {
      // With an enabled extension, the normal transition gets facets built here from the normal
      // alarm-state tag and the extension's formatted source name; otherwise alarmSourceInfo
      // builds the normal alarm data itself.
      if(isHonsensorAlarmExtEnabled()){
        BHonSensorFailureAlarmExt alarmExt = this.getBHonSensorFailureAlarmExt();
          this.getAlarmSupport().toNormal(BFacets.make(STRINGS[5], BString.make(BAlarmState.normal.getTag()), STRINGS[7], BString.make(alarmExt.getSourceName().format(alarmExt))), null);
      }else {
          this.getAlarmSupport().toNormal(getAlarmSourceInfo().makeAlarmData(BSourceState.normal), null);
      }
      DriverLog.trace((new StringBuilder()).append(STRINGS[6]).append(this.getName()).toString());
    }
    catch (Throwable t)
    {
      // Throwable is caught, so even errors during the normal transition are only logged.
      DriverLog.error(STRINGS[8], t);
    }
  }
  
  /**
   * Builds the default alarmSourceInfo with source name and transition texts from the string
   * table; it is also used as the property default.
   */
  static BAlarmSourceInfo createAlarmSourceInfo() {
    BAlarmSourceInfo alarmSourceInfo = new BAlarmSourceInfo();
    alarmSourceInfo.setSourceName(BFormat.make(STRINGS[15]));
    alarmSourceInfo.setToOffnormalText(BFormat.make(STRINGS[13]));
    alarmSourceInfo.setToNormalText(BFormat.make(STRINGS[12]));
    alarmSourceInfo.setToFaultText(BFormat.make(STRINGS[14]));
    return alarmSourceInfo;
  }
  
  /**
   * Returns false when the point is not running or when acknowledgement throws; only a completed
   * ack on a running point returns true.
   */
  public BBoolean doAckAlarm(BAlarmRecord ackRecord)
  {
    BBoolean ok = BBoolean.make(false);
    
    try
    {
      if (isRunning())
      {
        getAlarmSupport().ackAlarm(ackRecord);
        
        BProxyExt proxyExt = (BProxyExt)getProxyExt();
        BStatusValue sv = proxyExt.getReadValue();
        // Clears only the unacked-alarm bit on the proxy's current read status, leaving its other
        // status bits as they were.
        sv.setStatus(BStatus.makeUnackedAlarm(sv.getStatus(), false));
        proxyExt.setReadValue(sv);

          DriverLog.trace((new StringBuilder()).append(STRINGS[10]).append(getName()).toString());

        ok = BBoolean.TRUE;
      }
    }
    catch (Exception e)
    {
      DriverLog.error(STRINGS[9], e);
      ok = BBoolean.FALSE;
    }
    
    return ok;
  }
  
public void doOverride(BDouble d)  
  {
    // The override value is marked overridden, and a facet from the string table is stamped with
    // priority level 8.
    BOnboardIOProxyExt proxyExt = (BOnboardIOProxyExt)getProxyExt();
    BStatusNumeric sv = new BStatusNumeric(d.getDouble(), BStatus.overridden);
    sv.setStatus(STRINGS[11], BDynamicEnum.make(BPriorityLevel.make(8)));
    // Both override and auto reset the proxy's last raw value to Integer.MIN_VALUE before the
    // proxy value is next updated.
    proxyExt.setLastRawValue(Integer.MIN_VALUE);
    setOverrideValue(sv);
    // A copy goes to the proxy so the stored overrideValue and the proxy's read value are separate
    // instances.
    proxyExt.readOk((BStatusValue)sv.newCopy());
  }

public void doAuto()
  {
    // Resets overrideValue to its default null-status zero, then polls the proxy at once to
    // restore a live reading.
    setOverrideValue(new BStatusNumeric(0D, BStatus.nullStatus));
    BOnboardIOProxyExt proxyExt = (BOnboardIOProxyExt)this.getProxyExt();
    proxyExt.setLastRawValue(Integer.MIN_VALUE);
    proxyExt.doPoll();
  }

/**
 * Loads the given count into the proxy's counter, then reports it as a good read with the proxy's
 * current status minus the stale flag.
 */
public void doSet(BLong value) {
    long v = value.getLong();
    BOnboardIOProxyExt proxyExt = (BOnboardIOProxyExt)(getProxyExt());
    proxyExt.setCounterValue(v);
    BStatusValue sv = new BStatusNumeric(v, BStatus.makeStale(proxyExt.getStatus(), false));
    proxyExt.readOk(sv);
  }

  public void unhideSetActionForCounterInput() {
    BOnboardIOProxyExt proxyExt = (BOnboardIOProxyExt)getProxyExt();
    // Only counter input points expose the set action; for every other control point type it stays
    // hidden as declared with flag 4. For example, flags of 4 become 0 here.
    if(proxyExt.getConfig().getControlPointType().equals(BOnboardIOControlPointType.counterInput)) {
      Slot slot = getSlot(STRINGS[4]);
      int flags = this.getFlags(slot);
      // clear the hidden flag
      flags = flags & ~4;
      this.setFlags(slot, flags);
    }
  }
  
  public AlarmSupport getAlarmSupport() {
    return alarmSupport;
  }
  public void setAlarmSupport(AlarmSupport alarmSupport) {
    this.alarmSupport = alarmSupport;
  }
  /**
   * Lets the sensor failure extension read this point's alarmSourceInfo.
   */
  @Override
  public BAlarmSourceInfo getAlarmSourceInfoForExt() {
    return this.getAlarmSourceInfo();
  }
  //endregion
}
