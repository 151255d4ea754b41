// Stand-in for the host framework's slot: a named property, action or topic of a complex.
// A frozen slot is declared by a static field and takes the field's name when its type is loaded.
package javax.baja.sys;

public abstract class Slot {
  String name;
  final int flags;
  final BFacets facets;
  Type declaringType;
  final boolean dynamic;
  /** The class whose static field declares a frozen slot: loading its type names the slot. */
  private final Class<?> owner;

  Slot(String name, int flags, BFacets facets, boolean dynamic) {
    this.owner = dynamic ? null : StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
      .walk(s -> s.map(StackWalker.StackFrame::getDeclaringClass)
        .filter(c -> c != BComplex.class && !Slot.class.isAssignableFrom(c)).findFirst().orElse(null));
    this.name = name;
    this.flags = flags;
    this.facets = facets == null ? BFacets.NULL : facets;
    this.dynamic = dynamic;
  }

  public String getName() {
    if (name == null && owner != null) Sys.loadType(owner).frozenSlots();
    return name;
  }
  public int getDefaultFlags() { return flags; }
  public int getFlags() { return flags; }
  public BFacets getFacets() { return facets; }
  public Type getDeclaringType() { return declaringType; }
  public boolean isFrozen() { return !dynamic; }
  public boolean isDynamic() { return dynamic; }

  public boolean isProperty() { return this instanceof Property; }
  public boolean isAction() { return this instanceof Action; }
  public boolean isTopic() { return this instanceof Topic; }
  public Property asProperty() { return (Property)this; }
  public Action asAction() { return (Action)this; }
  public Topic asTopic() { return (Topic)this; }

  public String getDefaultDisplayName(Context cx) { return name; }
  public String getDisplayName(Context cx) { return name; }

  /** A subclass may declare a frozen slot again under the same name: both declarations are one slot. */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Slot) || dynamic) return false;
    Slot s = (Slot)o;
    return !s.dynamic && name != null && name.equals(s.name) && getClass() == s.getClass()
      && declaringType != null && s.declaringType != null
      && (declaringType.is(s.declaringType) || s.declaringType.is(declaringType));
  }

  @Override
  public int hashCode() { return name == null ? 0 : name.hashCode(); }

  @Override
  public String toString() { return name; }
}
