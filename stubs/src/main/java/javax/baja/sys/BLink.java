// Stand-in for the host framework's link: a struct held by the target component that names the
// source component (by ord) and the source and target slots. While active, every change of the
// source property (or firing of the source topic) is carried into the target slot: a property
// is set to a copy of the value, an action is invoked with it.
package javax.baja.sys;

import javax.baja.naming.BOrd;

public class BLink extends BStruct {
  public static final Property sourceOrd = newProperty(0, BOrd.NULL, null);
  public static final Property sourceSlotName = newProperty(0, "", null);
  public static final Property targetSlotName = newProperty(0, "", null);
  public static final Property enabled = newProperty(0, true, null);

  public static final Type TYPE = Sys.loadType(BLink.class);

  private transient BComponent source;
  private transient Knob knob;

  public BLink() {}

  public BLink(BOrd sourceOrd, String sourceSlot, String targetSlot, boolean enabled) {
    setSourceOrd(sourceOrd);
    setSourceSlotName(sourceSlot);
    setTargetSlotName(targetSlot);
    setEnabled(enabled);
  }

  public BLink(BComponent source, Slot sourceSlot, Slot targetSlot) {
    this(source.getHandleOrd(), sourceSlot.getName(), targetSlot.getName(), true);
    this.source = source;
  }

  public BOrd getSourceOrd() { return (BOrd)get(sourceOrd); }
  public void setSourceOrd(BOrd v) { set(sourceOrd, v, null); }
  public String getSourceSlotName() { return getString(sourceSlotName); }
  public void setSourceSlotName(String v) { setString(sourceSlotName, v, null); }
  public String getTargetSlotName() { return getString(targetSlotName); }
  public void setTargetSlotName(String v) { setString(targetSlotName, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public boolean isEnabled() { return getEnabled(); }
  public boolean isActive() { return knob != null; }

  public BComponent getTargetComponent() { return (BComponent)getParent(); }
  public Slot getTargetSlot() { return getTargetComponent().getSlot(getTargetSlotName()); }

  public BComponent getSourceComponent() {
    if (source == null) {
      BComponent target = getTargetComponent();
      Object o = getSourceOrd().get(target);
      if (o instanceof BComponent) source = (BComponent)o;
    }
    return source;
  }

  public Slot getSourceSlot() {
    BComponent s = getSourceComponent();
    return s == null ? null : s.getSlot(getSourceSlotName());
  }

  /** Joins the link to its source; on a running target the source value is carried over at once. */
  public void activate() {
    if (knob != null) return;
    BComponent s;
    try {
      s = getSourceComponent();
    }
    catch (RuntimeException e) {
      return;
    }
    if (s == null) return;
    knob = new Knob(this, s);
    s.knobs.add(knob);
    Slot slot = s.getSlot(getSourceSlotName());
    BComponent t = getTargetComponent();
    if (slot instanceof Property && t != null && t.isRunning()) propagate(s.get((Property)slot), null);
  }

  public void deactivate() {
    if (knob != null) knob.getSourceComponent().knobs.remove(knob);
    knob = null;
  }

  void propagate(BValue value, Context cx) {
    BComponent t = getTargetComponent();
    if (t == null || !getEnabled()) return;
    Slot slot = t.getSlot(getTargetSlotName());
    if (slot instanceof Property) {
      t.set((Property)slot, value == null ? null : value.newCopy(), cx);
    }
    else if (slot instanceof Action) {
      t.invoke((Action)slot, value == null ? null : value.newCopy(), cx);
    }
    else if (slot instanceof Topic) {
      t.fire((Topic)slot, value, cx);
    }
  }

  @Override
  public String toString() { return getSourceOrd() + "." + getSourceSlotName() + " -> " + getTargetSlotName(); }

  @Override
  public Type getType() { return TYPE; }
}
