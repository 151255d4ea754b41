/*
 * Holds the subordinate entries of a fast access list as a BHonBacnetArray. It adds a
 * deleteFalEntry action that takes an index and passes it to the inherited doDeleteEntry, and
 * BHonHMIFastAccessList.removeEntry uses this action to drop matching entries.
 */
package com.honeywell.platHMI.export;

import com.honeywell.honbacnethelper.util.BHonBacnetArray;

import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraAction(
  name = "deleteFalEntry",
  parameterType = "BInteger",
  defaultValue = "BInteger.make(\"1\")"
)
public class BHonHMIFastAccessListSubordinate
  extends BHonBacnetArray
{
  /**
   * The type given here is the element type, and BHonHMIFastAccessList passes
   * BSvoSubordinate.TYPE.
   */
  public BHonHMIFastAccessListSubordinate(Type paramType)
  {
    super(paramType);
  }

  public BHonHMIFastAccessListSubordinate()
  {
  }

  /**
   * Runs when the deleteFalEntry action is invoked, passing the given index unchanged to the
   * inherited delete.
   */
  public void doDeleteFalEntry(BInteger paramBInteger)
  {
    super.doDeleteEntry(paramBInteger);
  }

  //region Action "deleteFalEntry"

  /**
   * Slot for the {@code deleteFalEntry} action.
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessListSubordinate#deleteFalEntry
   */
  public static final Action deleteFalEntry = newAction(0, BInteger.make("1"), null);

  /**
   * Invoke the deleteFalEntry action.
   * @see com.honeywell.platHMI.export.BHonHMIFastAccessListSubordinate#deleteFalEntry
   */
  public void deleteFalEntry(BInteger parameter) { invoke(deleteFalEntry, parameter, null); }

  //endregion Action "deleteFalEntry"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHonHMIFastAccessListSubordinate.class);

  //endregion Type

}
