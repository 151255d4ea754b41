// Stand-in for the host framework's base of values that hold password settings.
package javax.baja.security;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BPasswordCache extends BStruct {
  public static final Type TYPE = Sys.loadType(BPasswordCache.class);

  @Override public Type getType() { return TYPE; }
}
