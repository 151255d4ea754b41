// Stand-in for the host framework's dynamic enum: an ordinal with an optional range.
package javax.baja.sys;

public final class BDynamicEnum extends BEnum {
  public static final BDynamicEnum DEFAULT = new BDynamicEnum(0, BEnumRange.DEFAULT);
  public static final Type TYPE = Sys.loadType(BDynamicEnum.class);

  private final int ordinal;
  private final BEnumRange range;

  private BDynamicEnum(int ordinal, BEnumRange range) {
    this.ordinal = ordinal;
    this.range = range == null ? BEnumRange.DEFAULT : range;
  }

  public static BDynamicEnum make(int ordinal) { return new BDynamicEnum(ordinal, null); }
  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range); }
  public static BDynamicEnum make(BEnum e) { return new BDynamicEnum(e.getOrdinal(), e.getRange()); }

  @Override public int getOrdinal() { return ordinal; }
  @Override public String getTag() { return range.getTag(ordinal); }
  @Override public BEnumRange getRange() { return range; }
  @Override public Type getType() { return TYPE; }

  @Override
  public BObject decodeFromString(String s) {
    s = s.trim();
    return range.isTag(s) ? make(range.tagToOrdinal(s), range) : make(Integer.parseInt(s), range);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BDynamicEnum && ((BDynamicEnum)o).ordinal == ordinal && ((BDynamicEnum)o).range.equals(range);
  }

  @Override public int hashCode() { return ordinal; }
}
