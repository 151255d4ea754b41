// Stand-in for the host framework's action slot: invoking it runs the component's doX method.
package javax.baja.sys;

import java.lang.reflect.Method;

public class Action extends Slot {
  final BValue parameterDefault;

  Action(String name, int flags, BValue parameterDefault, BFacets facets, boolean dynamic) {
    super(name, flags, facets, dynamic);
    this.parameterDefault = parameterDefault;
  }

  public BValue getParameterDefault() { return parameterDefault; }
  public Type getParameterType() { return parameterDefault == null ? null : parameterDefault.getType(); }

  /** The return type is read from the doX method of the declaring class. */
  public Type getReturnType() {
    if (declaringType == null) return null;
    Method m = BComponent.findDoMethod(declaringType.getTypeClass(), this);
    if (m == null || !BObject.class.isAssignableFrom(m.getReturnType())) return null;
    return Sys.loadType(m.getReturnType());
  }
}
