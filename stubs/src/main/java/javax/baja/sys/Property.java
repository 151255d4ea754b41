// Stand-in for the host framework's property slot.
package javax.baja.sys;

public class Property extends Slot {
  final BValue defaultValue;

  protected Property(String name, int flags, BValue defaultValue, BFacets facets, boolean dynamic) {
    super(name, flags, facets, dynamic);
    this.defaultValue = defaultValue;
  }

  public BValue getDefaultValue() { return defaultValue; }
  public Type getType() { return defaultValue == null ? Sys.loadType(BValue.class) : defaultValue.getType(); }
}
