// Stand-in for the host framework's history id: the device and the history name.
package javax.baja.history;

import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BHistoryId extends BSimple {
  public static final BHistoryId DEFAULT = new BHistoryId("", "");
  public static final Type TYPE = Sys.loadType(BHistoryId.class);

  private final String device, name;

  private BHistoryId(String device, String name) {
    this.device = device;
    this.name = name;
  }

  public static BHistoryId make(String device, String name) { return new BHistoryId(device, name); }

  public String getDeviceName() { return device; }
  public String getHistoryName() { return name; }

  @Override public String toString() { return "/" + device + "/" + name; }
  @Override public Type getType() { return TYPE; }
}
