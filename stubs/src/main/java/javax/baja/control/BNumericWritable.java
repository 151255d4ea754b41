// Stand-in for the host framework's numeric writable point: a priority array in1..in16 and
// fallback; the actions write level 1 (emergency), level 8 (override) and fallback (set).
package javax.baja.control;

import javax.baja.control.enums.BPriorityLevel;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BDouble;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNumericWritable extends BNumericPoint implements BIWritablePoint {
  public static final Property in1 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in2 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in3 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in4 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in5 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in6 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in7 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in8 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in9 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in10 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in11 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in12 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in13 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in14 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in15 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property in16 = newProperty(0, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property fallback = newProperty(0, new BStatusNumeric(0, BStatus.ok), null);
  public static final Action emergencyOverride = newAction(Flags.CONFIRM_REQUIRED | Flags.OPERATOR, BDouble.DEFAULT, null);
  public static final Action emergencyAuto = newAction(Flags.CONFIRM_REQUIRED | Flags.OPERATOR, null);
  /**
   * Unlike the framework's override action, which takes a value with a duration, this stub's takes
   * only a value, and it stays in level 8 until auto clears it.
   */
  public static final Action override = newAction(Flags.OPERATOR, BDouble.DEFAULT, null);
  public static final Action auto = newAction(Flags.OPERATOR, null);
  public static final Action set = newAction(Flags.OPERATOR, BDouble.DEFAULT, null);
  public static final Type TYPE = Sys.loadType(BNumericWritable.class);

  private BPriorityLevel activeLevel = BPriorityLevel.fallback;

  public BStatusNumeric getIn1() { return (BStatusNumeric)get(in1); }
  public void setIn1(BStatusNumeric v) { set(in1, v, null); }
  public BStatusNumeric getIn2() { return (BStatusNumeric)get(in2); }
  public void setIn2(BStatusNumeric v) { set(in2, v, null); }
  public BStatusNumeric getIn3() { return (BStatusNumeric)get(in3); }
  public void setIn3(BStatusNumeric v) { set(in3, v, null); }
  public BStatusNumeric getIn4() { return (BStatusNumeric)get(in4); }
  public void setIn4(BStatusNumeric v) { set(in4, v, null); }
  public BStatusNumeric getIn5() { return (BStatusNumeric)get(in5); }
  public void setIn5(BStatusNumeric v) { set(in5, v, null); }
  public BStatusNumeric getIn6() { return (BStatusNumeric)get(in6); }
  public void setIn6(BStatusNumeric v) { set(in6, v, null); }
  public BStatusNumeric getIn7() { return (BStatusNumeric)get(in7); }
  public void setIn7(BStatusNumeric v) { set(in7, v, null); }
  public BStatusNumeric getIn8() { return (BStatusNumeric)get(in8); }
  public void setIn8(BStatusNumeric v) { set(in8, v, null); }
  public BStatusNumeric getIn9() { return (BStatusNumeric)get(in9); }
  public void setIn9(BStatusNumeric v) { set(in9, v, null); }
  public BStatusNumeric getIn10() { return (BStatusNumeric)get(in10); }
  public void setIn10(BStatusNumeric v) { set(in10, v, null); }
  public BStatusNumeric getIn11() { return (BStatusNumeric)get(in11); }
  public void setIn11(BStatusNumeric v) { set(in11, v, null); }
  public BStatusNumeric getIn12() { return (BStatusNumeric)get(in12); }
  public void setIn12(BStatusNumeric v) { set(in12, v, null); }
  public BStatusNumeric getIn13() { return (BStatusNumeric)get(in13); }
  public void setIn13(BStatusNumeric v) { set(in13, v, null); }
  public BStatusNumeric getIn14() { return (BStatusNumeric)get(in14); }
  public void setIn14(BStatusNumeric v) { set(in14, v, null); }
  public BStatusNumeric getIn15() { return (BStatusNumeric)get(in15); }
  public void setIn15(BStatusNumeric v) { set(in15, v, null); }
  public BStatusNumeric getIn16() { return (BStatusNumeric)get(in16); }
  public void setIn16(BStatusNumeric v) { set(in16, v, null); }
  public BStatusNumeric getFallback() { return (BStatusNumeric)get(fallback); }
  public void setFallback(BStatusNumeric v) { set(fallback, v, null); }

  public void emergencyOverride(BDouble v) { invoke(emergencyOverride, v, null); }
  public void emergencyAuto() { invoke(emergencyAuto, null, null); }
  public void override(BDouble v) { invoke(override, v, null); }
  public void auto() { invoke(auto, null, null); }
  public void set(BDouble v) { invoke(set, v, null); }

  public void doEmergencyOverride(BDouble v) { setIn1(new BStatusNumeric(v.getDouble())); }
  public void doEmergencyAuto() { setIn1(new BStatusNumeric(0, BStatus.nullStatus)); }
  public void doOverride(BDouble v) { setIn8(new BStatusNumeric(v.getDouble())); }
  public void doAuto() { setIn8(new BStatusNumeric(0, BStatus.nullStatus)); }
  public void doSet(BDouble v) { setFallback(new BStatusNumeric(v.getDouble())); }

  @Override public BPriorityLevel getActiveLevel() { return activeLevel; }
  @Override public void onExecute(BStatusValue out, Context cx) { activeLevel = executeWritable(out, cx); }
  @Override public void started() throws Exception { super.started(); execute(); }
  @Override public void changed(Property p, Context cx) { super.changed(p, cx); writableChanged(p); }
  @Override public Type getType() { return TYPE; }
}
