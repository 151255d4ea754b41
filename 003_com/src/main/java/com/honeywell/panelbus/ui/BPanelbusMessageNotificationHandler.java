package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.util.BPanelbusMessageNotification;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.util.BNotification;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.util.BNotificationHandler;

/**
 * BPanelbusMessageNotificationHandler 
 * This class is used to handle notifications of type BPanelbusMessageNotification.
 *
 */
@NiagaraType(agent = @AgentOn(types = {"clPanelBus:PanelbusMessageNotification"}))
public class BPanelbusMessageNotificationHandler extends BNotificationHandler {

  //////////////////////////////////////////////////////////////////
  // Type
  //////////////////////////////////////////////////////////////////

  public Type getType()
  {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BPanelbusMessageNotificationHandler.class);

   /**
    * Default constructor
    */
   public BPanelbusMessageNotificationHandler()
   {
   }

   /**
    * Handle the notification delivered to this handler. Shows a message dialog with the message.
    * @param shell the BWbShell the dialog is shown on
    * @param nfn the BNotification object encapsulating the notification
    * @param cx the Context of the notification
    */
   public void handle(BWbShell shell, BNotification nfn, Context cx)
   {
      // silently ignore unsupported Notification type
      if (!(nfn instanceof BPanelbusMessageNotification)) return;

      BPanelbusMessageNotification cnfn = (BPanelbusMessageNotification) nfn;
      BDialog.message(shell, cnfn.getMessage() );
   }
}
