// Stand-in for the host framework's property validator: refuses a proposed change by throwing.
package javax.baja.sys;

@FunctionalInterface
public interface IPropertyValidator {
  void validateSet(Validatable target, Context cx);
}
