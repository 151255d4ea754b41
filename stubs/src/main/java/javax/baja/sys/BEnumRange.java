// Stand-in for the host framework's enum range: the ordinals and tags an enum may take, either
// the constants of a frozen enum class or a dynamic list.
package javax.baja.sys;

import java.util.Arrays;

public final class BEnumRange extends BSimple {
  public static final BEnumRange DEFAULT = new BEnumRange(null, new int[0], new String[0]);
  public static final BEnumRange NULL = DEFAULT;
  public static final Type TYPE = Sys.loadType(BEnumRange.class);

  private final Class<?> frozen;
  private final BFrozenEnum[] items;
  private final int[] ordinals;
  private final String[] tags;

  BEnumRange(Class<?> frozen, BFrozenEnum[] items) {
    this.frozen = frozen;
    this.items = items;
    ordinals = new int[items.length];
    tags = new String[items.length];
    for (int i = 0; i < items.length; i++) {
      ordinals[i] = items[i].getOrdinal();
      tags[i] = items[i].getTag();
    }
  }

  private BEnumRange(Class<?> frozen, int[] ordinals, String[] tags) {
    this.frozen = frozen;
    this.items = null;
    this.ordinals = ordinals;
    this.tags = tags;
  }

  /** A range of the first count ordinals and tags; a frozen type gives its own range. */
  public static BEnumRange make(Type frozen, int[] ordinals, String[] tags, int count, BFacets options) {
    // Unlike the framework's range, which can join a frozen part with extra dynamic ordinals and
    // keeps the options facets, this stub gives only the frozen type's own range when one is
    // named, dropping the passed ordinals and tags; the options are ignored in both cases.
    if (frozen != null) return make(frozen);
    return new BEnumRange(null, java.util.Arrays.copyOf(ordinals, count), java.util.Arrays.copyOf(tags, count));
  }

  public static BEnumRange make(int[] ordinals, String[] tags) { return new BEnumRange(null, ordinals.clone(), tags.clone()); }

  public static BEnumRange make(String[] tags) {
    int[] o = new int[tags.length];
    for (int i = 0; i < o.length; i++) o[i] = i;
    return new BEnumRange(null, o, tags.clone());
  }

  public static BEnumRange make(Type frozenType) {
    return ((BFrozenEnum)frozenType.getInstance()).getRange();
  }

  public int[] getOrdinals() { return ordinals.clone(); }
  public Type getFrozenType() { return frozen == null ? null : Sys.loadType(frozen); }
  public boolean isNull() { return ordinals.length == 0; }

  private int indexOf(int ordinal) {
    for (int i = 0; i < ordinals.length; i++) if (ordinals[i] == ordinal) return i;
    return -1;
  }

  public boolean isOrdinal(int ordinal) { return indexOf(ordinal) >= 0; }
  public boolean isTag(String tag) { return Arrays.asList(tags).contains(tag); }

  public String getTag(int ordinal) {
    int i = indexOf(ordinal);
    return i < 0 ? String.valueOf(ordinal) : tags[i];
  }

  /**
   * In this stub the context is ignored and the plain tag is returned; the framework's range looks
   * up display text for the tag instead.
   */
  public String getDisplayTag(int ordinal, Context cx) { return getTag(ordinal); }

  public int tagToOrdinal(String tag) {
    for (int i = 0; i < tags.length; i++) if (tags[i].equals(tag)) return ordinals[i];
    throw new InvalidEnumException(tag);
  }

  public BEnum get(int ordinal) { return get(ordinal, true); }

  /** The enum of the ordinal; a checked lookup of an ordinal out of range throws. */
  public BEnum get(int ordinal, boolean checked) {
    int i = indexOf(ordinal);
    if (i < 0 && (checked || items != null)) throw new InvalidEnumException(String.valueOf(ordinal));
    if (items != null) return items[i];
    return BDynamicEnum.make(ordinal, this);
  }

  public BEnum get(String tag) { return get(tagToOrdinal(tag)); }

  @Override public Type getType() { return TYPE; }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BEnumRange)) return false;
    BEnumRange r = (BEnumRange)o;
    return r.frozen == frozen && Arrays.equals(r.ordinals, ordinals) && Arrays.equals(r.tags, tags);
  }

  @Override public int hashCode() { return Arrays.hashCode(ordinals) ^ Arrays.hashCode(tags); }

  @Override
  public String toString() {
    if (frozen != null) return Sys.loadType(frozen).toString();
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < tags.length; i++) sb.append(i == 0 ? "" : ",").append(tags[i]).append('=').append(ordinals[i]);
    return sb.toString();
  }
}
