// Stand-in for the host framework's alarm record: one alarm of a source, its state and its ack.
package javax.baja.alarm;

import javax.baja.alarm.ext.BAlarmState;
import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmRecord extends BStruct {
  public static final Property timestamp = newProperty(0, BAbsTime.NULL, null);
  public static final Property source = newProperty(0, BOrd.NULL, null);
  public static final Property sourceState = newProperty(0, BAlarmState.normal, null);
  public static final Property acknowledged = newProperty(0, false, null);
  public static final Property ackTime = newProperty(0, BAbsTime.NULL, null);
  public static final Property alarmClass = newProperty(0, "", null);
  public static final Property alarmData = newProperty(0, BFacets.NULL, null);
  public static final Type TYPE = Sys.loadType(BAlarmRecord.class);

  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }
  public BOrd getSource() { return (BOrd)get(source); }
  public void setSource(BOrd v) { set(source, v, null); }
  public BAlarmState getSourceState() { return (BAlarmState)get(sourceState); }
  public void setSourceState(BAlarmState v) { set(sourceState, v, null); }
  public boolean isAcknowledged() { return getBoolean(acknowledged); }
  public void setAcknowledged(boolean v) { setBoolean(acknowledged, v, null); }
  public BAbsTime getAckTime() { return (BAbsTime)get(ackTime); }
  public String getAlarmClass() { return getString(alarmClass); }
  public void setAlarmClass(String v) { setString(alarmClass, v, null); }
  public BFacets getAlarmData() { return (BFacets)get(alarmData); }
  public void setAlarmData(BFacets v) { set(alarmData, v, null); }
  public boolean isNormal() { return getSourceState() == BAlarmState.normal; }

  /** Marks the record acknowledged now. */
  public void ack() {
    setAcknowledged(true);
    set(ackTime, BAbsTime.now(), null);
  }

  @Override public Type getType() { return TYPE; }
}
