// Stand-in for the host framework's relation: an id and the entity at its other end, inbound
// (from that entity to this one) or outbound.
package javax.baja.tag;

public interface Relation {
  Id getId();
  Entity getEndpoint();
  boolean isInbound();
}
