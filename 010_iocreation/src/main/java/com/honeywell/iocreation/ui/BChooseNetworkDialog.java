/*
 * A dialog that lists network names in a single-selection list and reports the chosen one after it
 * closes. show builds the layout and opens the dialog centred on its owner: a label and a
 * fixed-size scrolling list on top, with OK and Cancel buttons below. The buttons run the ok and
 * cancel actions, whose do-methods close the dialog. Cancel also drops the list, so
 * getChoosenNetworkName then returns null. Captions are looked up through ModuleLex from pairs of
 * entries in the strings table.
 */
package com.honeywell.iocreation.ui;

import com.honeywell.iocreation.util.ModuleLex;

import javax.baja.gx.BInsets;
import javax.baja.sys.Action;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BAbstractButton;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BConstrainedPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;

public class BChooseNetworkDialog extends BDialog {
  public BChooseNetworkDialog() {
  }

  public BChooseNetworkDialog(BWidget widget) {
    // strings is filled in the static initializer, which runs before any instance is built, so the
    // title lookup always has its table.
    super(widget, ModuleLex.get(strings[1], strings[0]), true);
  }
  
  /**
   * Each call replaces the content and creates a new list from networkNames. networkNames must not
   * be null, because its length is read. An empty array gives an empty list, so OK leaves no
   * selection and getChoosenNetworkName returns null.
   */
  public void show(String[] networkNames) {
    BEdgePane main = new BEdgePane();
    setContent(main);
    
    BGridPane form = new BGridPane(1);
    form.setHalign(BHalign.left);
    form.setValign(BValign.top);
    
    form.add(null, new BLabel(ModuleLex.get(strings[4], strings[2])));  
    this.networkList = new BList();
    // Single selection means getSelectedItem yields at most one network.
    this.networkList.setMultipleSelection(false);
    for (int i = 0; i < networkNames.length; i++) {
      this.networkList.addItem(BString.make(networkNames[i]));
    }

    BScrollPane sp = new BScrollPane(this.networkList);
    sp.setHpolicy(BScrollBarPolicy.asNeeded);
    sp.setVpolicy(BScrollBarPolicy.asNeeded);
    
    BConstrainedPane cp = new BConstrainedPane(sp);
    // The fixed 350 by 120 size stops long or numerous names from growing the non-resizable
    // dialog; the scroll pane takes the overflow.
    cp.setFixedSize(350.0D, 120.0D);  
    BBorderPane panelPane = new BBorderPane(cp);
    panelPane.setBorder(BBorder.none);
    panelPane.setMargin(BInsets.make(0.0D, 0.0D, 0.0D, 0.0D));
    panelPane.setPadding(BInsets.make(0.0D, 0.0D, 0.0D, 0.0D));
    form.add(null, panelPane);

    BBorderPane buttonPane = new BBorderPane(form);
    buttonPane.setBorder(BBorder.none);
    buttonPane.setMargin(BInsets.make(0.0D, 0.0D, 0.0D, 0.0D));
    buttonPane.setPadding(BInsets.make(5.0D, 5.0D, 5.0D, 5.0D));

    main.setTop(buttonPane);

    
    BGridPane buttonPanel = new BGridPane(2);
    buttonPanel.setHalign(BHalign.center);
    buttonPanel.setValign(BValign.center);
    buttonPanel.setColumnGap(10.0D);
    buttonPanel.setRowGap(8.0D);

    BButton okButton = new BButton(ModuleLex.get(strings[6], strings[3]));
    // Each button's actionPerformed is routed to the ok or cancel action, so a click goes through
    // invoke and reaches doOk or doCancel.
    linkTo(okButton, BAbstractButton.actionPerformed, ok);
    buttonPanel.add(null, okButton);

    BButton cancelButton = new BButton(ModuleLex.get(strings[7], strings[5]));
    linkTo(cancelButton, BAbstractButton.actionPerformed, cancel);
    buttonPanel.add(null, cancelButton);

    BBorderPane bottomPanel = new BBorderPane(buttonPanel);
    bottomPanel.setBorder(BBorder.none);
    bottomPanel.setMargin(BInsets.make(0.0D, 0.0D, 0.0D, 0.0D));
    bottomPanel.setPadding(BInsets.make(5.0D, 5.0D, 5.0D, 5.0D));

    main.setBottom(bottomPanel);
    
    setResizable(false);
    setBoundsCenteredOnOwner();
    // open comes last, so the layout, size and position are all set before the dialog shows.
    open();
  }
  
  public void ok(BWidgetEvent event) {
    invoke(ok, event, null);
  }
  
  public void doOk(BWidgetEvent event, Context cx) {
    close();
  }
  
  public void cancel(BWidgetEvent event) {
    invoke(cancel, event, null);
  }
  
  public void doCancel(BWidgetEvent event, Context cx) {
    // Clearing the list is how a cancel is told apart from OK. Afterwards getChoosenNetworkName
    // returns null even if an item had been selected.
    this.networkList = null;
    close();
  }
  
  /**
   * Returns null after cancel, before show, or when nothing is selected; otherwise it returns the
   * text of the selected item. The cast holds because show adds only BString items.
   */
  public String getChoosenNetworkName() {
    if(this.networkList == null) {
      return null;
    }
    Object obj = this.networkList.getSelectedItem();
    if(obj == null) {
      return null;
    }
    return ((BString)obj).getString();
  }
  
  /**
   * The framework dispatches invoke(ok, ...) to doOk and invoke(cancel, ...) to doCancel, each
   * with the button's event.
   */
  public static final Action ok = newAction(4, new BWidgetEvent(), null);  
  public static final Action cancel = newAction(4, new BWidgetEvent(), null);
  
  private BList networkList;
  
  public static final Type TYPE = Sys.loadType(BChooseNetworkDialog.class);
  public Type getType() { return TYPE; }
  
  private static final String[] strings;
  static {
    // literals are XOR-encoded with a repeating five-value key
    String[] encoded = { "", "", "", "", "", "", "", "" };
    int[] key = { 107, 56, 103, 100, 8 };
    strings = new String[encoded.length];
    for (int i = 0; i < encoded.length; i++) {
      char[] chars = encoded[i].toCharArray();
      for (int j = 0; j < chars.length; j++) {
        // Positions cycle through the five key values. For example, the character at j = 6 uses
        // key[1], and the one at j = 10 uses key[0].
        chars[j] = (char) (chars[j] ^ key[j % 5]);
      }
      strings[i] = new String(chars).intern();
    }
  }
}
