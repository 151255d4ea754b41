// Stand-in for the host framework's alarm record: one alarm of a source, its state, priority and
// its ack (state, time and user).
package javax.baja.alarm;

import javax.baja.alarm.ext.BAlarmState;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Unlike Niagara's alarm record, which carries a uuid, this stub has none, so a record here is
 * told apart from others only by its source and timestamp.
 */
public class BAlarmRecord extends BStruct {
  public static final Property timestamp = newProperty(0, BAbsTime.NULL, null);
  public static final Property source = newProperty(0, BOrdList.NULL, null);
  /**
   * The source state here is the extension's BAlarmState (normal by default), unlike Niagara's
   * record, whose sourceState is a BSourceState.
   */
  public static final Property sourceState = newProperty(0, BAlarmState.normal, null);
  public static final Property ackState = newProperty(0, BAckState.unacked, null);
  public static final Property ackTime = newProperty(0, BAbsTime.NULL, null);
  public static final Property user = newProperty(0, "", null);
  public static final Property priority = newProperty(0, 255, null);
  public static final Property alarmClass = newProperty(0, "", null);
  public static final Property alarmData = newProperty(0, BFacets.NULL, null);
  public static final Type TYPE = Sys.loadType(BAlarmRecord.class);

  public BAbsTime getTimestamp() { return (BAbsTime)get(timestamp); }
  public void setTimestamp(BAbsTime v) { set(timestamp, v, null); }
  public BOrdList getSource() { return (BOrdList)get(source); }
  public void setSource(BOrdList v) { set(source, v, null); }
  public BAlarmState getSourceState() { return (BAlarmState)get(sourceState); }
  public void setSourceState(BAlarmState v) { set(sourceState, v, null); }
  public BAckState getAckState() { return (BAckState)get(ackState); }
  public void setAckState(BAckState v) { set(ackState, v, null); }
  public boolean isAcknowledged() { return getAckState() == BAckState.acked; }
  public void setAcknowledged(boolean v) { setAckState(v ? BAckState.acked : BAckState.unacked); }
  public BAbsTime getAckTime() { return (BAbsTime)get(ackTime); }
  public void setAckTime(BAbsTime v) { set(ackTime, v, null); }
  public String getUser() { return getString(user); }
  public void setUser(String v) { setString(user, v, null); }
  public int getPriority() { return getInt(priority); }
  public void setPriority(int v) { setInt(priority, v, null); }
  public String getAlarmClass() { return getString(alarmClass); }
  public void setAlarmClass(String v) { setString(alarmClass, v, null); }
  public BFacets getAlarmData() { return (BFacets)get(alarmData); }
  public void setAlarmData(BFacets v) { set(alarmData, v, null); }
  public boolean isNormal() { return getSourceState() == BAlarmState.normal; }

  /** Marks the record acknowledged now. */
  public void ack() {
    setAcknowledged(true);
    setAckTime(BAbsTime.now());
  }

  @Override public Type getType() { return TYPE; }
}
