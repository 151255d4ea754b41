// Stand-in for the host framework's way users of a station prove who they are.
package javax.baja.authn;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BAuthenticationScheme extends BStruct {
  public static final Type TYPE = Sys.loadType(BAuthenticationScheme.class);

  @Override public Type getType() { return TYPE; }
}
