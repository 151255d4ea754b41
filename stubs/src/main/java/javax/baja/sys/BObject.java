// Stand-in for the host framework's root object class: type lookup and the isX/asX helpers.
package javax.baja.sys;

public abstract class BObject implements BIObject {
  public Type getType() { return Sys.loadType(getClass()); }

  public boolean isComponent() { return this instanceof BComponent; }
  public boolean isComplex() { return this instanceof BComplex; }
  public boolean isSimple() { return this instanceof BSimple; }
  public BComponent asComponent() { return (BComponent)this; }
  public BComplex asComplex() { return (BComplex)this; }
  public BValue asValue() { return (BValue)this; }

  public BIcon getIcon() { return BIcon.make("obj"); }

  public boolean equivalent(Object o) { return equals(o); }

  public String toString(Context cx) { return toString(); }
}
