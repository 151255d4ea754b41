// Stand-in for the host framework's plain call context.
package javax.baja.sys;

public class BasicContext implements Context {
  private final BFacets facets;

  public BasicContext() { this(BFacets.NULL); }
  public BasicContext(BFacets facets) { this.facets = facets == null ? BFacets.NULL : facets; }
  /** The context of a call for the user. */
  public BasicContext(javax.baja.user.BUser user) { this(BFacets.NULL); this.user = user; }

  private javax.baja.user.BUser user;
  @Override public javax.baja.user.BUser getUser() { return user; }
  /** The facets given, over those of the base context. */
  public BasicContext(Context base, BFacets facets) { this(base == null ? facets : BFacets.make(base.getFacets(), facets)); }

  public BFacets getFacets() { return facets; }
}
