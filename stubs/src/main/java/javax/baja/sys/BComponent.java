// Stand-in for the host framework's component: a complex with dynamic slots, children, links,
// actions that run its doX methods, topics, and a start/stop life cycle inside a station.
package javax.baja.sys;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.baja.naming.BOrd;
import javax.baja.space.BComponentSpace;
import javax.baja.util.IFuture;

public class BComponent extends BComplex implements javax.baja.tag.Entity {
  /** Posted actions run one after another on this thread, as on the host's engine. */
  private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor(r -> {
    Thread t = new Thread(r, "ComponentPost");
    t.setDaemon(true);
    return t;
  });

  BComponentSpace space;
  int handle;
  private volatile boolean running;
  final List<Knob> knobs = new CopyOnWriteArrayList<>();
  final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

  // ---------------------------------------------------------------- hooks

  public void started() throws Exception {}
  public void stopped() throws Exception {}
  public void descendantsStarted() throws Exception {}
  /** Called once the whole station has started; the console's station does not call it. */
  public void stationStarted() throws Exception {}
  public void atSteadyState() throws Exception {}
  public void changed(Property property, Context context) {}
  public void added(Property property, Context context) {}
  public void removed(Property property, BValue oldValue, Context context) {}
  public void renamed(Property property, String oldName, Context context) {}
  public void fired(Topic topic, BValue event, Context context) {}
  public boolean isParentLegal(BComponent parent) { return true; }
  public boolean isChildLegal(BComponent child) { return true; }
  /** Called before a dynamic slot is added; throws to refuse it. */
  public void checkAdd(String name, BValue value, int flags, BFacets facets, Context context) {}
  /** Called before a dynamic slot is removed; throws to refuse it. */
  public void checkRemove(Property property, Context context) {}

  // ---------------------------------------------------------------- life cycle

  public final boolean isRunning() { return running; }
  public final boolean isMounted() { return space != null; }
  public BComponentSpace getComponentSpace() { return space; }
  public BComponentSpace getSpace() { return space; }

  /** Starts this component, then its children (parents are started before their children). */
  protected void start() {
    if (running) return;
    running = true;
    try {
      started();
    }
    catch (Exception e) {
      Log.log("start", this, e);
    }
    for (BComponent c : getChildComponents()) c.start();
    try {
      descendantsStarted();
    }
    catch (Exception e) {
      Log.log("start", this, e);
    }
    if (Sys.atSteadyState()) reachSteadyState();
  }

  void reachSteadyState() {
    try {
      atSteadyState();
    }
    catch (Exception e) {
      Log.log("atSteadyState", this, e);
    }
  }

  /** Stops the children, then this component. */
  protected void stop() {
    if (!running) return;
    for (BComponent c : getChildComponents()) c.stop();
    running = false;
    try {
      stopped();
    }
    catch (Exception e) {
      Log.log("stop", this, e);
    }
  }

  /** A child set or added under a mounted component gets a handle; under a running one it starts. */
  void mountChild(BComponent child) {
    if (space != null) child.mount(space);
    if (running) child.start();
  }

  void mount(BComponentSpace s) {
    space = s;
    handle = s.register(this);
    for (Rec r : new ArrayList<>(recs())) {
      if (r.value instanceof BComponent) ((BComponent)r.value).mount(s);
    }
    for (Rec r : new ArrayList<>(recs())) if (r.value instanceof BLink) ((BLink)r.value).activate();
  }

  void unmount() {
    stop();
    for (BComponent c : getChildComponents()) c.unmount();
    for (BLink l : getLinks()) l.deactivate();
    if (space != null) space.unregister(this);
    space = null;
  }

  // ---------------------------------------------------------------- naming

  public int getHandle() { return handle; }
  /** The slot path of the component, as text. */
  public String toPathString() { return getSlotPath().toString(); }

  private javax.baja.category.BCategoryMask categoryMask = javax.baja.category.BCategoryMask.NULL;
  /** The categories the component is in. */
  public javax.baja.category.BCategoryMask getCategoryMask() { return categoryMask; }
  public void setCategoryMask(javax.baja.category.BCategoryMask mask, Context cx) { categoryMask = mask; }

  public BOrd getHandleOrd() { return BOrd.make("h:" + Integer.toHexString(handle)); }

