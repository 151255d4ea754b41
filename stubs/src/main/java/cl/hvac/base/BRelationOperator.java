// Stand-in for the HVAC runtime module's relation operator: how a switching logic row compares
// its actual value with its comparison value.
package cl.hvac.base;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BRelationOperator extends BFrozenEnum {
  public static final BRelationOperator equal = new BRelationOperator(0);
  public static final BRelationOperator notEqual = new BRelationOperator(1);
  public static final BRelationOperator greater = new BRelationOperator(2);
  public static final BRelationOperator greaterOrEqual = new BRelationOperator(3);
  public static final BRelationOperator less = new BRelationOperator(4);
  public static final BRelationOperator lessOrEqual = new BRelationOperator(5);
  public static final BRelationOperator DEFAULT = equal;
  public static final Type TYPE = Sys.loadType(BRelationOperator.class);

  private BRelationOperator(int ordinal) { super(ordinal); }

  public static BRelationOperator make(int ordinal) { return (BRelationOperator)equal.getRange().get(ordinal); }

  @Override public Type getType() { return TYPE; }
}
