// Stand-in for the host framework's type spec: the "module:Name" text of a type.
package javax.baja.util;

import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BTypeSpec extends BSimple {
  public static final BTypeSpec NULL = new BTypeSpec("null");
  public static final BTypeSpec DEFAULT = NULL;
  private final String spec;

  private BTypeSpec(String spec) { this.spec = spec; }

  public static BTypeSpec make(String spec) { return new BTypeSpec(spec); }
  public static BTypeSpec make(String module, String name) { return new BTypeSpec(module + ":" + name); }
  public static BTypeSpec make(Type t) { return make(t.toString()); }

  public String getModuleName() { return spec.substring(0, spec.indexOf(':')); }
  public String getTypeName() { return spec.substring(spec.indexOf(':') + 1); }
  public Type getResolvedType() { return Sys.getType(spec); }
  /** The type the spec names (the host gives its registry entry; here the type itself). */
  public Type getTypeInfo() { return getResolvedType(); }
  public boolean isNull() { return spec.equals("null"); }
  public BObject getInstance() { return getResolvedType().getInstance(); }

  @Override public boolean equals(Object o) { return o instanceof BTypeSpec && ((BTypeSpec)o).spec.equals(spec); }
  @Override public int hashCode() { return spec.hashCode(); }
  @Override public String toString() { return spec; }
  @Override public BObject decodeFromString(String s) { return make(s); }
}
