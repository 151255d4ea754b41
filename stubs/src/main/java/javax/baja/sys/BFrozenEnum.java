// Stand-in for the host framework's frozen enum: the constants are the static fields of the class
// that hold an instance of it; a constant's tag is its field name.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BFrozenEnum extends BEnum {
  private static final Map<Class<?>, BEnumRange> RANGES = new ConcurrentHashMap<>();
  private final int ordinal;
  private String tag;

  protected BFrozenEnum(int ordinal) { this.ordinal = ordinal; }
  protected BFrozenEnum() { this(0); }

  @Override public int getOrdinal() { return ordinal; }

  @Override
  public String getTag() {
    if (tag == null) getRange();
    return tag;
  }

  @Override
  public BEnumRange getRange() {
    Class<?> cls = getClass();
    BEnumRange r = RANGES.get(cls);
    if (r == null) {
      List<BFrozenEnum> items = new ArrayList<>();
      boolean complete = true;
      for (Field f : cls.getDeclaredFields()) {
        if (!Modifier.isStatic(f.getModifiers()) || f.getType() != cls) continue;
        try {
          f.setAccessible(true);
          BFrozenEnum e = (BFrozenEnum)f.get(null);
          if (e == null) { complete = false; continue; }
          if (e.tag == null) e.tag = f.getName();
          if (!items.contains(e)) items.add(e);
        }
        catch (IllegalAccessException ex) {
          throw new BajaRuntimeException(ex);
        }
      }
      r = new BEnumRange(cls, items.toArray(new BFrozenEnum[0]));
      if (complete) RANGES.put(cls, r);
    }
    return r;
  }

  @Override
  public BObject decodeFromString(String s) {
    BEnumRange r = getRange();
    return r.isTag(s) ? r.get(s) : r.get(Integer.parseInt(s.trim()));
  }
}
