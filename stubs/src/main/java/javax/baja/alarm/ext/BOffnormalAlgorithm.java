// Stand-in for the host framework's offnormal algorithm of an alarm extension (the rules that put its source offnormal).
package javax.baja.alarm.ext;

import javax.baja.sys.BStruct;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BOffnormalAlgorithm extends BStruct {
  public static final Type TYPE = Sys.loadType(BOffnormalAlgorithm.class);

  @Override public Type getType() { return TYPE; }
}