  public javax.baja.naming.SlotPath getSlotPath() {
    if (parent == null) return new javax.baja.naming.SlotPath("/");
    BComponent p = getParentComponent();
    String base = p == null ? "" : p.getSlotPath().toString();
    return new javax.baja.naming.SlotPath((base.endsWith("/") ? base : base + "/") + getName());
  }

  public BOrd getSlotPathOrd() { return BOrd.make("station:|slot:" + getSlotPath()); }
  public BOrd getNavOrd() { return getSlotPathOrd(); }
  public BOrd getOrdInSession() { return getSlotPathOrd(); }
  public BOrd getAbsoluteOrd() { return getSlotPathOrd(); }

  /** The display name its parent holds for it, else its unescaped name. */
  public String getDisplayName(Context cx) {
    String n = getName();
    if (n == null) return getType().getTypeName();
    return parent != null ? parent.getDisplayName(propertyInParent, cx) : javax.baja.naming.SlotPath.unescape(n);
  }

  /** A running component counts as subscribed: the console watches the whole station. */
  public boolean isSubscribed() { return isRunning(); }

  /** Slots are loaded with the component here; nothing is left to load. */
  public void loadSlots() {}

  public void remove(String name, Context cx) {
    Property p = getProperty(name);
    if (p == null) throw new NoSuchSlotException(name);
    remove(p, cx);
  }

  /** The direct tags of the component: its dynamic slots named after the tag ids ("dictionary$3aname"). */
  public javax.baja.tag.Tags tags() {
    return new javax.baja.tag.Tags() {
      private String slot(javax.baja.tag.Id id) { return javax.baja.naming.SlotPath.escape(id.getQName()); }
      @Override public boolean contains(javax.baja.tag.Id id) { return BComponent.this.get(slot(id)) instanceof javax.baja.data.BIDataValue; }
      @Override public java.util.Optional<javax.baja.data.BIDataValue> get(javax.baja.tag.Id id) {
        BValue v = BComponent.this.get(slot(id));
        return java.util.Optional.ofNullable(v instanceof javax.baja.data.BIDataValue ? (javax.baja.data.BIDataValue)v : null);
      }
      @Override public void set(javax.baja.tag.Tag tag) { set(tag.getId(), tag.getValue()); }
      @Override public void set(javax.baja.tag.Id id, javax.baja.data.BIDataValue value) {
        if (BComponent.this.get(slot(id)) == null) add(slot(id), (BValue)value);
        else BComponent.this.set(slot(id), (BValue)value);
      }
      @Override public boolean remove(javax.baja.tag.Id id, javax.baja.data.BIDataValue value) {
        if (!value.equals(BComponent.this.get(slot(id)))) return false;
        BComponent.this.remove(slot(id));
        return true;
      }
    };
  }

  /** Removes every dynamic property. */
  public void removeAll() {
    for (Property p : getDynamicPropertiesArray()) remove(p);
  }

  /** Called after several properties were set together; nothing by default. */
  public void batchChanged(Property[] properties, Context context) {}

  public void lease() {}
  public void lease(int depth) {}
  public static void lease(BComponent[] components, int depth) {}
  public void lease(int depth, long time) {}

  // ---------------------------------------------------------------- children

