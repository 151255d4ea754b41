// Stand-in for the host framework's proxy extension of a point with no data source.
package javax.baja.control.ext;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BNullProxyExt extends BAbstractProxyExt {
  public static final Type TYPE = Sys.loadType(BNullProxyExt.class);

  @Override public Type getType() { return TYPE; }
}
