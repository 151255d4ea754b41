// Stand-in for the host framework's complex value: an object made of named slots. The frozen
// slots come from the type (static fields); a component also takes dynamic slots. Each instance
// holds one record per slot with its value, flags and facets.
package javax.baja.sys;

import java.util.ArrayList;
import java.util.List;

import com.tridium.sys.schema.NProperty;

public abstract class BComplex extends BValue {
  static final class Rec {
    final Slot slot;
    volatile BValue value;
    int flags;
    BFacets facets;
    javax.baja.util.BFormat displayName;

    Rec(Slot slot, BValue value) {
      this.slot = slot;
      this.value = value;
      this.flags = slot.flags;
      this.facets = slot.facets;
    }
  }

  private List<Rec> recs;
  BComplex parent;
  Property propertyInParent;

  /** The slot records, made on first use from the type's frozen slots. */
  synchronized List<Rec> recs() {
    if (recs == null) {
      List<Slot> frozen = Sys.loadType(getClass()).frozenSlots();
      List<Rec> r = new ArrayList<>(frozen.size());
      for (Slot s : frozen) {
        BValue v = null;
        if (s instanceof Property) {
          v = ((Property)s).defaultValue;
          if (v instanceof BComplex) v = v.newCopy(true);
        }
        Rec rec = new Rec(s, v);
        r.add(rec);
        if (v instanceof BComplex) ((BComplex)v).attach(this, (Property)s);
      }
      recs = r;
    }
    return recs;
  }

  synchronized Rec rec(String name) {
    for (Rec r : recs()) if (r.slot.name.equals(name)) return r;
    return null;
  }

  Rec rec(Slot slot) {
    Rec r = rec(slot.getName());
    if (r == null) throw new NoSuchSlotException(getType() + "." + slot.getName());
    return r;
  }

  void attach(BComplex p, Property prop) {
    parent = p;
    propertyInParent = prop;
  }

  // ---------------------------------------------------------------- slot declarations

  protected static Property newProperty(int flags, BValue def, BFacets facets) { return new Property(null, flags, def, facets, false); }
  protected static Property newProperty(int flags, BValue def) { return newProperty(flags, def, null); }
  protected static Property newProperty(int flags, boolean def, BFacets facets) { return newProperty(flags, BBoolean.make(def), facets); }
  protected static Property newProperty(int flags, int def, BFacets facets) { return newProperty(flags, BInteger.make(def), facets); }
  protected static Property newProperty(int flags, long def, BFacets facets) { return newProperty(flags, BLong.make(def), facets); }
  protected static Property newProperty(int flags, float def, BFacets facets) { return newProperty(flags, BFloat.make(def), facets); }
  protected static Property newProperty(int flags, double def, BFacets facets) { return newProperty(flags, BDouble.make(def), facets); }
  protected static Property newProperty(int flags, String def, BFacets facets) { return newProperty(flags, BString.make(def), facets); }
  protected static Property newProperty(int flags, boolean def) { return newProperty(flags, def, null); }
  protected static Property newProperty(int flags, int def) { return newProperty(flags, def, null); }
  protected static Property newProperty(int flags, long def) { return newProperty(flags, def, null); }
  protected static Property newProperty(int flags, float def) { return newProperty(flags, def, null); }
  protected static Property newProperty(int flags, double def) { return newProperty(flags, def, null); }
  protected static Property newProperty(int flags, String def) { return newProperty(flags, def, null); }

  protected static Action newAction(int flags, BValue paramDefault, BFacets facets) { return new Action(null, flags, paramDefault, facets, false); }
  protected static Action newAction(int flags, BValue paramDefault) { return newAction(flags, paramDefault, null); }
  protected static Action newAction(int flags, BFacets facets) { return newAction(flags, null, facets); }

  protected static Topic newTopic(int flags, Type eventType, BFacets facets) { return new Topic(null, flags, eventType, facets, false); }
  protected static Topic newTopic(int flags, BFacets facets) { return newTopic(flags, null, facets); }

  // ---------------------------------------------------------------- tree

  public BComplex getParent() { return parent; }
  public Property getPropertyInParent() { return propertyInParent; }
  public String getName() { return propertyInParent == null ? null : propertyInParent.getName(); }

  /** The nearest component at or above this value. */
  public BComponent getParentComponent() {
    BComplex c = parent;
    while (c != null && !(c instanceof BComponent)) c = c.parent;
    return (BComponent)c;
  }

  // ---------------------------------------------------------------- slots

  public Slot getSlot(String name) {
    Rec r = rec(name);
    return r == null ? null : r.slot;
  }

  public Property getProperty(String name) {
    Slot s = getSlot(name);
    return s instanceof Property ? (Property)s : null;
  }

