// Stand-in for the host framework's driver proxy extension: it holds the value last read from the
// device (readValue) and the value to write (writeValue). readOk/readFail report a read and
// recompute the parent point's out; the point hands its new out to writeOut, which calls the
// driver's write. The read and write values take the type of the parent point's out.
package javax.baja.driver.point;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BProxyExt extends BAbstractProxyExt {
  public static final Property faultCause = newProperty(1 | 2, "", null);
  public static final Property enabled = newProperty(0, true, null);
  public static final Property deviceFacets = newProperty(0, BFacets.NULL, null);
  public static final Property readValue = newProperty(1 | 2, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property writeValue = newProperty(1 | 2, new BStatusNumeric(0, BStatus.nullStatus), null);
  public static final Property tuningPolicyName = newProperty(0, "defaultPolicy", null);
  public static final Property conversion = newProperty(0, new BDefaultProxyConversion(), null);
  public static final Type TYPE = Sys.loadType(BProxyExt.class);

  public String getTuningPolicyName() { return getString(tuningPolicyName); }
  public BProxyConversion getConversion() { return (BProxyConversion)get(conversion); }
  /** Conversions are shared values (e.g. BDefaultProxyConversion.DEFAULT): one that sits elsewhere is copied. */
  public void setConversion(BProxyConversion v) { set(conversion, v.getParent() == null ? v : v.newCopy(true), null); }
  public BTuningPolicy getTuningPolicy() { return new BTuningPolicy(); }

  /** Read-only by default; a driver's extension says what it can do. */
  public BReadWriteMode getMode() { return BReadWriteMode.readonly; }

  public BPointDeviceExt getDeviceExt() {
    for (BComplex c = getParent(); c != null; c = c.getParent()) if (c instanceof BPointDeviceExt) return (BPointDeviceExt)c;
    return null;
  }

  public BDevice getDevice() { BPointDeviceExt e = getDeviceExt(); return e == null ? null : e.getDevice(); }
  public BDeviceNetwork getNetwork() { BDevice d = getDevice(); return d == null ? null : d.getNetwork(); }

  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }
  public BFacets getDeviceFacets() { return (BFacets)get(deviceFacets); }
  public void setDeviceFacets(BFacets v) { set(deviceFacets, v, null); }
  public BStatusValue getReadValue() { return typed(readValue); }
  public void setReadValue(BStatusValue v) { set(readValue, v, null); }
  public BStatusValue getWriteValue() { return typed(writeValue); }
  public void setWriteValue(BStatusValue v) { set(writeValue, v, null); }

  public abstract Type getDeviceExtType();
  public abstract void readSubscribed(Context cx) throws Exception;
  public abstract void readUnsubscribed(Context cx) throws Exception;
  public abstract boolean write(Context cx) throws Exception;

  /** The value of the slot, first given the type of the parent point's out if it has another. */
  private BStatusValue typed(Property p) {
    BStatusValue v = (BStatusValue)get(p);
    BControlPoint point = getParentPoint();
    if (point != null && v.getClass() != point.getOutStatusValue().getClass()) {
      BStatusValue t = (BStatusValue)point.getOutStatusValue().newCopy();
      t.setStatus(BStatus.nullStatus);
      set(p, t, Context.decoding);
      v = t;
    }
    return v;
  }

  /** Turns the device's value into the point's, through the conversion. */
  protected void convertDeviceToProxy(BStatusValue in, BStatusValue out) {
    getConversion().convertDeviceToProxy(this, in, out);
  }

  /** A good read: the converted value is kept, the fault is cleared and the point computes its out. */
  public void readOk(BStatusValue v) {
    BStatusValue copy = (BStatusValue)getReadValue().newCopy();
    convertDeviceToProxy(v, copy);
    setReadValue(copy);
    setFaultCause("");
    setStatus(BStatus.make(getStatus().getBits() & ~(BStatus.FAULT | BStatus.DOWN | BStatus.STALE)));
    executePoint();
  }

  /** The read starts over: the read value's status is null, the fault bit clears and the point computes its out. */
  public void readReset() {
    BStatusValue v = (BStatusValue)getReadValue().newCopy();
    v.setStatus(BStatus.nullStatus);
    setReadValue(v);
    setStatus(BStatus.makeFault(getStatus(), false));
    executePoint();
  }

  /** A failed read: the extension goes to fault with the cause and the point computes its out. */
  public void readFail(String cause) {
    setFaultCause(cause == null ? "" : cause);
    setStatus(BStatus.makeFault(getStatus(), true));
    executePoint();
  }

  public void writeOk(BStatusValue v) {
    setWriteValue((BStatusValue)v.newCopy());
    setFaultCause("");
    setStatus(BStatus.makeFault(getStatus(), false));
  }

  public void writeFail(String cause) {
    setFaultCause(cause == null ? "" : cause);
    setStatus(BStatus.makeFault(getStatus(), true));
  }

  /** Called by a writable point with its new out: keeps it as the write value and writes it. */
  public void writeOut(BStatusValue out, Context cx) {
    getWriteValue();
    setWriteValue((BStatusValue)out.newCopy());
    if (!getEnabled() || !isRunning()) return;
    try {
      write(cx);
    }
    catch (Exception e) {
      writeFail(e.toString());
    }
  }

  /** A disabled extension shows the disabled status. */
  @Override
  public void changed(Property p, Context cx) {
    super.changed(p, cx);
    if (p.getName().equals("enabled")) setStatus(BStatus.makeDisabled(getStatus(), !getEnabled()));
  }

  /** A running extension counts as subscribed (the console watches every point): it is read while it runs. */
  @Override
  protected void start() {
    boolean wasRunning = isRunning();
    super.start();
    if (wasRunning) return;
    try {
      readSubscribed(null);
    }
    catch (Exception e) {
      java.util.logging.Logger.getLogger("driver").log(java.util.logging.Level.WARNING, "readSubscribed failed in " + this, e);
    }
  }

  @Override
  protected void stop() {
    if (isRunning()) {
      try {
        readUnsubscribed(null);
      }
      catch (Exception e) {
        java.util.logging.Logger.getLogger("driver").log(java.util.logging.Level.WARNING, "readUnsubscribed failed in " + this, e);
      }
    }
    super.stop();
  }

  /** Running extensions are read while they run (see start). */
  public boolean isSubscribed() { return isRunning(); }

  /** An extension outside a points extension of its device type cannot work at all. */
  public boolean isFatalFault() {
    BPointDeviceExt ext = getDeviceExt();
    return ext == null || !ext.getType().is(getDeviceExtType());
  }

  /** The status follows the extension's enabled flag and its device's down and disabled bits. */
  public void updateStatus() {
    BDevice d = getDevice();
    int bits = getStatus().getBits() & ~(BStatus.DISABLED | BStatus.DOWN);
    if (!getEnabled()) bits |= BStatus.DISABLED;
    if (d != null) bits |= d.getStatus().getBits() & (BStatus.DOWN | BStatus.DISABLED);
    setStatus(BStatus.make(bits));
    executePoint();
  }

  /** Writes the writable parent point's out again, as an action on it would. */
  public void writablePointActionInvoked() {
    BControlPoint p = getParentPoint();
    if (p != null && p.isWritablePoint()) writeOut(p.getOutStatusValue(), null);
  }

  private void executePoint() {
    BControlPoint point = getParentPoint();
    if (point != null && !point.isWritablePoint()) point.execute();
  }

  @Override public Type getType() { return TYPE; }
}
