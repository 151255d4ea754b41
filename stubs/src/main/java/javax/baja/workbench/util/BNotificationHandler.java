// Stand-in for the host framework's notification handler: the workbench hands it the
// notifications raised to it, with the shell to show them in; by default the notification shows
// in a message.
package javax.baja.workbench.util;

import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;

public abstract class BNotificationHandler extends BObject {
  public static final Type TYPE = Sys.loadType(BNotificationHandler.class);

  @Override public Type getType() { return TYPE; }

  public void handle(BWbShell shell, BNotification notification, Context cx) { javax.baja.ui.BDialog.info(shell, notification); }
}
