// Stand-in for the host framework's workbench editor: a widget that loads a value, lets the user
// change it (modified: the setModified action, which fires pluginModified for the editor it sits
// in) and saves it; it may be read only. Its shell is the one it sits in.
package javax.baja.workbench;

import javax.baja.sys.Action;
import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BWbEditor extends BWidget {
  public static final Action setModified = newAction(Flags.HIDDEN, null);
  public static final Topic pluginModified = newTopic(0, null);
  public static final Type TYPE = Sys.loadType(BWbEditor.class);

  private BObject currentValue;
  private boolean modified;

  @Override public Type getType() { return TYPE; }

  public BObject getCurrentValue() { return currentValue; }

  public void loadValue(BObject value) { loadValue(value, null); }

  public void loadValue(BObject value, Context cx) {
    currentValue = value;
    currentContext = cx;
    loadError = null;
    try {
      doLoadValue(value, cx);
    }
    catch (RuntimeException e) {
      loadError = e;
      throw e;
    }
    catch (Exception e) {
      loadError = e;
      throw new BajaRuntimeException(e);
    }
    modified = false;
  }

  private Throwable loadError;
  private Context currentContext;

  /** The context the value was loaded in. */
  public Context getCurrentContext() { return currentContext; }
  private boolean modifiedLocked;

  /** What the last load failed with, or null. */
  public Throwable getLoadError() { return loadError; }

  /** While locked, the editor does not become modified. */
  public void lockModifiedState() { modifiedLocked = true; }
  public void unlockModifiedState() { modifiedLocked = false; }

  protected void doLoadValue(BObject value, Context cx) throws Exception {}

  public BObject saveValue() throws Exception { return saveValue(null); }

  public BObject saveValue(Context cx) throws Exception {
    BObject v = doSaveValue(currentValue, cx);
    modified = false;
    return v;
  }

  protected BObject doSaveValue(BObject value, Context cx) throws Exception { return value; }

  /** Saves the editor into the value given. */
  public BObject saveValue(BObject value, Context cx) throws Exception {
    BObject v = doSaveValue(value, cx);
    modified = false;
    return v;
  }

  public boolean isModified() { return modified; }
  public void setModified() {
    if (!modifiedLocked) modified = true;
    fire(pluginModified, null);
  }

  public void doSetModified() { setModified(); }
  public void clearModified() { modified = false; }

  private boolean readonly;

  public boolean isReadonly() { return readonly; }

  public void setReadonly(boolean readonly) {
    this.readonly = readonly;
    doSetReadonly(readonly);
  }

  protected void doSetReadonly(boolean readonly) {}

  public BWbShell getWbShell() {
    for (BWidget w = this; w != null; w = w.getParentWidget()) if (w instanceof BWbShell) return (BWbShell)w;
    return null;
  }
}
