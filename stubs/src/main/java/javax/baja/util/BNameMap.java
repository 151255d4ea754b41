// Stand-in for the host framework's name map: display names by slot name.
package javax.baja.util;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BNameMap extends BSimple {
  public static final BNameMap NULL = new BNameMap(new LinkedHashMap<>());
  public static final BNameMap DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BNameMap.class);

  private final Map<String, BFormat> map;

  private BNameMap(Map<String, BFormat> map) { this.map = map; }

  public BFormat get(String name) { return map.get(name); }

  @Override public Type getType() { return TYPE; }
  @Override public boolean equals(Object o) { return o instanceof BNameMap && ((BNameMap)o).map.equals(map); }
  @Override public int hashCode() { return map.hashCode(); }
  @Override public String toString() { return map.toString(); }
}
