// Stand-in for the host framework's topic slot: an event a component fires to its links.
package javax.baja.sys;

public class Topic extends Slot {
  final Type eventType;

  Topic(String name, int flags, Type eventType, BFacets facets, boolean dynamic) {
    super(name, flags, facets, dynamic);
    this.eventType = eventType;
  }

  public Type getEventType() { return eventType; }
}
