// Stand-in for the host framework's call context: facets that travel with a get, set or invoke.
package javax.baja.sys;

public interface Context {
  Context NULL = new BasicContext();

  BFacets getFacets();

  default Object getFacet(String name) { return getFacets().get(name); }
}
