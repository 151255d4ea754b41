// Stand-in for the host framework's plain call context.
package javax.baja.sys;

public class BasicContext implements Context {
  private final BFacets facets;

  public BasicContext() { this(BFacets.NULL); }
  public BasicContext(BFacets facets) { this.facets = facets == null ? BFacets.NULL : facets; }
  /** The facets given, over those of the base context. */
  public BasicContext(Context base, BFacets facets) { this(base == null ? facets : BFacets.make(base.getFacets(), facets)); }

  public BFacets getFacets() { return facets; }
}
