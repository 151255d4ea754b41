package cl.hvac.status;

import java.util.ArrayList;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BLink;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/** 
 * This component monitors the event state status of multiple referents.
  */
  
public class BEventState
  extends BComponent
{ 

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

//////////////////////////////////////////////////////////////////
// Worker Processing
//////////////////////////////////////////////////////////////////

  /**
   * The worker that runs the execute action asynchronously.
   */
  public static final Property myWorker = newProperty(4, new BMyWorker(), null);
  /**
   * Each run of execute is queued on this worker, as arranged in post.
   */
  public BMyWorker getMyWorker() { return (BMyWorker)get(myWorker); }
  public void setMyWorker(BMyWorker v) { set(myWorker, v, null); }
  
//////////////////////////////////////////////////////////////////
// Properties
//////////////////////////////////////////////////////////////////

  /**
   * Slot for the *out* property.
   * The output of this logic.
   * @see cl.hvac.status.BEventState#getOut
   * @see cl.hvac.status.BEventState#setOut
   */
  public static final Property out = newProperty(264, new BStatusBoolean(true, BStatus.nullStatus), null);

  /**
   * Get the *out* property.
   * The output of this logic.
   * @see cl.hvac.status.BEventState#out
   */
  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

  /**
   * Set the *out* property.
   * The output of this logic.
   * @see cl.hvac.status.BEventState#out
   */
  public void setOut(BStatusBoolean v) { set(out, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the *inBoolean* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BEventState#getInBoolean
   * @see cl.hvac.status.BEventState#setInBoolean
   */
  public static final Property inBoolean = newProperty(264, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the *inBoolean* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BEventState#inBoolean
   */
  public BStatusBoolean getInBoolean() { return (BStatusBoolean)get(inBoolean); }

  /**
   * Set the *inBoolean* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BEventState#inBoolean
   */
  public void setInBoolean(BStatusBoolean v) { set(inBoolean, v, null); }
  
  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the *inEnum* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BEventState#getInEnum
   * @see cl.hvac.status.BEventState#setInEnum
   */
  public static final Property inEnum = newProperty(264, new BStatusEnum(BDynamicEnum.make(0), BStatus.nullStatus), null);

  /**
   * Get the *inEnum* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BEventState#inEnum
   */
  public BStatusEnum getInEnum() { return (BStatusEnum)get(inEnum); }

  /**
   * Set the *inEnum* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BEventState#inEnum
   */
  public void setInEnum(BStatusEnum v) { set(inEnum, v, null); }
  
  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the *inNumeric* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BEventState#getInNumeric
   * @see cl.hvac.status.BEventState#setInNumeric
   */
  public static final Property inNumeric = newProperty(264, new BStatusNumeric(0, BStatus.nullStatus), null);

  /**
   * Get the *inNumeric* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BEventState#inNumeric
   */
  public BStatusNumeric getInNumeric() { return (BStatusNumeric)get(inNumeric); }

  /**
   * Set the *inNumeric* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BEventState#inNumeric
   */
  public void setInNumeric(BStatusNumeric v) { set(inNumeric, v, null); }
  
  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the *inString* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BEventState#getInString
   * @see cl.hvac.status.BEventState#setInString
   */
  public static final Property inString = newProperty(264, new BStatusString("", BStatus.nullStatus), null);

  /**
   * Get the *inString* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BEventState#inString
   */
  public BStatusString getInString() { return (BStatusString)get(inString); }

  /**
   * Set the *inString* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BEventState#inString
   */
  public void setInString(BStatusString v) { set(inString, v, null); }

  /**
   * Slot for the *checkInAlarm* property.
   * @see cl.hvac.status.BEventState#getCheckInAlarm
   * @see cl.hvac.status.BEventState#setCheckInAlarm
   */
  public static final Property checkInAlarm = newProperty(0, true, null);

  /**
   * Get the *checkInAlarm* property.
   * @see cl.hvac.status.BEventState#checkInAlarm
   */
  public boolean getCheckInAlarm() { return getBoolean(checkInAlarm); }

  /**
   * Set the *checkInAlarm* property.
   * @see cl.hvac.status.BEventState#checkInAlarm
   */
  public void setCheckInAlarm(boolean v) { setBoolean(checkInAlarm, v, null); }

  /**
   * Slot for the *checkUnackedAlarm* property.
   * @see cl.hvac.status.BEventState#getCheckUnackedAlarm
   * @see cl.hvac.status.BEventState#setCheckUnackedAlarm
   */
  public static final Property checkUnackedAlarm = newProperty(0, true, null);

  /**
   * Get the *checkUnackedAlarm* property.
   * @see cl.hvac.status.BEventState#checkUnackedAlarm
   */
  public boolean getCheckUnackedAlarm() { return getBoolean(checkUnackedAlarm); }

  /**
   * Set the *checkUnackedAlarm* property.
   * @see cl.hvac.status.BEventState#checkUnackedAlarm
   */
  public void setCheckUnackedAlarm(boolean v) { setBoolean(checkUnackedAlarm, v, null); }

  /**
   * Slot for the *checkInFault* property.
   * @see cl.hvac.status.BEventState#getCheckInFault
   * @see cl.hvac.status.BEventState#setCheckInFault
   */
  public static final Property checkInFault = newProperty(0, true, null);

  /**
   * Get the *checkInFault* property.
   * @see cl.hvac.status.BEventState#checkInFault
   */
  public boolean getCheckInFault() { return getBoolean(checkInFault); }

  /**
   * Set the *checkInFault* property.
   * @see cl.hvac.status.BEventState#checkInFault
   */
  public void setCheckInFault(boolean v) { setBoolean(checkInFault, v, null); }

  //////////////////////////////////////////////////////////////////
  // Actions
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the *execute* action.
   * @see cl.hvac.status.BEventState#execute()
   */
  public static final Action execute = newAction(20, null);

  /**
   * Invoke the *execute* action.
   * @see cl.hvac.status.BEventState#execute
   */
  public void execute() { invoke(execute, null, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BEventState.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
/*+ ------------ BEGIN USER CODE ------------ +*/

  @Override
  public IFuture post(Action action, BValue argument, Context cx) {
    // Execute is queued on this component's worker instead of running on the caller's thread, so
    // changed() never evaluates the inputs inline. It returns null because no future is produced.
    // postWork throws NotRunningException if the worker has no queue yet or is not running.
    if (action == execute) {
      Invocation work = new Invocation(this, action, argument, cx);
      getMyWorker().postWork(work);
      
      return null;
    }

    // Every other action keeps the default posting behaviour.
    return super.post(action, argument, cx);
  }

  @Override
  public void changed(Property property, Context context) {
    super.changed(property, context);

    // Changes made while the component is not running are ignored. Otherwise execute would post to
    // a worker whose queue may not exist yet, and postWork would throw.
    if (!isRunning()) {
      return;
    }

    // Only the four inputs start a new evaluation. A change to a check flag does not update out
    // until an input next changes. Out is not in this list, so writing it from execute cannot
    // start another run.
    if (property.equals(inBoolean) ||
        property.equals(inEnum) ||
        property.equals(inNumeric) ||
        property.equals(inString)) {
      execute();
    }
  }

  /**
   * Collects one status per link whose target slot is one of the four inputs. Unlinked inputs are
   * skipped, so their default null status never counts. An input with two links adds its status
   * twice, which cannot change the OR in execute.
   */
  private ArrayList<BStatus> getStatuses() {
    ArrayList<BStatus> statuses = new ArrayList<BStatus>();

    for (BLink link : getLinks()) {
      if (link.getTargetSlot().equals(inBoolean)) {
        statuses.add(getInBoolean().getStatus());
      }
      else if (link.getTargetSlot().equals(inEnum)) {
        statuses.add(getInEnum().getStatus());
      }
      else if (link.getTargetSlot().equals(inNumeric)) {
        statuses.add(getInNumeric().getStatus());
      }
      else if (link.getTargetSlot().equals(inString)) {
        statuses.add(getInString().getStatus());
      }
    }

    return statuses;
  }

  @SuppressWarnings("unused")
  public void doExecute() {
    // This runs when the worker dispatches the queued Invocation. The input statuses are read at
    // that moment, not when the change happened.
    execute(getStatuses());
  }

  /**
   * Out is true when any status matches any enabled check. Example: two linked inputs, one in
   * fault and one in alarm. With checkInFault off and checkInAlarm on, the result is true. With
   * both of those off and checkUnackedAlarm on, it is true only if one of them is an unacked
   * alarm.
   */
  public void execute(ArrayList<BStatus> statuses) {
    boolean result = false;

    for (BStatus in : statuses) {
      if (getCheckInFault() && in.isFault()) {
        result = true;
      }

      if (getCheckInAlarm() && in.isAlarm()) {
        result = true;
      }

      if (getCheckUnackedAlarm() && in.isUnackedAlarm()) {
        result = true;
      }
    }
    
    // With at least one linked input, the output status is always made from 0 whatever the input
    // statuses are. Only the boolean carries the result.
    int status = 0;
    if (statuses.size() == 0) {
      // no linked inputs: report a null status
      status = 64;
      // With no linked inputs, out is true regardless of the three check flags.
      result = true;
    }

    setOut(new BStatusBoolean(result, BStatus.make(status)));
  }

/*+ ------------ END USER CODE -------------- +*/
}
