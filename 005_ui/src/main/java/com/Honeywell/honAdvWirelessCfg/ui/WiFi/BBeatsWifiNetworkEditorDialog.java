/*
 * A modal dialog that lets a user edit one Wi-Fi network through a BBeatsWifiNetworkEditor, with
 * OK and Cancel buttons placed below it. The constructor loads the given network into the editor.
 * It passes a context whose facets carry hRadioSelected, and it links the editor's pluginModified
 * topic to the enableOkCommand action. OK therefore stays disabled until the editor reports a
 * change. getNetwork saves the editor's value once and caches it, and closing the window runs the
 * cancel command.
 */
package com.Honeywell.honAdvWirelessCfg.ui.WiFi;

import com.Honeywell.honAdvWirelessCfg.BBeatsWifiNetwork;

import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;

public class BBeatsWifiNetworkEditorDialog
  extends BDialog
{
  BBeatsWifiNetworkEditor editor = null;
  BBeatsWifiNetwork editedNetwork = null;
  Command okCommand = new x(this, this);
  Command cancelCommand = new w(this, this);
  int result;
  private static final String facetKey;
  
  static {
    // decode the facet key with the rotating XOR key
    char[] chars = "".toCharArray();
    // The key cycles every seven characters, so index 8 uses the same key as index 1 and index 13
    // the same as the default branch.
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 7)
      {
      case 0: 
        key = 244;
        break;
      case 1: 
        key = 199;
        break;
      case 2: 
        key = 34;
        break;
      case 3: 
        key = 167;
        break;
      case 4: 
        key = 148;
        break;
      case 5: 
        key = 74;
        break;
      default: 
        key = 188;
      }
      chars[i] = ((char)(chars[i] ^ key));
    }
    facetKey = new String(chars).intern();
    
    // Both actions take no argument and no facets; they are invoked through invoke so the matching
    // doEnableOkCommand and doDisableOkCommand methods run.
    enableOkCommand = newAction(0, null);
    disableOkCommand = newAction(0, null);
    TYPE = Sys.loadType(BBeatsWifiNetworkEditorDialog.class);
  }
  
  public void enableOkCommand() { invoke(enableOkCommand, null, null); }
  
  public void disableOkCommand() { invoke(disableOkCommand, null, null); }
  
  public Type getType() { return TYPE; }
  
  public static final Action enableOkCommand;
  public static final Action disableOkCommand;
  public static final Type TYPE;
  public BBeatsWifiNetworkEditorDialog(BWidget parent, String title, int hRadioSelected, BBeatsWifiNetwork network)
    throws Exception
  {
    super(parent, title, true);
    
    // OK starts disabled and is enabled only through doEnableOkCommand, which fires when the link
    // below sees pluginModified from the editor.
    this.okCommand.setEnabled(false);
    this.cancelCommand.setEnabled(true);
    
    BGridPane grid = new BGridPane();
    grid.setColumnAlign(BHalign.fill);
    grid.setUniformColumnWidth(true);
    grid.add(null, new BButton(this.okCommand));
    grid.add(null, new BButton(this.cancelCommand));
    
    this.editor = new BBeatsWifiNetworkEditor();
    BBeatsWifiNetwork oldSettings = network;
    
    // The editor receives hRadioSelected as a facet under facetKey in the load context, alongside
    // the network to show.
    this.editor.loadValue(oldSettings, new BasicContext(BFacets.make(facetKey, hRadioSelected)));
    
    linkTo(null, this.editor, BBeatsWifiNetworkEditor.pluginModified, enableOkCommand);
    
    // The button grid, padded on three sides, goes in the bottom slot and the padded editor fills
    // the center.
    BWidget content = new BEdgePane(null, new BBorderPane(grid, 0.0D, 10.0D, 10.0D, 10.0D), null, null, new BBorderPane(this.editor));
    

    // Adds 50 to the preferred width and 100 to the preferred height as extra room.
    setSize(getPreferredWidth() + 50.0D, getPreferredHeight() + 100.0D);
    setContent(content);
  }
  
  public void doEnableOkCommand() {
    this.okCommand.setEnabled(true);
  }
  
  public void doDisableOkCommand() {
    this.okCommand.setEnabled(false);
  }
  
  public int getResult() {
    return this.result;
  }
  
  /**
   * The first call saves the editor into a new network and caches it, so later calls return that
   * same object even if the editor changed since. If saveValue throws, the cache stays null and
   * the next call tries again.
   */
  public BBeatsWifiNetwork getNetwork() throws Exception {
    if (this.editedNetwork == null) {
      this.editedNetwork = ((BBeatsWifiNetwork)this.editor.saveValue());
    }
    return this.editedNetwork;
  }
  
  /**
   * After the superclass handles the close, the cancel command runs, so closing the window is
   * treated like pressing Cancel.
   */
  public void windowClosing(BWindowEvent event)
  {
    super.windowClosing(event);
    this.cancelCommand.invoke();
  }
}
