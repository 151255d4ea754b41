// Stand-in for the host framework's value class: something a property can hold.
package javax.baja.sys;

public abstract class BValue extends BObject {
  /** A simple value is immutable and is its own copy; a complex value is copied deeply. */
  public BValue newCopy() { return newCopy(false); }

  public BValue newCopy(boolean exact) { return this; }
}