  public BComponent[] getChildComponents() { return getChildren(BComponent.class); }

  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> cls) {
    List<T> out = new ArrayList<>();
    for (Property p : getPropertiesArray()) {
      BValue v = get(p);
      if (cls.isInstance(v)) out.add((T)v);
    }
    return out.toArray((T[])java.lang.reflect.Array.newInstance(cls, out.size()));
  }

  // ---------------------------------------------------------------- dynamic slots

  public Property add(String name, BValue value) { return add(name, value, 0, null, null); }
  public Property add(String name, BValue value, int flags) { return add(name, value, flags, null, null); }
  public Property add(String name, BValue value, Context cx) { return add(name, value, 0, null, cx); }
  public Property add(String name, BValue value, int flags, BFacets facets) { return add(name, value, flags, facets, null); }

  public Property add(String name, BValue value, int flags, BFacets facets, Context cx) {
    if (value instanceof BComplex && ((BComplex)value).parent != null)
      throw new IllegalStateException("value already has a parent: " + name);
    if (value instanceof BComponent) {
      BComponent child = (BComponent)value;
      if (!child.isParentLegal(this) || !isChildLegal(child))
        throw new IllegalChildException(child.getType() + " is not legal under " + getType());
    }
    checkAdd(name, value, flags, facets, cx);
    Property p;
    synchronized (this) {
      name = uniqueName(name, value);
      p = addDynamic(name, value, flags, facets);
    }
    if (value instanceof BComponent) mountChild((BComponent)value);
    if (value instanceof BLink && space != null) ((BLink)value).activate();
    added(p, cx);
    fireComponentEvent(BComponentEvent.PROPERTY_ADDED, p, value, cx);
    return p;
  }

  private String uniqueName(String name, BValue value) {
    if (name == null) name = value instanceof BLink ? "Link?" : value.getType().getTypeName() + "?";
    if (name.endsWith("?")) {
      String base = name.substring(0, name.length() - 1);
      name = base;
      for (int i = 1; getSlot(name) != null; i++) name = base + i;
    }
    if (name.isEmpty() || !javax.baja.naming.SlotPath.isValidName(name)) throw new IllegalNameException(name);
    if (getSlot(name) != null) throw new DuplicateSlotException(name);
    return name;
  }

  public void remove(String name) {
    Property p = getProperty(name);
    if (p == null) throw new NoSuchSlotException(name);
    remove(p, null);
  }

  public void remove(Property p) { remove(p, null); }
  public void remove(BComplex child) { remove(child.getPropertyInParent(), null); }

  public void remove(Property p, Context cx) {
    Rec r = rec(p);
    if (!r.slot.dynamic) throw new BajaRuntimeException("cannot remove frozen slot " + p);
    checkRemove((Property)r.slot, cx);
    BValue old = r.value;
    if (old instanceof BComponent) ((BComponent)old).unmount();
    if (old instanceof BLink) ((BLink)old).deactivate();
    removeRec(r);
    // the links from and to the removed slot go with it
    for (Knob k : knobs) if (k.getSourceSlotName().equals(r.slot.name) && k.getTargetComponent() != null) k.getTargetComponent().remove(k.getLink());
    for (BLink l : getLinks()) if (l.getTargetSlotName().equals(r.slot.name)) remove(l);
    if (old instanceof BComplex) ((BComplex)old).parent = null;
    removed((Property)r.slot, old, cx);
    fireComponentEvent(BComponentEvent.PROPERTY_REMOVED, r.slot, old, cx);
  }

  public void rename(Property p, String newName) { rename(p, newName, null); }

  public void rename(Property p, String newName, Context cx) {
    Rec r = rec(p);
    if (!r.slot.dynamic) throw new BajaRuntimeException("cannot rename frozen slot " + p);
    if (!javax.baja.naming.SlotPath.isValidName(newName)) throw new IllegalNameException(newName);
    if (getSlot(newName) != null) throw new DuplicateSlotException(newName);
    String old = r.slot.name;
    r.slot.name = newName;
    renamed((Property)r.slot, old, cx);
    fireComponentEvent(BComponentEvent.PROPERTY_RENAMED, r.slot, r.value, cx);
  }

  /** Puts the properties in the order given; the other slots keep their places. */
  public void reorder(Property[] order) {
    synchronized (this) {
      java.util.List<Rec> r = recs();
      List<Integer> places = new ArrayList<>();
      List<Rec> moved = new ArrayList<>();
      for (Property p : order) {
        Rec x = rec(p);
        moved.add(x);
        places.add(r.indexOf(x));
      }
      java.util.Collections.sort(places);
      for (int i = 0; i < places.size(); i++) r.set(places.get(i), moved.get(i));
    }
  }

  // ---------------------------------------------------------------- changes and links

  void propertyChanged(Property p, Context cx) {
    changed(p, cx);
    for (Knob k : knobs) if (k.getSourceSlotName().equals(p.getName())) k.getLink().propagate(get(p), cx);
    fireComponentEvent(BComponentEvent.PROPERTY_CHANGED, p, get(p), cx);
  }

  /** Tells the subscribers of this component of a slot event, as the host only while it is mounted. */
  private void fireComponentEvent(int id, Slot slot, BValue value, Context cx) {
    if (!isMounted()) return;
    for (Subscriber s : subscribers) {
      if (!s.accepts(id)) continue;
      try {
        s.event(new BComponentEvent(id, this, slot, value, cx));
      }
      catch (RuntimeException e) {
        Log.log("event", this, e);
      }
    }
  }

  /** A link from the source's slot to the slot of this component; the caller adds it. */
  public BLink makeLink(BComponent source, Slot sourceSlot, Slot targetSlot, Context cx) { return new BLink(source, sourceSlot, targetSlot); }

  public BLink[] getLinks() { return getChildren(BLink.class); }

  public BLink[] getLinks(Slot targetSlot) {
    List<BLink> out = new ArrayList<>();
    for (BLink l : getLinks()) if (l.getTargetSlotName().equals(targetSlot.getName())) out.add(l);
    return out.toArray(new BLink[0]);
  }

  public Knob[] getKnobs() { return knobs.toArray(new Knob[0]); }

  public Knob[] getKnobs(Slot sourceSlot) {
    List<Knob> out = new ArrayList<>();
    for (Knob k : knobs) if (k.getSourceSlotName().equals(sourceSlot.getName())) out.add(k);
    return out.toArray(new Knob[0]);
  }

  // ---------------------------------------------------------------- actions and topics

  public BValue invoke(Action action, BValue arg) { return invoke(action, arg, null); }

  /** The argument the action takes by default (a copy of its parameter default), or null. */
  public BValue getActionParameterDefault(Action action) {
    BValue d = action.getParameterDefault();
    return d == null ? null : d.newCopy(true);
  }

  /** Runs the action: an async action goes through post, any other through doInvoke at once. */
  public BValue invoke(Action action, BValue arg, Context cx) {
    if ((getFlags(action) & Flags.ASYNC) != 0) {
      post(action, arg, cx);
      return null;
    }
    return doInvoke(action, arg, cx);
  }

  /** Queues the action to run later on the post thread. */
  public IFuture post(Action action, BValue arg, Context cx) {
    ASYNC.execute(() -> {
      try {
        doInvoke(action, arg, cx);
      }
      catch (RuntimeException e) {
        Log.log("post " + action, this, e);
      }
    });
    return null;
  }

  /** Calls the doX method of the action named x, then the links from the action. */
  public BValue doInvoke(Action action, BValue arg, Context cx) {
    Method m = findDoMethod(getClass(), action);
    if (m == null) throw new ActionInvokeException("no method for action " + action);
    Class<?>[] pt = m.getParameterTypes();
    Object[] args = new Object[pt.length];
    for (int i = 0; i < pt.length; i++) args[i] = pt[i] == Context.class ? cx : arg;
    try {
      m.setAccessible(true);
      Object r = m.invoke(this, args);
      // links from this action to other slots carry its argument on
      for (Knob k : knobs) if (k.getSourceSlotName().equals(action.getName())) k.getLink().propagate(arg, cx);
      return r instanceof BValue ? (BValue)r : null;
    }
    catch (InvocationTargetException e) {
      Throwable t = e.getCause();
      if (t instanceof RuntimeException) throw (RuntimeException)t;
      if (t instanceof Error) throw (Error)t;
      throw new ActionInvokeException(t);
    }
    catch (IllegalAccessException e) {
      throw new ActionInvokeException(e);
    }
  }

  static Method findDoMethod(Class<?> cls, Action action) {
    String n = action.getName();
    String name = "do" + Character.toUpperCase(n.charAt(0)) + n.substring(1);
    for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
      Method best = null;
      for (Method m : c.getDeclaredMethods()) {
        if (!m.getName().equals(name) || m.getParameterCount() > 2) continue;
        if (best == null || m.getParameterCount() > best.getParameterCount()) best = m;
      }
      if (best != null) return best;
    }
    return null;
  }

  public void fire(Topic topic, BValue event) { fire(topic, event, null); }

  public void fire(Topic topic, BValue event, Context cx) {
    fired(topic, event, cx);
    for (Knob k : knobs) if (k.getSourceSlotName().equals(topic.getName())) k.getLink().propagate(event, cx);
    fireComponentEvent(BComponentEvent.TOPIC_FIRED, topic, event, cx);
  }

  // ---------------------------------------------------------------- misc

  @Override
  public String toString() {
    return getName() == null ? getType().toString() : getSlotPath().toString();
  }

  @Override
  public String toString(Context cx) { return getDisplayName(cx); }

  static ExecutorService asyncExecutor() { return ASYNC; }
}
