// Stand-in for the host framework's type: the class of an object, its "module:Name" spec and its
// frozen slots, which are read by reflection from the static Property/Action/Topic fields of the
// class and its superclasses, in declaration order; a subclass field of the same name takes the
// parent's place.
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class Type {
  private final Class<?> cls;
  private final String module;
  private final String name;
  private volatile List<Slot> slots;
  private static final java.util.concurrent.atomic.AtomicInteger IDS = new java.util.concurrent.atomic.AtomicInteger();
  private final int id = IDS.incrementAndGet();

  Type(Class<?> cls, String module) {
    this.cls = cls;
    this.module = module;
    String simple = cls.getSimpleName();
    this.name = simple.length() > 1 && simple.charAt(0) == 'B' && Character.isUpperCase(simple.charAt(1))
      ? simple.substring(1) : simple;
  }

  public Class<?> getTypeClass() { return cls; }
  public String getTypeName() { return name; }
  public String getModuleName() { return module; }
  public BModule getModule() { return new BModule(module); }
  public javax.baja.registry.TypeInfo getTypeInfo() { return new javax.baja.registry.TypeInfo(this); }
  public javax.baja.util.BTypeSpec getTypeSpec() { return javax.baja.util.BTypeSpec.make(module, name); }
  /** A number that tells the type apart from the others of this run. */
  public int getId() { return id; }
  public boolean is(Type t) { return t != null && t.cls.isAssignableFrom(cls); }
  public boolean isAbstract() { return Modifier.isAbstract(cls.getModifiers()); }
  public boolean isInterface() { return cls.isInterface(); }
  public boolean isComponent() { return BComponent.class.isAssignableFrom(cls); }
  public boolean isSimple() { return BSimple.class.isAssignableFrom(cls); }

  public Type getSuperType() {
    Class<?> s = cls.getSuperclass();
    return s == null || !BObject.class.isAssignableFrom(s) ? null : Sys.loadType(s);
  }

  /** A new instance: the no-arg constructor of a complex, the DEFAULT of a simple. */
  public BObject getInstance() {
    try {
      if (BSimple.class.isAssignableFrom(cls)) {
        Field f = cls.getField("DEFAULT");
        return (BObject)f.get(null);
      }
      Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new BajaRuntimeException("cannot make an instance of " + this, e);
    }
  }

  /** The frozen slots in order; not cached while a static field is still unset (class init). */
  List<Slot> frozenSlots() {
    List<Slot> s = slots;
    if (s != null) return s;
    s = new ArrayList<>();
    boolean complete = collect(cls, s);
    if (complete) slots = s;
    return s;
  }

  private static boolean collect(Class<?> c, List<Slot> out) {
    if (c == null || !BComplex.class.isAssignableFrom(c)) return true;
    boolean complete = collect(c.getSuperclass(), out);
    Type declaring = Sys.loadType(c);
    for (Field f : c.getDeclaredFields()) {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType())) continue;
      Slot slot;
      try {
        f.setAccessible(true);
        slot = (Slot)f.get(null);
      }
      catch (IllegalAccessException e) {
        continue;
      }
      if (slot == null) { complete = false; continue; }
      if (slot.name == null) {
        slot.name = f.getName();
        slot.declaringType = declaring;
      }
      else if (!slot.name.equals(f.getName())) continue;
      int at = -1;
      for (int i = 0; i < out.size(); i++) if (out.get(i).name.equals(slot.name)) at = i;
      if (at >= 0) out.set(at, slot); else if (!out.contains(slot)) out.add(slot);
    }
    return complete;
  }

  @Override
  public String toString() { return module + ":" + name; }
}
