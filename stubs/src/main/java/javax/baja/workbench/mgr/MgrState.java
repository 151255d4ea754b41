// Stand-in for the host framework's manager state: what a manager keeps when it leaves a value
// (saveForOrd) and gets back when it shows the value again (restoreForOrd), and what the next
// manager of its type gets back on any value (saveForType, restoreForType). The base keeps nothing.
package javax.baja.workbench.mgr;

public class MgrState {
  /** The value the state was last saved for. */
  javax.baja.sys.BObject value;

  protected void saveForOrd(BAbstractManager manager) {}
  protected void restoreForOrd(BAbstractManager manager) {}
  protected void saveForType(BAbstractManager manager) {}
  protected void restoreForType(BAbstractManager manager) {}
}
