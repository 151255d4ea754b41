// Stand-in for the host framework's control point: a component with facets, a proxy extension
// and an out status value. An input point's out follows its proxy extension's read value, with
// the extension's fault, down, stale and disabled bits added to the status; a writable point
// computes out from its priority array (see BWritable).
package javax.baja.control;

import javax.baja.control.enums.BPriorityLevel;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.driver.point.BProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BControlPoint extends BComponent {
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);
  public static final Type TYPE = Sys.loadType(BControlPoint.class);

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BAbstractProxyExt getProxyExt() { return (BAbstractProxyExt)get(proxyExt); }
  public void setProxyExt(BAbstractProxyExt v) { set(proxyExt, v, null); }

  public BPointExtension[] getExtensions() { return getChildren(BPointExtension.class); }

  public abstract BStatusValue getOutStatusValue();
  public BStatus getStatus() { return getOutStatusValue().getStatus(); }
  public boolean isWritablePoint() { return this instanceof BIWritablePoint; }

  /** Computes out again. */
  public void execute() { doExecute(); }
  public void doExecute() { onExecute(getOutStatusValue(), null); }

  public void onExecute(BStatusValue out, Context cx) {
    if (getProxyExt() instanceof BProxyExt) {
      BProxyExt ext = (BProxyExt)getProxyExt();
      BStatusValue read = ext.getReadValue();
      out.setValueValue(read.getValueValue());
      out.setStatus(merge(read.getStatus(), ext.getStatus()));
    }
  }

  /**
   * The priority array of a writable point: out takes the first of in1..in16 whose status is not
   * null, else fallback. Level 1 (emergency) and 8 (manual override) add the overridden bit; the
   * status facet "activeLevel" names the level. The new out is handed to a driver proxy to write.
   */
  protected BPriorityLevel executeWritable(BStatusValue out, Context cx) {
    BStatusValue winner = (BStatusValue)get("fallback");
    int level = BPriorityLevel.FALLBACK;
    for (int i = 1; i <= 16; i++) {
      BStatusValue in = (BStatusValue)get("in" + i);
      if (in != null && !in.getStatus().isNull()) {
        winner = in;
        level = i;
        break;
      }
    }
    int bits = winner.getStatus().getBits() & ~BStatus.OVERRIDDEN;
    if (level == 1 || level == 8) bits |= BStatus.OVERRIDDEN;
    out.setValueValue(winner.getValueValue());
    BPriorityLevel active = BPriorityLevel.make(level);
    out.setStatus(BStatus.make(bits, BFacets.make(winner.getStatus().getFacets(), ACTIVE_LEVEL, BDynamicEnum.make(active))));
    if (getProxyExt() instanceof BProxyExt) ((BProxyExt)getProxyExt()).writeOut(out, cx);
    return active;
  }

  /** The status facet naming the active level of a writable point. */
  public static final String ACTIVE_LEVEL = "activeLevel";

  /** A change of an input of the priority array computes out again. */
  protected void writableChanged(Property p) {
    String n = p.getName();
    if (isRunning() && (n.equals("fallback") || n.matches("in\\d+"))) execute();
  }

  /** The value status with the extension's disabled, fault, down and stale bits added. */
  static BStatus merge(BStatus value, BStatus ext) {
    int extBits = ext.getBits() & (BStatus.DISABLED | BStatus.FAULT | BStatus.DOWN | BStatus.STALE);
    return BStatus.make(value.getBits() | extBits, value.getFacets());
  }

  @Override public Type getType() { return TYPE; }
}
