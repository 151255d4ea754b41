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
 * This component monitors the reliability status of multiple referents.
  */
  
public class BReliability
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
   * @see cl.hvac.status.BReliability#getOut
   * @see cl.hvac.status.BReliability#setOut
   */
  public static final Property out = newProperty(264, new BStatusBoolean(true, BStatus.nullStatus), null);

  /**
   * Get the *out* property.
   * The output of this logic.
   * @see cl.hvac.status.BReliability#out
   */
  public BStatusBoolean getOut() { return (BStatusBoolean)get(out); }

  /**
   * Set the *out* property.
   * The output of this logic.
   * @see cl.hvac.status.BReliability#out
   */
  public void setOut(BStatusBoolean v) { set(out, v, null); }

  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the *inBoolean* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BReliability#getInBoolean
   * @see cl.hvac.status.BReliability#setInBoolean
   */
  public static final Property inBoolean = newProperty(264, new BStatusBoolean(false, BStatus.nullStatus), null);

  /**
   * Get the *inBoolean* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BReliability#inBoolean
   */
  public BStatusBoolean getInBoolean() { return (BStatusBoolean)get(inBoolean); }

  /**
   * Set the *inBoolean* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BReliability#inBoolean
   */
  public void setInBoolean(BStatusBoolean v) { set(inBoolean, v, null); }
  
  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the *inEnum* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BReliability#getInEnum
   * @see cl.hvac.status.BReliability#setInEnum
   */
  public static final Property inEnum = newProperty(264, new BStatusEnum(BDynamicEnum.make(0), BStatus.nullStatus), null);

  /**
   * Get the *inEnum* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BReliability#inEnum
   */
  public BStatusEnum getInEnum() { return (BStatusEnum)get(inEnum); }

  /**
   * Set the *inEnum* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BReliability#inEnum
   */
  public void setInEnum(BStatusEnum v) { set(inEnum, v, null); }
  
  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the *inNumeric* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BReliability#getInNumeric
   * @see cl.hvac.status.BReliability#setInNumeric
   */
  public static final Property inNumeric = newProperty(264, new BStatusNumeric(0, BStatus.nullStatus), null);

  /**
   * Get the *inNumeric* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BReliability#inNumeric
   */
  public BStatusNumeric getInNumeric() { return (BStatusNumeric)get(inNumeric); }

  /**
   * Set the *inNumeric* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BReliability#inNumeric
   */
  public void setInNumeric(BStatusNumeric v) { set(inNumeric, v, null); }
  
  //////////////////////////////////////////////////////////////////
  // Properties
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the *inString* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BReliability#getInString
   * @see cl.hvac.status.BReliability#setInString
   */
  public static final Property inString = newProperty(264, new BStatusString("", BStatus.nullStatus), null);

  /**
   * Get the *inString* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BReliability#inString
   */
  public BStatusString getInString() { return (BStatusString)get(inString); }

  /**
   * Set the *inString* property.
   * A value to monitor to generate the output
   * value. The property monitored should be linked to a name, not as an ord. 
   * @see cl.hvac.status.BReliability#inString
   */
  public void setInString(BStatusString v) { set(inString, v, null); }

  /**
   * Slot for the *checkDown* property.
   * @see cl.hvac.status.BReliability#getCheckDown
   * @see cl.hvac.status.BReliability#setCheckDown
   */
  public static final Property checkDown = newProperty(0, true, null);

  /**
   * Get the *checkDown* property.
   * @see cl.hvac.status.BReliability#checkDown
   */
  public boolean getCheckDown() { return getBoolean(checkDown); }

  /**
   * Set the *checkDown* property.
   * @see cl.hvac.status.BReliability#checkDown
   */
  public void setCheckDown(boolean v) { setBoolean(checkDown, v, null); }

  /**
   * Slot for the *checkFault* property.
   * @see cl.hvac.status.BReliability#getCheckFault
   * @see cl.hvac.status.BReliability#setCheckFault
   */
  public static final Property checkFault = newProperty(0, true, null);

  /**
   * Get the *checkFault* property.
   * @see cl.hvac.status.BReliability#checkFault
   */
  public boolean getCheckFault() { return getBoolean(checkFault); }

  /**
   * Set the *checkFault* property.
   * @see cl.hvac.status.BReliability#checkFault
   */
  public void setCheckFault(boolean v) { setBoolean(checkFault, v, null); }

  /**
   * Slot for the *checkNullStatus* property.
   * @see cl.hvac.status.BReliability#getCheckNullStatus
   * @see cl.hvac.status.BReliability#setCheckNullStatus
   */
  public static final Property checkNullStatus = newProperty(0, true, null);

  /**
   * Get the *checkNullStatus* property.
   * @see cl.hvac.status.BReliability#checkNullStatus
   */
  public boolean getCheckNullStatus() { return getBoolean(checkNullStatus); }

  /**
   * Set the *checkNullStatus* property.
   * @see cl.hvac.status.BReliability#checkNullStatus
   */
  public void setCheckNullStatus(boolean v) { setBoolean(checkNullStatus, v, null); }

  /**
   * Slot for the *checkDisabled* property.
   * @see cl.hvac.status.BReliability#getCheckDisabled
   * @see cl.hvac.status.BReliability#setCheckDisabled
   */
  public static final Property checkDisabled = newProperty(0, true, null);

  /**
   * Get the *checkDisabled* property.
   * @see cl.hvac.status.BReliability#checkDisabled
   */
  public boolean getCheckDisabled() { return getBoolean(checkDisabled); }

  /**
   * Set the *checkDisabled* property.
   * @see cl.hvac.status.BReliability#checkDisabled
   */
  public void setCheckDisabled(boolean v) { setBoolean(checkDisabled, v, null); }

  /**
   * Slot for the *checkStale* property.
   * @see cl.hvac.status.BReliability#getCheckStale
   * @see cl.hvac.status.BReliability#setCheckStale
   */
  public static final Property checkStale = newProperty(0, true, null);

  /**
   * Get the *checkStale* property.
   * @see cl.hvac.status.BReliability#checkStale
   */
  public boolean getCheckStale() { return getBoolean(checkStale); }

  /**
   * Set the *checkStale* property.
   * @see cl.hvac.status.BReliability#checkStale
   */
  public void setCheckStale(boolean v) { setBoolean(checkStale, v, null); }

  //////////////////////////////////////////////////////////////////
  // Actions
  //////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the *execute* action.
   * @see cl.hvac.status.BReliability#execute()
   */
  public static final Action execute = newAction(20, null);

  /**
   * Invoke the *execute* action.
   * @see cl.hvac.status.BReliability#execute
   */
  public void execute() { invoke(execute, null, null); }

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BReliability.class);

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

    // Only the four inputs start a new evaluation. Toggling checkDown, checkFault,
    // checkNullStatus, checkDisabled or checkStale does not update out until an input next
    // changes. Out is not in this list, so writing it from execute cannot start another run.
    if (property.equals(inBoolean) ||
        property.equals(inEnum) ||
        property.equals(inNumeric) ||
        property.equals(inString)) {
      execute();
    }
  }

  /**
   * Collects one status per link whose target slot is one of the four inputs. Unlinked inputs are
   * skipped, so their default null status never trips checkNullStatus. An input with two links
   * adds its status twice, which cannot change the OR in execute.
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
   * Out is true when any status matches any enabled check, and the flags only decide which status
   * bits count. Example: three linked inputs, one stale, one disabled and one with none of the
   * checked bits. With checkStale off and checkDisabled on, the result is true. With both off, it
   * is false unless another enabled check matches.
   */
  public void execute(ArrayList<BStatus> statuses) {
    boolean result = false;

    for (BStatus in : statuses) {
      if (getCheckDown() && in.isDown()) {
        result = true;
      }

      if (getCheckFault() && in.isFault()) {
        result = true;
      }

      // This only looks at linked inputs. With none linked, out is forced true further down
      // whatever this flag holds.
      if (getCheckNullStatus() && in.isNull()) {
        result = true;
      }

      if (getCheckDisabled() && in.isDisabled()) {
        result = true;
      }

      if (getCheckStale() && in.isStale()) {
        result = true;
      }
    }
    
    // With at least one linked input, the output status is always made from 0 whatever the input
    // statuses are. Only the boolean carries the result.
    int status = 0;
    if (statuses.size() == 0) {
      // no linked inputs: report a null status
      status = 64;
      // With no linked inputs, out is true regardless of the five check flags.
      result = true;
    }

    setOut(new BStatusBoolean(result, BStatus.make(status)));
  }

/*+ ------------ END USER CODE -------------- +*/
}
