// Stand-in for the host framework's component event: a slot of a subscribed component changed,
// was added, removed or renamed, or a topic fired.
package javax.baja.sys;

public final class BComponentEvent {
  public static final int PROPERTY_CHANGED = 0;
  public static final int PROPERTY_ADDED = 1;
  public static final int PROPERTY_REMOVED = 2;
  public static final int PROPERTY_RENAMED = 3;
  public static final int TOPIC_FIRED = 5;
  private static final String[] NAMES = { "changed", "added", "removed", "renamed", "", "fired" };

  private final int id;
  private final BComponent source;
  private final Slot slot;
  private final BValue value;
  private final Context context;

  BComponentEvent(int id, BComponent source, Slot slot, BValue value, Context context) {
    this.id = id;
    this.source = source;
    this.slot = slot;
    this.value = value;
    this.context = context;
  }

  public int getId() { return id; }
  public BComponent getSourceComponent() { return source; }
  public Slot getSlot() { return slot; }
  public String getSlotName() { return slot.getName(); }
  /** The slot's value (the old value of a removed slot). */
  public BValue getValue() { return value; }
  public Context getContext() { return context; }

  @Override public String toString() { return NAMES[id] + " " + source + "." + slot; }
}
