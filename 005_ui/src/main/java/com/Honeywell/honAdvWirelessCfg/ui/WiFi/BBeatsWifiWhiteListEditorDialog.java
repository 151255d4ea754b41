/*
 * A modal dialog that edits a whitelist of MAC addresses with a BBeatsWifiMacAddressVectorEditor,
 * with OK and Cancel buttons below it, all inside a scroll pane. OK stays disabled until the
 * editor's pluginModified topic, linked to the enableOkCommand action, reports a change. The
 * editor is built with this dialog as its argument.
 */
package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.Honeywell.honAdvWirelessCfg.BBeatsWifiMacAddressVector;

import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLayout;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;

public class BBeatsWifiWhiteListEditorDialog
  extends BDialog
{
  public static final Action enableOkCommand = newAction(0, (BFacets)null);
  public static final Type TYPE = Sys.loadType(BBeatsWifiWhiteListEditorDialog.class);
  BBeatsWifiMacAddressVectorEditor editor = null;
  Command okCommand;
  Command cancelCommand;
  int result;
  BBeatsWifiMacAddressVector savedWhitelist;
  
  public void enableOkCommand()
  {
    invoke(enableOkCommand, (BValue)null, (Context)null);
  }
  
  public Type getType() { return TYPE; }
  
  public BBeatsWifiWhiteListEditorDialog(BWidget parent, String title, BBeatsWifiMacAddressVector whitelist)
    throws Exception
  {
    super(parent, title, true);
    
    // Starts as a new empty vector, and getWhitelist returns this field.
    this.savedWhitelist = new BBeatsWifiMacAddressVector();
    
    this.okCommand = new z(this, this);
    this.cancelCommand = new y(this, this);
    this.okCommand.setEnabled(false);
    this.cancelCommand.setEnabled(true);
    
    // Two columns put OK and Cancel side by side at equal widths.
    BGridPane grid = new BGridPane(2);
    grid.setColumnAlign(BHalign.fill);
    grid.setUniformColumnWidth(true);
    grid.add(null, new BButton(this.okCommand));
    grid.add(null, new BButton(this.cancelCommand));
    
    this.editor = new BBeatsWifiMacAddressVectorEditor(this);
    
    linkTo(null, this.editor, BBeatsWifiMacAddressVectorEditor.pluginModified, enableOkCommand);
    
    BEdgePane content = new BEdgePane(editor, new BBorderPane(grid, 10.0D, 10.0D, 10.0D, 10.0D), null, null, null);
    
    // The top slot holds the editor and is set to fill the available space.
    content.getTop().setLayout(BLayout.FILL);
    setContent(new BScrollPane(content));
    // A null or zero-length whitelist skips straight to loading a new empty vector, so the editor
    // is never given null.
    if ((whitelist != null) && (whitelist.getLength() > 0)) {
      this.editor.loadValue(whitelist, null);
      if (!BHoneywellControllerWiFiNetworkManager.WifiNetworkTableModel.m) {
        return;
      }
    }
    this.editor.loadValue(new BBeatsWifiMacAddressVector(), null);
  }
  
  public void doEnableOkCommand() { this.okCommand.setEnabled(true); }
  
  
  public int getResult()
  {
    return this.result;
  }
  
  public BBeatsWifiMacAddressVector getWhitelist() {
    return this.savedWhitelist;
  }
  
  public void windowClosing(BWindowEvent event)
  {
    super.windowClosing(event);
    this.cancelCommand.invoke();
  }
}
