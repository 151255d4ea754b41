/*
 * Workbench notification handler that reacts only to BRefreshNotification. Any other notification
 * is ignored, and for a refresh notification it runs the shell's refresh command.
 */
package com.honeywell.iocreation.ui;

import com.honeywell.iocreation.util.BRefreshNotification;

import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.util.BNotificationHandler;

public class BRefreshNotificationHandler
    extends BNotificationHandler 
{
  
///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BRefreshNotificationHandler.class);



  public void handle(BWbShell shell, BNotification notification, Context cx)
  {
    if ((!(notification instanceof BRefreshNotification))) {
      return;
    }

    // With a null shell there is nothing to refresh, so the notification is dropped without error.
    if (shell != null) {
      shell.getRefreshCommand().invoke();
    }
    
  }
}
