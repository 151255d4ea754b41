// Stand-in for the host framework's marker: the value of a tag that only says "present".
package javax.baja.sys;

import javax.baja.data.BIDataValue;

public final class BMarker extends BSimple implements BIDataValue {
  public static final BMarker MARKER = new BMarker();
  public static final BMarker DEFAULT = MARKER;
  public static final Type TYPE = Sys.loadType(BMarker.class);

  private BMarker() {}

  @Override public Type getType() { return TYPE; }
  @Override public BObject decodeFromString(String s) { return MARKER; }
  @Override public String toString() { return "M"; }
}
