// Stand-in for the host framework's boolean writable point: a priority array in1..in16 and
// fallback; the actions write level 1 (emergency), level 8 (active/inactive) and fallback (set).
package javax.baja.control;

import javax.baja.control.enums.BPriorityLevel;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BBooleanWritable extends BBooleanPoint implements BIWritablePoint {
  public static final Property in1 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in2 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in3 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in4 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in5 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in6 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in7 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in8 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in9 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in10 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in11 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in12 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in13 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in14 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in15 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property in16 = newProperty(0, new BStatusBoolean(false, BStatus.nullStatus), null);
  public static final Property fallback = newProperty(0, new BStatusBoolean(false, BStatus.ok), null);
  public static final Action emergencyActive = newAction(Flags.CONFIRM_REQUIRED | Flags.OPERATOR, null);
  public static final Action emergencyInactive = newAction(Flags.CONFIRM_REQUIRED | Flags.OPERATOR, null);
  public static final Action emergencyAuto = newAction(Flags.CONFIRM_REQUIRED | Flags.OPERATOR, null);
  /**
   * The active and inactive actions take no argument in this stub, so doActive and doInactive
   * simply write level 8 until auto clears it. In the framework these two actions take an override
   * argument that can carry a duration.
   */
  public static final Action active = newAction(Flags.OPERATOR, null);
  public static final Action inactive = newAction(Flags.OPERATOR, null);
  public static final Action auto = newAction(Flags.OPERATOR, null);
  public static final Action set = newAction(Flags.OPERATOR, BBoolean.FALSE, null);
  public static final Type TYPE = Sys.loadType(BBooleanWritable.class);

  private BPriorityLevel activeLevel = BPriorityLevel.fallback;

  public BStatusBoolean getIn1() { return (BStatusBoolean)get(in1); }
  public void setIn1(BStatusBoolean v) { set(in1, v, null); }
  public BStatusBoolean getIn2() { return (BStatusBoolean)get(in2); }
  public void setIn2(BStatusBoolean v) { set(in2, v, null); }
  public BStatusBoolean getIn3() { return (BStatusBoolean)get(in3); }
  public void setIn3(BStatusBoolean v) { set(in3, v, null); }
  public BStatusBoolean getIn4() { return (BStatusBoolean)get(in4); }
  public void setIn4(BStatusBoolean v) { set(in4, v, null); }
  public BStatusBoolean getIn5() { return (BStatusBoolean)get(in5); }
  public void setIn5(BStatusBoolean v) { set(in5, v, null); }
  public BStatusBoolean getIn6() { return (BStatusBoolean)get(in6); }
  public void setIn6(BStatusBoolean v) { set(in6, v, null); }
  public BStatusBoolean getIn7() { return (BStatusBoolean)get(in7); }
  public void setIn7(BStatusBoolean v) { set(in7, v, null); }
  public BStatusBoolean getIn8() { return (BStatusBoolean)get(in8); }
  public void setIn8(BStatusBoolean v) { set(in8, v, null); }
  public BStatusBoolean getIn9() { return (BStatusBoolean)get(in9); }
  public void setIn9(BStatusBoolean v) { set(in9, v, null); }
  public BStatusBoolean getIn10() { return (BStatusBoolean)get(in10); }
  public void setIn10(BStatusBoolean v) { set(in10, v, null); }
  public BStatusBoolean getIn11() { return (BStatusBoolean)get(in11); }
  public void setIn11(BStatusBoolean v) { set(in11, v, null); }
  public BStatusBoolean getIn12() { return (BStatusBoolean)get(in12); }
  public void setIn12(BStatusBoolean v) { set(in12, v, null); }
  public BStatusBoolean getIn13() { return (BStatusBoolean)get(in13); }
  public void setIn13(BStatusBoolean v) { set(in13, v, null); }
  public BStatusBoolean getIn14() { return (BStatusBoolean)get(in14); }
  public void setIn14(BStatusBoolean v) { set(in14, v, null); }
  public BStatusBoolean getIn15() { return (BStatusBoolean)get(in15); }
  public void setIn15(BStatusBoolean v) { set(in15, v, null); }
  public BStatusBoolean getIn16() { return (BStatusBoolean)get(in16); }
  public void setIn16(BStatusBoolean v) { set(in16, v, null); }
  public BStatusBoolean getFallback() { return (BStatusBoolean)get(fallback); }
  public void setFallback(BStatusBoolean v) { set(fallback, v, null); }

  public void active() { invoke(active, null, null); }
  public void inactive() { invoke(inactive, null, null); }
  public void auto() { invoke(auto, null, null); }

  public void doEmergencyActive() { setIn1(new BStatusBoolean(true)); }
  public void doEmergencyInactive() { setIn1(new BStatusBoolean(false)); }
  public void doEmergencyAuto() { setIn1(new BStatusBoolean(false, BStatus.nullStatus)); }
  public void doActive() { setIn8(new BStatusBoolean(true)); }
  public void doInactive() { setIn8(new BStatusBoolean(false)); }
  public void doAuto() { setIn8(new BStatusBoolean(false, BStatus.nullStatus)); }
  public void set(BBoolean v) { invoke(set, v, null); }
  public void doSet(BBoolean v) { setFallback(new BStatusBoolean(v.getBoolean())); }

  @Override public BPriorityLevel getActiveLevel() { return activeLevel; }
  @Override public void onExecute(BStatusValue out, Context cx) { activeLevel = executeWritable(out, cx); }
  @Override public void started() throws Exception { super.started(); execute(); }
  @Override public void changed(Property p, Context cx) { super.changed(p, cx); writableChanged(p); }
  @Override public Type getType() { return TYPE; }
}
