package com.honeywell.platHMI.utils;

import com.honeywell.platHMI.datatypes.BHMIAddress;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Hands out the invoke ids of confirmed requests, per target device: the next id not in use,
 * 0..255 round; the id is in use until released.
 */
public final class IdManager
{
  private IdManager() {}

  public static synchronized int getInvokeId(BHMIAddress target)
  {
    Set<Integer> used = inUse.computeIfAbsent(target, k -> new HashSet<>());
    int start = next.getOrDefault(target, 0);
    for (int i = 0; i < 256; i++)
    {
      int id = (start + i) & 0xff;
      if (used.add(id))
      {
        next.put(target, (id + 1) & 0xff);
        return id;
      }
    }
    throw new IllegalStateException("no invoke id free for " + target);
  }

  public static synchronized void releaseId(BHMIAddress target, int id)
  {
    Set<Integer> used = inUse.get(target);
    if (used != null) used.remove(id);
  }

  private static final Map<BHMIAddress, Set<Integer>> inUse = new HashMap<>();
  private static final Map<BHMIAddress, Integer> next = new HashMap<>();
}
