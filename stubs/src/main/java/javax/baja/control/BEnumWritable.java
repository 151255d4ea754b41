// Stand-in for the host framework's enum writable point: a priority array in1..in16 and
// fallback; the actions write level 1 (emergency), level 8 (override) and fallback (set).
package javax.baja.control;

import javax.baja.control.enums.BPriorityLevel;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEnumWritable extends BEnumPoint implements BIWritablePoint {
  public static final Property in1 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in2 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in3 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in4 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in5 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in6 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in7 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in8 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in9 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in10 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in11 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in12 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in13 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in14 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in15 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property in16 = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus), null);
  public static final Property fallback = newProperty(0, new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.ok), null);
  public static final Action emergencyOverride = newAction(Flags.CONFIRM_REQUIRED | Flags.OPERATOR, BDynamicEnum.DEFAULT, null);
  public static final Action emergencyAuto = newAction(Flags.CONFIRM_REQUIRED | Flags.OPERATOR, null);
  /**
   * The override and emergencyOverride actions take a plain BDynamicEnum in this stub, and
   * doOverride writes it to level 8 with no duration. In the framework the override action takes
   * an enum override argument that can also carry a duration.
   */
  public static final Action override = newAction(Flags.OPERATOR, BDynamicEnum.DEFAULT, null);
  public static final Action auto = newAction(Flags.OPERATOR, null);
  public static final Action set = newAction(Flags.OPERATOR, BDynamicEnum.DEFAULT, null);
  public static final Type TYPE = Sys.loadType(BEnumWritable.class);

  private BPriorityLevel activeLevel = BPriorityLevel.fallback;

  public BStatusEnum getIn1() { return (BStatusEnum)get(in1); }
  public void setIn1(BStatusEnum v) { set(in1, v, null); }
  public BStatusEnum getIn2() { return (BStatusEnum)get(in2); }
  public void setIn2(BStatusEnum v) { set(in2, v, null); }
  public BStatusEnum getIn3() { return (BStatusEnum)get(in3); }
  public void setIn3(BStatusEnum v) { set(in3, v, null); }
  public BStatusEnum getIn4() { return (BStatusEnum)get(in4); }
  public void setIn4(BStatusEnum v) { set(in4, v, null); }
  public BStatusEnum getIn5() { return (BStatusEnum)get(in5); }
  public void setIn5(BStatusEnum v) { set(in5, v, null); }
  public BStatusEnum getIn6() { return (BStatusEnum)get(in6); }
  public void setIn6(BStatusEnum v) { set(in6, v, null); }
  public BStatusEnum getIn7() { return (BStatusEnum)get(in7); }
  public void setIn7(BStatusEnum v) { set(in7, v, null); }
  public BStatusEnum getIn8() { return (BStatusEnum)get(in8); }
  public void setIn8(BStatusEnum v) { set(in8, v, null); }
  public BStatusEnum getIn9() { return (BStatusEnum)get(in9); }
  public void setIn9(BStatusEnum v) { set(in9, v, null); }
  public BStatusEnum getIn10() { return (BStatusEnum)get(in10); }
  public void setIn10(BStatusEnum v) { set(in10, v, null); }
  public BStatusEnum getIn11() { return (BStatusEnum)get(in11); }
  public void setIn11(BStatusEnum v) { set(in11, v, null); }
  public BStatusEnum getIn12() { return (BStatusEnum)get(in12); }
  public void setIn12(BStatusEnum v) { set(in12, v, null); }
  public BStatusEnum getIn13() { return (BStatusEnum)get(in13); }
  public void setIn13(BStatusEnum v) { set(in13, v, null); }
  public BStatusEnum getIn14() { return (BStatusEnum)get(in14); }
  public void setIn14(BStatusEnum v) { set(in14, v, null); }
  public BStatusEnum getIn15() { return (BStatusEnum)get(in15); }
  public void setIn15(BStatusEnum v) { set(in15, v, null); }
  public BStatusEnum getIn16() { return (BStatusEnum)get(in16); }
  public void setIn16(BStatusEnum v) { set(in16, v, null); }
  public BStatusEnum getFallback() { return (BStatusEnum)get(fallback); }
  public void setFallback(BStatusEnum v) { set(fallback, v, null); }

  public void doEmergencyOverride(BDynamicEnum v) { setIn1(new BStatusEnum(v)); }
  public void doEmergencyAuto() { setIn1(new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus)); }
  public void doOverride(BDynamicEnum v) { setIn8(new BStatusEnum(v)); }
  public void doAuto() { setIn8(new BStatusEnum(BDynamicEnum.DEFAULT, BStatus.nullStatus)); }
  public void doSet(BDynamicEnum v) { setFallback(new BStatusEnum(v)); }

  @Override public BPriorityLevel getActiveLevel() { return activeLevel; }
  @Override public void onExecute(BStatusValue out, Context cx) { activeLevel = executeWritable(out, cx); }
  @Override public void started() throws Exception { super.started(); execute(); }
  @Override public void changed(Property p, Context cx) { super.changed(p, cx); writableChanged(p); }
  @Override public Type getType() { return TYPE; }
}
