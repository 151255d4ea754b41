// Stand-in for the host framework's alarm extension of a point: the child that says which
// transitions alarm (alarmEnable), to which alarm class, and with which source name and texts.
package javax.baja.alarm.ext;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmTransitionBits;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.naming.BOrd;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * Unlike Niagara's alarm extension, whose ackAlarm acknowledges the record's transition, this
 * stub's ackAlarm changes nothing and always answers false, and the stub holds its properties
 * without raising any alarm itself.
 */
public abstract class BAlarmSourceExt extends javax.baja.control.BPointExtension implements BIAlarmSource {
  public static final Property alarmEnable = newProperty(0, BAlarmTransitionBits.ALL, null);
  public static final Property alarmClass = newProperty(0, "defaultAlarmClass", null);
  public static final Property sourceName = newProperty(0, BFormat.make("%parent.displayName%"), null);
  public static final Property toFaultText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property toOffnormalText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property toNormalText = newProperty(0, BFormat.DEFAULT, null);
  public static final Property hyperlinkOrd = newProperty(0, BOrd.NULL, null);
  public static final Property alarmState = newProperty(javax.baja.sys.Flags.READONLY | javax.baja.sys.Flags.TRANSIENT, BAlarmState.normal, null);
  public static final Type TYPE = Sys.loadType(BAlarmSourceExt.class);

  public BAlarmState getAlarmState() { return (BAlarmState)get(alarmState); }
  public void setAlarmState(BAlarmState v) { set(alarmState, v, null); }

  public BAlarmTransitionBits getAlarmEnable() { return (BAlarmTransitionBits)get(alarmEnable); }
  public void setAlarmEnable(BAlarmTransitionBits v) { set(alarmEnable, v, null); }
  public String getAlarmClass() { return getString(alarmClass); }
  public void setAlarmClass(String v) { setString(alarmClass, v, null); }
  public BFormat getSourceName() { return (BFormat)get(sourceName); }
  public void setSourceName(BFormat v) { set(sourceName, v, null); }
  public BFormat getToFaultText() { return (BFormat)get(toFaultText); }
  public void setToFaultText(BFormat v) { set(toFaultText, v, null); }
  public BFormat getToOffnormalText() { return (BFormat)get(toOffnormalText); }
  public void setToOffnormalText(BFormat v) { set(toOffnormalText, v, null); }
  public BFormat getToNormalText() { return (BFormat)get(toNormalText); }
  public void setToNormalText(BFormat v) { set(toNormalText, v, null); }
  public BOrd getHyperlinkOrd() { return (BOrd)get(hyperlinkOrd); }
  public void setHyperlinkOrd(BOrd v) { set(hyperlinkOrd, v, null); }

  /** The extension holds no alarms of its own: the alarm support of its point takes the acks. */
  @Override
  public BBoolean ackAlarm(BAlarmRecord record) { return BBoolean.FALSE; }

  @Override public Type getType() { return TYPE; }
}
