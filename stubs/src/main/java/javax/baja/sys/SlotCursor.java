// Stand-in for the host framework's slot cursor: steps through the slots of a complex, or through
// the properties whose values are of a class.
package javax.baja.sys;

public class SlotCursor implements Cursor<BValue> {
  private final BComplex complex;
  private final Slot[] slots;
  private int at = -1;

  SlotCursor(BComplex complex) {
    this.complex = complex;
    this.slots = complex.getSlotsArray();
  }

  @Override public boolean next() { return ++at < slots.length; }

  /** Steps to the next property whose value is of the class. */
  public boolean next(Class<?> cls) {
    while (next()) if (slots[at] instanceof Property && cls.isInstance(complex.get((Property)slots[at]))) return true;
    return false;
  }

  public Slot slot() { return slots[at]; }

  /** The value of the property at the cursor (null for an action or topic). */
  @Override public BValue get() { return slots[at] instanceof Property ? complex.get((Property)slots[at]) : null; }
}
