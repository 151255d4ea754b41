// Stand-in for the host framework's knob: the source end of a link, kept by the source component.
package javax.baja.sys;

public final class Knob {
  private final BLink link;
  private final BComponent source;

  Knob(BLink link, BComponent source) {
    this.link = link;
    this.source = source;
  }

  public BLink getLink() { return link; }
  public BComponent getSourceComponent() { return source; }
  public BComponent getTargetComponent() { return link.getTargetComponent(); }
  public String getSourceSlotName() { return link.getSourceSlotName(); }
  public String getTargetSlotName() { return link.getTargetSlotName(); }
  public Slot getSourceSlot() { return source.getSlot(getSourceSlotName()); }
  public Slot getTargetSlot() { return link.getTargetSlot(); }
}
