/*
 * Reacts to HMI notifications in the workbench. When the active view is a property sheet and the
 * two properties looked up on the notification by the names in STRINGS resolve to equal slots, it
 * runs the shell's refresh command and, unless handleAfterRefresh is set, stops there. Other HMI
 * notifications fall through to the default handling. A notification of another class, or a
 * missing active view, ends handling with nothing done.
 */
package com.honeywell.honplantcontroller.hmi.ui.helper;

import com.honeywell.honplantcontroller.hmi.helper.BHMINotification;
import com.tridium.workbench.propsheet.BPropertySheet;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.util.BNotificationHandler;
import javax.baja.workbench.view.BWbView;

/**
 *
 * Notification handler that refreshes the active property sheet for HMI notifications
 *
 */
@NiagaraType(agent = @AgentOn(types = { "honPlantControllerHMI:HMINotification" }, requiredPermissions = "ri"))
public class BHMINotificationHandler
  extends BNotificationHandler
{
  // Slot names produced through decode when the class loads; entries 0 and 1 are the two lookups
  // compared in handle.
  private static final String[] STRINGS = { decode(""), decode("") };

  public static final Type TYPE = Sys.loadType(BHMINotificationHandler.class);

  public Type getType()
  {
    return TYPE;
  }

  @Override
  public void handle(BWbShell shell, BNotification notif, Context cx)
  {
    if (!(notif instanceof BHMINotification)) return;

    BWbView view = shell.getActiveView();
    if (view == null) return;

    // A null target skips the refresh branch, so default handling runs.
    Property target =  notif.getProperty(STRINGS[1]);

    if (view instanceof BPropertySheet && target != null
      && target.equals(notif.getProperty(STRINGS[0])))
    {
      shell.getRefreshCommand().invoke();
      // By default it returns here, so the refresh replaces the default handling instead of adding
      // to it.
      if (!handleAfterRefresh) return;
    }

    super.handle(shell, notif, cx);
  }

  // Strings are stored XOR-masked
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 5)
      {
        case 0: mask = 55; break;
        case 1: mask = 114; break;
        case 2: mask = 58; break;
        case 3: mask = 92; break;
        default: mask = 123; break;
      }
      // Each char is XORed with a mask picked by its index mod 5, so index 7 uses the mask for
      // remainder 2, which is 58. Applying decode twice returns the input.
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  /*
   * If true, the default notification handling also runs
   * after the property sheet has been refreshed.
   */
  public static boolean handleAfterRefresh = false;
}
