// Stand-in for the host framework's registry entry of a type.
package javax.baja.registry;

import javax.baja.sys.Type;

/**
 * This stub makes TypeInfo a concrete class that wraps a Type already loaded, while in the
 * framework TypeInfo is an interface that the registry supplies and that can describe a type
 * before its class is loaded.
 */
public final class TypeInfo {
  private final Type type;

  public TypeInfo(Type type) { this.type = type; }

  public Type getType() { return type; }
  public String getTypeName() { return type.getTypeName(); }
  public boolean is(Type t) { return type.is(t); }
  public boolean isInterface() { return type.isInterface(); }
  public boolean isAbstract() { return type.isAbstract(); }
  public javax.baja.sys.BObject getInstance() { return type.getInstance(); }

  @Override public String toString() { return type.toString(); }
}
