// Stand-in for the host framework's manager type info: a type of component a manager can create.
package javax.baja.workbench.mgr;

import javax.baja.gx.BImage;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;

public abstract class MgrTypeInfo {
  protected MgrTypeInfo() {}

  public abstract String getDisplayName();
  public abstract BComponent newInstance() throws Exception;
  public BImage getIcon() { return null; }
  public boolean isMatchable(BComponent component) { return false; }

  /** The type info of a component type: its instances are new instances of the type. */
  public static MgrTypeInfo make(Type type) {
    return new MgrTypeInfo() {
      @Override public String getDisplayName() { return type.getTypeName(); }
      @Override public BComponent newInstance() { return (BComponent)type.getInstance(); }
      @Override public boolean isMatchable(BComponent c) { return c.getType().is(type); }
    };
  }

  public static MgrTypeInfo[] makeArray(Type... types) {
    MgrTypeInfo[] out = new MgrTypeInfo[types.length];
    for (int i = 0; i < types.length; i++) out[i] = make(types[i]);
    return out;
  }

  @Override public String toString() { return getDisplayName(); }
}
