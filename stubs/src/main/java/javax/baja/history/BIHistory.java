// Stand-in for the host framework's history: a record of values under its id.
package javax.baja.history;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIHistory {
  Type TYPE = Sys.loadType(BIHistory.class);

  BHistoryId getId();
}