  public Action getAction(String name) {
    Slot s = getSlot(name);
    return s instanceof Action ? (Action)s : null;
  }

  public Topic getTopic(String name) {
    Slot s = getSlot(name);
    return s instanceof Topic ? (Topic)s : null;
  }

  public synchronized Slot[] getSlotsArray() {
    List<Rec> r = recs();
    Slot[] a = new Slot[r.size()];
    for (int i = 0; i < a.length; i++) a[i] = r.get(i).slot;
    return a;
  }

  public Property[] getPropertiesArray() { return slots(Property.class, false); }
  /** A cursor over the slots, in order. */
  public SlotCursor getSlots() { return new SlotCursor(this); }
  public Action[] getActionsArray() { return slots(Action.class, false); }
  public Topic[] getTopicsArray() { return slots(Topic.class, false); }
  public Property[] getDynamicPropertiesArray() { return slots(Property.class, true); }
  public Property[] getFrozenPropertiesArray() {
    List<Property> out = new ArrayList<>();
    for (Property p : getPropertiesArray()) if (p.isFrozen()) out.add(p);
    return out.toArray(new Property[0]);
  }

  @SuppressWarnings("unchecked")
  private synchronized <T extends Slot> T[] slots(Class<T> kind, boolean dynamicOnly) {
    List<T> out = new ArrayList<>();
    for (Rec r : recs())
      if (kind.isInstance(r.slot) && (!dynamicOnly || r.slot.dynamic)) out.add((T)r.slot);
    return out.toArray((T[])java.lang.reflect.Array.newInstance(kind, out.size()));
  }

  public int getFlags(Slot slot) { return rec(slot).flags; }
  public void setFlags(Slot slot, int flags) { setFlags(slot, flags, null); }
  /**
   * The context is ignored and no one is told of the change, unlike the host framework, where
   * setting a slot's flags on a component calls its flagsChanged callback.
   */
  public void setFlags(Slot slot, int flags, Context cx) { rec(slot).flags = flags; }

  public void setFacets(Slot slot, BFacets facets) { setFacets(slot, facets, null); }
  /** Slots are looked up by name; a null slot (a name that was not found) has no facets to set. */
  public void setFacets(Slot slot, BFacets facets, Context cx) {
    // Only the record's facets change and no one is told, unlike the host framework, where setting
    // a slot's facets on a component calls its facetsChanged callback.
    if (slot != null) rec(slot).facets = facets == null ? BFacets.NULL : facets;
  }

  /** The unescaped name of this value in its parent, or its type name. */
  public String getDisplayName(Context cx) {
    String n = getName();
    return n == null ? getType().getTypeName() : javax.baja.naming.SlotPath.unescape(n);
  }

  /** The display name set for the slot, or its unescaped name. */
  public String getDisplayName(Slot slot, Context cx) {
    if (slot == null) return null;
    Rec r = rec(slot.getName());
    if (r != null && r.displayName != null) return r.displayName.format(this, cx);
    return javax.baja.naming.SlotPath.unescape(slot.getName());
  }

  /** An empty name clears the display name: the slot's name shows again. */
  public void setDisplayName(Property p, javax.baja.util.BFormat name, Context cx) {
    if (p != null) rec(p).displayName = name == null || name.getFormat().isEmpty() ? null : name;
  }

  /** Components may refuse a set through a validator; none by default. */
  public IPropertyValidator getPropertyValidator(Property p, Context cx) { return null; }
  public IPropertyValidator getPropertyValidator(Property[] p, Context cx) { return null; }

  public BFacets getSlotFacets(Slot slot) {
    Rec r = slot == null ? null : rec(slot.getName());
    return r == null ? BFacets.NULL : r.facets;
  }

  // ---------------------------------------------------------------- get and set

  public BValue get(Property p) { return rec(p).value; }

  public BValue get(String name) {
    Rec r = rec(name);
    return r == null || !(r.slot instanceof Property) ? null : r.value;
  }

  public boolean getBoolean(Property p) { return ((BBoolean)get(p)).getBoolean(); }
  public int getInt(Property p) { return ((BNumber)get(p)).getInt(); }
  public long getLong(Property p) { return ((BNumber)get(p)).getLong(); }
  public float getFloat(Property p) { return ((BNumber)get(p)).getFloat(); }
  public double getDouble(Property p) { return ((BNumber)get(p)).getDouble(); }
  public String getString(Property p) { return ((BString)get(p)).getString(); }

