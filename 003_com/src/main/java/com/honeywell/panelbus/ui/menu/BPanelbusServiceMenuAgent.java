/*
 * Adds a point label export to the Workbench menu of a Panelbus network. doMakeMenu lets the
 * superclass build the usual menu, looks up one named item and its first submenu, and finds the
 * entry whose text equals the display name of the network's createPointLabels action. That entry
 * keeps its look but gets an ExportPointLabelsCommand bound to the network. The logger and lexicon
 * held here are shared with that command class through package-level accessors.
 */
package com.honeywell.panelbus.ui.menu;

import com.honeywell.panelbus.BPanelbusNetwork;
import com.tridium.workbench.nav.BComponentMenuAgent;

import java.util.logging.Logger;

import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraSingleton;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.BMenuItem;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;

/**
 * PanelbusServiceMenuAgent acts on the Panelbus network and replaces its create point labels
 * command with one that exports point labels of the SNAP on devices to Excel files.
 */
@NiagaraType(agent = @AgentOn(types = "clPanelBus:PanelbusNetwork"))
@NiagaraSingleton
public class BPanelbusServiceMenuAgent
       extends  BComponentMenuAgent
{
  private static final String menuItemName = decode("");
  public final static BPanelbusServiceMenuAgent INSTANCE       = new BPanelbusServiceMenuAgent();
  public final static Type                      TYPE           = Sys.loadType(BPanelbusServiceMenuAgent.class);
   /**
    * Lexicon keyed by this agent's class; ExportPointLabelsCommand reads its error text through
    * getLexicon.
    */
   private final static Lexicon                lexicon        = Lexicon.make(TYPE.getTypeClass());
  private final static Logger                   logger         = Logger.getLogger(decode(""));
  @Override
  public Type getType()
  {
    return TYPE;
  }

  @Override
  protected BMenu doMakeMenu(BWidget owner, BObject target, Context cx)
  {
    BMenu menu = super.doMakeMenu(owner, target, cx);



    BComponent component = null;


      // A component space stands for its root component; any other target is cast to a component
      // directly.
      if (target instanceof BComponentSpace agentTarget ) {
          component = agentTarget.getRootComponent();
      } else {
          component = (BComponent) target;
      }


      // The menu is returned unchanged for components other than a Panelbus network, and below
      // when the named item or its submenu is absent.
      if (!(component instanceof BPanelbusNetwork)) {
          return menu;
      }

      BPanelbusNetwork panelbusNetwork = (BPanelbusNetwork) component;
      BMenuItem child = (BMenuItem)menu.get(menuItemName);

      if (null == child) {
          return menu;
      }


      // Only the first submenu under the named item is searched.
      BMenu[] children = child.getChildren(BMenu.class);

      if (children.length == 0) {
          return menu;
      }


      // Items are matched by visible text against the default display name taken with a null
      // context, so a localized item text would not match.
      String createPointLabels = BPanelbusNetwork.createPointLabels.getDefaultDisplayName(null);
          BMenuItem[] menuItems = children[0].getMenuItems();
          int length = menuItems.length;

          for(int i = 0; i < length; ++i) {
              BMenuItem itemMenu = menuItems[i];
              if (createPointLabels.equals(itemMenu.getText())) {
                  // Every matching item is replaced; the new command copies label, icon,
                  // accelerator and description from the one it replaces.
                  itemMenu.setCommand(new ExportPointLabelsCommand(owner, panelbusNetwork, itemMenu.getCommand()));
              }
          }



    return menu;
  }


  static Logger getLogger() {
    return logger;
  }

  static Lexicon getLexicon() {
    return lexicon;
  }

  // XOR-decodes an obfuscated string literal with a five character key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key cycles with the character position, e.g. index 7 gives 7 % 5 = 2 and key 23, so
      // every fifth character reuses a key.
      switch (i % 5) {
        case 0:
          key = 33;
          break;
        case 1:
          key = 65;
          break;
        case 2:
          key = 23;
          break;
        case 3:
          key = 40;
          break;
        default:
          key = 111;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning lets equal decoded strings share one instance.
    return new String(chars).intern();
  }
}
