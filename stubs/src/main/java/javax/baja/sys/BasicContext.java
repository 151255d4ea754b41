// Stand-in for the host framework's plain call context.
package javax.baja.sys;

public class BasicContext implements Context {
  private final BFacets facets;

  public BasicContext() { this(BFacets.NULL); }
  public BasicContext(BFacets facets) { this.facets = facets == null ? BFacets.NULL : facets; }

  public BFacets getFacets() { return facets; }
}
