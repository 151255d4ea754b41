// Stand-in for the host framework's open alarm source of a recipient: the ords of the source and
// its newest open alarm record.
package javax.baja.alarm;

import javax.baja.naming.BOrdList;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmSource extends BObject {
  public static final Type TYPE = Sys.loadType(BAlarmSource.class);

  private final BOrdList sourceOrdList;
  private final BAlarmRecord currentAlarm;

  public BAlarmSource(BOrdList sourceOrdList, BAlarmRecord currentAlarm) {
    this.sourceOrdList = sourceOrdList;
    this.currentAlarm = currentAlarm;
  }

  public BOrdList getSourceOrdList() { return sourceOrdList; }
  public BAlarmRecord getCurrentAlarm() { return currentAlarm; }

  @Override public String toString() { return sourceOrdList.toString(); }
  @Override public Type getType() { return TYPE; }
}
