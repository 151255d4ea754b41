// Stand-in for the host framework's fault algorithm of an alarm extension (the rules that put its source in fault).
package javax.baja.alarm.ext;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BFaultAlgorithm extends BStruct {
  public static final Type TYPE = Sys.loadType(BFaultAlgorithm.class);

  @Override public Type getType() { return TYPE; }
}
