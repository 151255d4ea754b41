// Stand-in for the host framework's view of a complex with the values proposed for a set.
package javax.baja.sys;

public interface Validatable {
  BValue getProposedValue(Property p);
}
