// Stand-in for the host framework's type registry: the types known in this run (those loaded so
// far), found by their "module:Name" spec or by the type they extend or implement.
package javax.baja.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class Registry {
  private final Supplier<Collection<Type>> types;

  public Registry(Supplier<Collection<Type>> types) { this.types = types; }

  public TypeInfo getType(String typeSpec) {
    if (typeSpec == null || typeSpec.indexOf(':') < 1) throw new BajaRuntimeException("no type \"" + typeSpec + "\"");
    return Sys.getType(typeSpec).getTypeInfo();
  }

  /** The known types that are the base type or extend or implement it. */
  public TypeInfo[] getTypes(TypeInfo base) {
    List<TypeInfo> out = new ArrayList<>();
    for (Type t : types.get()) if (t.is(base.getType())) out.add(t.getTypeInfo());
    return out.toArray(new TypeInfo[0]);
  }
}
