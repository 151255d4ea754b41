// Stand-in for the host framework's call context: facets that travel with a get, set or invoke.
package javax.baja.sys;

public interface Context {
  Context NULL = new BasicContext();
  /** The context of values read back from storage: no side effects. */
  Context decoding = new BasicContext();
  /** The context of values set while a complex is copied. */
  Context copying = new BasicContext();

  BFacets getFacets();

  default Object getFacet(String name) { return getFacets().get(name); }

  /** The user the call runs for, or null. */
  default javax.baja.user.BUser getUser() { return null; }
}
