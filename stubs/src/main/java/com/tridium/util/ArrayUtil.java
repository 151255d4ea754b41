// Stand-in for the host framework's array helpers.
package com.tridium.util;

import java.util.Arrays;

public final class ArrayUtil {
  private ArrayUtil() {}

  /** A copy of the array (of the same component type) with the object added at the end. */
  public static Object[] addOne(Object[] array, Object o) {
    Object[] out = Arrays.copyOf(array, array.length + 1);
    out[array.length] = o;
    return out;
  }
}