  public void setBoolean(Property p, boolean v, Context cx) { set(p, BBoolean.make(v), cx); }
  public void setInt(Property p, int v, Context cx) { set(p, BInteger.make(v), cx); }
  public void setLong(Property p, long v, Context cx) { set(p, BLong.make(v), cx); }
  public void setFloat(Property p, float v, Context cx) { set(p, BFloat.make(v), cx); }
  public void setDouble(Property p, double v, Context cx) { set(p, BDouble.make(v), cx); }
  public void setString(Property p, String v, Context cx) { set(p, BString.make(v), cx); }
  public void setBoolean(Property p, boolean v) { setBoolean(p, v, null); }
  public void setInt(Property p, int v) { setInt(p, v, null); }
  public void setLong(Property p, long v) { setLong(p, v, null); }
  public void setFloat(Property p, float v) { setFloat(p, v, null); }
  public void setDouble(Property p, double v) { setDouble(p, v, null); }
  public void setString(Property p, String v) { setString(p, v, null); }

  public void set(Property p, BValue v) { set(p, v, null); }
  public void set(String name, BValue v) { set(name, v, null); }

  public void set(String name, BValue v, Context cx) {
    Property p = getProperty(name);
    if (p == null) throw new NoSuchSlotException(getType() + "." + name);
    set(p, v, cx);
  }

  /** Sets the value; a simple value equal to the current one changes nothing. */
  public void set(Property p, BValue v, Context cx) {
    Rec r = rec(p);
    BValue old = r.value;
    if (old instanceof BSimple && old.equals(v)) return;
    if (cx != Context.decoding) {
      IPropertyValidator validator = getPropertyValidator((Property)r.slot, cx);
      if (validator != null) validator.validateSet(q -> q.getName().equals(r.slot.name) ? v : get(q.getName()), cx);
    }
    if (v instanceof BComplex) {
      BComplex c = (BComplex)v;
      if (c.parent != null && c.parent != this) throw new IllegalStateException("value already has a parent: " + p);
      c.attach(this, r.slot instanceof Property ? (Property)r.slot : p);
    }
    if (old instanceof BComplex && old != v) {
      BComplex oc = (BComplex)old;
      if (oc instanceof BComponent) ((BComponent)oc).unmount();
      oc.parent = null;
    }
    r.value = v;
    if (r.slot instanceof NProperty) ((NProperty)r.slot).value = v;
    if (v instanceof BComponent && this instanceof BComponent) ((BComponent)this).mountChild((BComponent)v);
    fireChanged((Property)r.slot, cx);
  }

  /** A change of this value reaches the nearest component as a change of the slot that holds it. */
  void fireChanged(Property p, Context cx) {
    BComplex c = this;
    Property slot = p;
    while (c != null && !(c instanceof BComponent)) {
      slot = c.propertyInParent;
      c = c.parent;
    }
    if (c != null) ((BComponent)c).propertyChanged(slot, cx);
  }

  // ---------------------------------------------------------------- copies

  /** Takes copies of the property values of another complex (a component also its dynamic ones). */
  public void copyFrom(BComplex from) {
    for (Property p : from.getPropertiesArray()) {
      BValue v = from.get(p);
      if (v == null) continue;
      v = v.newCopy(true);
      if (getProperty(p.getName()) != null) set(p.getName(), v, Context.copying);
      else if (p.isDynamic() && this instanceof BComponent) ((BComponent)this).add(p.getName(), v, from.getFlags(p), from.getSlotFacets(p), Context.copying);
    }
  }

  @Override
  public BValue newCopy(boolean exact) {
    BComplex copy = (BComplex)getType().getInstance();
    for (Rec r : new ArrayList<>(recs())) {
      if (!(r.slot instanceof Property)) continue;
      BValue v = r.value == null ? null : r.value.newCopy(exact);
      if (r.slot.dynamic) {
        copy.addDynamic(r.slot.name, v, r.flags, r.facets);
      }
      else {
        Rec cr = copy.rec(r.slot.name);
        if (v instanceof BComplex) ((BComplex)v).attach(copy, (Property)cr.slot);
        cr.value = v;
        cr.flags = r.flags;
        cr.facets = r.facets;
      }
    }
    return copy;
  }

  /** Adds a dynamic property record; only components call it from add(). */
  Property addDynamic(String name, BValue v, int flags, BFacets facets) {
    Property p = new NProperty(name, flags, v, facets);
    synchronized (this) {
      recs().add(new Rec(p, v));
    }
    if (v instanceof BComplex) ((BComplex)v).attach(this, p);
    return p;
  }

  synchronized void removeRec(Rec r) { recs().remove(r); }

  @Override
  public boolean equivalent(Object o) {
    if (o == this) return true;
    if (o == null || o.getClass() != getClass()) return false;
    BComplex c = (BComplex)o;
    Property[] mine = getPropertiesArray();
    if (mine.length != c.getPropertiesArray().length) return false;
    for (Property p : mine) {
      BValue a = get(p), b = c.get(p.getName());
      if (a == null ? b != null : !a.equivalent(b)) return false;
    }
    return true;
  }
}
