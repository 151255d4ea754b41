// Stand-in for the host framework's manager state: what a manager keeps when it leaves a value
// (saveForOrd) and gets back when it shows the value again (restoreForOrd); the manager calls
// both when it loads the same value again, each for the manager's type first (saveForType,
// restoreForType). The base keeps nothing.
package javax.baja.workbench.mgr;

public class MgrState {
  protected void saveForOrd(BAbstractManager manager) {}
  protected void restoreForOrd(BAbstractManager manager) {}
  protected void saveForType(BAbstractManager manager) {}
  protected void restoreForType(BAbstractManager manager) {}
}
