// Stand-in for the host framework's plain relation: id, endpoint entity and direction.
package javax.baja.tag;

public class BasicRelation implements Relation {
  private final Id id;
  private final Entity endpoint;
  private final boolean inbound;

  public BasicRelation(Id id, Entity endpoint, boolean inbound) {
    this.id = id;
    this.endpoint = endpoint;
    this.inbound = inbound;
  }

  @Override public Id getId() { return id; }
  @Override public Entity getEndpoint() { return endpoint; }
  @Override public boolean isInbound() { return inbound; }

  @Override public String toString() { return id + (inbound ? " <- " : " -> ") + endpoint; }
}
