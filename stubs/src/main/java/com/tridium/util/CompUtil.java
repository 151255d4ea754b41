// Stand-in for the host framework's component utilities: the components of a class below one.
package com.tridium.util;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;

public final class CompUtil {
  private CompUtil() {}

  /** The components of the class anywhere below the component, depth first. */
  @SuppressWarnings("unchecked")
  public static <T> T[] getDescendants(BComponent component, Class<T> cls) {
    List<T> out = new ArrayList<>();
    collect(component, cls, out);
    return out.toArray((T[])java.lang.reflect.Array.newInstance(cls, out.size()));
  }

  private static <T> void collect(BComponent c, Class<T> cls, List<T> out) {
    for (BComponent child : c.getChildComponents()) {
      if (cls.isInstance(child)) out.add(cls.cast(child));
      collect(child, cls, out);
    }
  }
}
