/*
 * Saves the BLE manager's edits in three steps: saveValue copies the edited fields into the value,
 * then store runs, then clearContentModified. The last step runs only after both earlier ones
 * return, so a failing store leaves the view marked modified and passes its exception to the
 * caller.
 */
package com.Honeywell.honAdvWirelessCfg.ui.BLE;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

/**
 * The BLE manager's save command: saves the edited settings and writes them.
 */
class b
  extends Command
{
  private final BHoneywellControllerBleManager manager;
  private final BObject value;
  private final Context cx;

  b(BHoneywellControllerBleManager manager, BObject value, Context cx)
  {
    super(manager, manager.getLexicon().getText("save"));
    this.manager = manager;
    this.value = value;
    this.cx = cx;
  }

  @Override
  public CommandArtifact doInvoke() throws Exception
  {
    manager.saveValue(value, cx);
    manager.store();
    manager.clearContentModified();
    return null;
  }
}
