// Stand-in for the host framework's audit record: operation, target, slot, old and new value,
// user.
package javax.baja.security;

public class AuditEvent {
  private final String operation, target, slotName, oldValue, newValue, userName;

  public AuditEvent(String operation, String target, String slotName, String oldValue, String newValue, String userName) {
    this.operation = operation;
    this.target = target;
    this.slotName = slotName;
    this.oldValue = oldValue;
    this.newValue = newValue;
    this.userName = userName;
  }

  public String getOperation() { return operation; }
  public String getTarget() { return target; }
  public String getSlotName() { return slotName; }
  public String getOldValue() { return oldValue; }
  public String getNewValue() { return newValue; }
  public String getUserName() { return userName; }

  @Override public String toString() { return "audit " + operation + " " + target + " " + slotName + " " + oldValue + " -> " + newValue + " by " + userName; }
}
