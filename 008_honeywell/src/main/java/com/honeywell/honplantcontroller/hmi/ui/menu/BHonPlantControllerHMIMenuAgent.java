/*
 * Builds the context menu for HMI device components, starting from the default component menu. It
 * adjusts the first sub-menu under a named item: the firmware update and language file entries get
 * replacement commands built from their original commands. The notify-changes entry is enabled
 * only if the device reports an HMI as present. It also reads a file's ident for
 * AbstractFileCommand and gives the commands in this package the module lexicon and logger. The
 * public alwaysUseComponent flag changes both target resolution and how many sub-menu items are
 * visited.
 */
package com.honeywell.honplantcontroller.hmi.ui.menu;

import com.honeywell.platHMI.network.device.BHonHMIDevice;
import com.tridium.workbench.nav.BComponentMenuAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import javax.baja.file.BIFile;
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
import javax.baja.ui.Command;
import javax.baja.util.Lexicon;

/**
 *
 * Context menu agent for HMI devices
 *
 */
@NiagaraType(agent = @AgentOn(types = { "honPlantControllerHMI:HonHMIDevice" }))
@NiagaraSingleton
public class BHonPlantControllerHMIMenuAgent
  extends BComponentMenuAgent
{
  // Shared instance for the agent declared as a Niagara singleton.
  public static final BHonPlantControllerHMIMenuAgent INSTANCE = new BHonPlantControllerHMIMenuAgent();

  public static final Type TYPE = Sys.loadType(BHonPlantControllerHMIMenuAgent.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Configure the context menu item.
   */
  @Override
  protected BMenu doMakeMenu(BWidget widget, BObject target, Context cx)
  {
    BComponent hmiDevice;
    BMenuItem actionItem;
    BMenu[] subMenus;
    boolean isFwFromFile; //true if the HMI firmware comes from the file system

    // Retrieve default menu and return it if the target is not an HMI device.
    BMenu resultMenu = super.doMakeMenu(widget, target, cx);

    // For a component space, the space's root component is the candidate device.
    if (target instanceof BComponentSpace) {
      hmiDevice = ((BComponentSpace)target).getRootComponent();
      if (alwaysUseComponent) hmiDevice = (BComponent) target;
    } else {
      hmiDevice = (BComponent) target;
    }

    // Any other target gets the default menu unchanged.
    if (!(hmiDevice instanceof BHonHMIDevice)) return resultMenu;

    BHonHMIDevice hmiDeviceCmp = (BHonHMIDevice)hmiDevice;
    actionItem = (BMenuItem) resultMenu.get(menuItemName);
    if (null != actionItem)
    {
      subMenus = (BMenu[]) actionItem.getChildren(BMenu.class);
      // With no sub-menu under the item, there is nothing to replace.
      if (subMenus.length == 0)
      { // short-circuit
        return resultMenu;
      }

      isFwFromFile = hmiDeviceCmp.getHMIFirmwareFromFileSystem();
      // Display names of the sub-menu items to wrap or enable
      String firmwareUpdate  = hmiDeviceCmp.firmwareUpdateHMI.getDefaultDisplayName(null);
      String fileLabelFirmwareUpdate = hmiDeviceCmp.getLanguageFileHMI.getDefaultDisplayName(null);
      String labelUpdateAll  = hmiDeviceCmp.notifyChangesToHMI.getDefaultDisplayName(null);

      Command cmdItem;
      // Items are matched by exact equality of their text with the default display names read
      // above, so an item whose text differs is left untouched.
      for(BMenuItem aSubMenuItem : subMenus[0].getMenuItems())
      {
        String currentMenuLabel = aSubMenuItem.getText();
        if(firmwareUpdate.equals(currentMenuLabel))
        {
          // The replacement is created from the item's existing command and the file-system
          // firmware flag read above.
          cmdItem = new b(widget, hmiDeviceCmp,
            aSubMenuItem.getCommand(), isFwFromFile);
          aSubMenuItem.setCommand(cmdItem);
          // Normally a match moves on to the next item. With alwaysUseComponent, the remaining
          // label checks also run on this item.
          if (!alwaysUseComponent) continue;
        }
        if(fileLabelFirmwareUpdate.equals(currentMenuLabel))
        {
          cmdItem = new c(widget, hmiDeviceCmp,
            aSubMenuItem.getCommand());
          aSubMenuItem.setCommand(cmdItem);
          if (!alwaysUseComponent) continue;
        }
        if(labelUpdateAll.equals(currentMenuLabel))
        {
          // The enabled state is fixed when the menu is built, from isHMIPresent at that moment.
          aSubMenuItem.setEnabled(hmiDeviceCmp.isHMIPresent().getBoolean());
        }
        // With the flag set, only the first sub-menu item is examined.
        if (alwaysUseComponent) break;
      }
    }
    return resultMenu;
  }

  protected static String getFileIdent(BIFile hmiFwBundle)
    throws IOException
  {
    try (InputStream is = hmiFwBundle.getInputStream())
    {
      // Skips the first 256 bytes and passes bytes 256 to 295 to BHonHMIDevice.getFileIdent. A
      // skip of fewer than 256 bytes, or a single read that returns fewer than 40 bytes, yields an
      // empty ident.
      if (is.skip(256) < 256) return "";

      byte[] version = new byte[40];
      if (is.read(version) < 40) return "";
      return BHonHMIDevice.getFileIdent(version);
    }
    catch (IOException e)
    {
      throw e;
    }
  }

  // Used by AbstractFileCommand for its dialog texts and warning log entries.
  static Lexicon lexicon()
  {
    return LEXICON;
  }

  static Logger logger()
  {
    return LOGGER;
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
        case 0: mask = 24; break;
        case 1: mask = 27; break;
        case 2: mask = 101; break;
        case 3: mask = 76; break;
        default: mask = 119; break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  private static final Logger LOGGER = Logger.getLogger(decode(""));
  // Relies on TYPE, which the textual order of static initializers sets before this line runs.
  private static final Lexicon LEXICON = Lexicon.make(TYPE.getTypeClass());

  /*
   * If true, a component space target is used itself instead of its
   * root component, and only the first sub-menu item is processed.
   */
  public static boolean alwaysUseComponent = false;

  private static final String menuItemName = decode("");
}
