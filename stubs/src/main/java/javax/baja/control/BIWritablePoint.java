// Stand-in for the host framework's interface of points with a priority array.
package javax.baja.control;

import javax.baja.control.enums.BPriorityLevel;
import javax.baja.sys.BInterface;

public interface BIWritablePoint extends BInterface {
  javax.baja.sys.Type TYPE = javax.baja.sys.Sys.loadType(BIWritablePoint.class);

  BPriorityLevel getActiveLevel();
}
