// Stand-in for the host framework's interface of objects that give an enum.
package javax.baja.sys;

public interface BIEnum extends BIObject {
  BEnum getEnum();

  /** The facets of the enum (its range); none by default. */
  default BFacets getEnumFacets() { return BFacets.NULL; }
}
