// Stand-in for the host framework's facets: an immutable, ordered map of names to simple values.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BFacets extends BSimple implements Context {
  public static final BFacets NULL = new BFacets(new LinkedHashMap<>());
  public static final BFacets DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BFacets.class);

  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String UNITS = "units";
  public static final String PRECISION = "precision";
  public static final String TRUE_TEXT = "trueText";
  public static final String FALSE_TEXT = "falseText";
  public static final String RANGE = "range";
  public static final String SHOW_MILLISECONDS = "showMilliseconds";
  /** The type spec of the field editor that edits the slot. */
  public static final String FIELD_EDITOR = "fieldEditor";

  private final LinkedHashMap<String, BObject> map;

  private BFacets(LinkedHashMap<String, BObject> map) { this.map = map; }

  public static BFacets make(String key, String value) { return make(key, BString.make(value)); }

  public static BFacets make(String key, BObject value) {
    return make(new String[] { key }, new BObject[] { value });
  }

  public static BFacets make(String[] keys, BObject[] values) {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    for (int i = 0; i < keys.length; i++) if (values[i] != null) m.put(keys[i], values[i]);
    return m.isEmpty() ? NULL : new BFacets(m);
  }

  public static BFacets make(Map<String, ? extends BObject> map) {
    return map.isEmpty() ? NULL : new BFacets(new LinkedHashMap<>(map));
  }

  public static BFacets make(String key, boolean value) { return make(key, BBoolean.make(value)); }
  public static BFacets make(String key, int value) { return make(key, BInteger.make(value)); }
  public static BFacets make(BFacets f) { return f == null ? NULL : f; }

  /** The facets of a with those of b added over them. */
  public static BFacets make(BFacets a, BFacets b) {
    if (a == null) a = NULL;
    if (b == null) b = NULL;
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>(a.map);
    m.putAll(b.map);
    return m.isEmpty() ? NULL : new BFacets(m);
  }

  public static BFacets make(String k1, BObject v1, String k2, BObject v2) {
    return make(new String[] { k1, k2 }, new BObject[] { v1, v2 });
  }

  public static BFacets make(String k1, BObject v1, String k2, BObject v2, String k3, BObject v3) {
    return make(new String[] { k1, k2, k3 }, new BObject[] { v1, v2, v3 });
  }

  public static BFacets makeNumeric(int precision) { return make(PRECISION, BInteger.make(precision)); }

  public static BFacets makeNumeric(javax.baja.units.BUnit units, int precision) {
    return make(UNITS, units, PRECISION, BInteger.make(precision));
  }

  public static BFacets makeNumeric(javax.baja.units.BUnit units, int precision, double min, double max) {
    return make(new String[] { UNITS, PRECISION, MIN, MAX },
      new BObject[] { units, BInteger.make(precision), BDouble.make(min), BDouble.make(max) });
  }

  public static BFacets makeInt(int min, int max) { return make(MIN, BInteger.make(min), MAX, BInteger.make(max)); }

  public static BFacets makeBoolean() { return NULL; }

  public static BFacets makeBoolean(String trueText, String falseText) {
    return make(TRUE_TEXT, BString.make(trueText), FALSE_TEXT, BString.make(falseText));
  }

  public static BFacets makeEnum(BEnumRange range) { return make(RANGE, range); }

  public static BFacets make(BFacets a, String key, BObject value) { return make(a, make(key, value)); }

  public static BFacets makeRemove(BFacets a, String key) {
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>(a.map);
    m.remove(key);
    return m.isEmpty() ? NULL : new BFacets(m);
  }

  public BObject get(String key) { return map.get(key); }
  /** Facets are a context of themselves. */
  @Override public BFacets getFacets() { return this; }
  public BObject getFacet(String key) { return map.get(key); }
  public BObject get(String key, BObject def) { return map.getOrDefault(key, def); }
  public String gets(String key, String def) { BObject o = map.get(key); return o == null ? def : o.toString(); }
  public int geti(String key, int def) { BObject o = map.get(key); return o instanceof BNumber ? ((BNumber)o).getInt() : def; }
  public double getd(String key, double def) { BObject o = map.get(key); return o instanceof BNumber ? ((BNumber)o).getDouble() : def; }
  public boolean getb(String key, boolean def) { BObject o = map.get(key); return o instanceof BBoolean ? ((BBoolean)o).getBoolean() : def; }
  public String[] list() { return map.keySet().toArray(new String[0]); }
  public boolean isNull() { return map.isEmpty(); }
  public int size() { return map.size(); }
  public Map<String, BObject> toMap() { return new LinkedHashMap<>(map); }

  /** Reads the text form "key=value,key=value"; each value is read as a string. */
  @Override
  public BObject decodeFromString(String s) {
    // This stub splits pairs on commas and keeps every value as a BString. The framework's facets
    // text separates pairs with '|' and puts a type prefix such as "s:" or "d:" before each value,
    // which it decodes to that type.
    LinkedHashMap<String, BObject> m = new LinkedHashMap<>();
    for (String pair : s.split(",")) {
      int eq = pair.indexOf('=');
      if (eq > 0) m.put(pair.substring(0, eq).trim(), BString.make(pair.substring(eq + 1).trim()));
    }
    return make(m);
  }

  @Override public Type getType() { return TYPE; }
  @Override public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }
  @Override public int hashCode() { return map.hashCode(); }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, BObject> e : map.entrySet()) {
      if (sb.length() > 0) sb.append(',');
      sb.append(e.getKey()).append('=').append(e.getValue());
    }
    return sb.toString();
  }
}
