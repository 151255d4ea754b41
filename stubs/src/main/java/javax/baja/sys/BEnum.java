// Stand-in for the host framework's enum simple: an ordinal and its tag within a range.
package javax.baja.sys;

public abstract class BEnum extends BSimple implements BIEnum {
  public abstract int getOrdinal();
  public abstract String getTag();
  public abstract BEnumRange getRange();

  public String getDisplayTag(Context cx) { return getTag(); }
  public boolean isActive() { return getOrdinal() != 0; }
  /** True for an enum value that stands for no value; none does by default. */
  public boolean isNull() { return false; }
  public BEnum getEnum() { return this; }

  @Override public String toString() { return getTag(); }
}
