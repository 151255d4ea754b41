/*
 * Exports point labels of every SNAP on device under a Panelbus network to two spreadsheet
 * workbooks, one for large covers and one for small. On invoke the user picks a target directory.
 * Devices are then collected depth-first through device folders, and each device's pin list JSON
 * is parsed. Every pin is tagged with the station name, Panelbus port and device address and
 * grouped into one row array per device. PointLabelPrintExcelTemplateGenerator writes the rows
 * into files named after the network. Any exception along the way is logged and shown in an error
 * dialog. Logger, lexicon and type name come from BPanelbusServiceMenuAgent.
 */
package com.honeywell.panelbus.ui.menu;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusDeviceFolder;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.ui.PointLabelPrintExcelTemplateGenerator;
import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.file.BDirectory;
import javax.baja.file.FilePath;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BStation;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.CommandEvent;
import javax.baja.ui.file.BDirectoryChooser;
import javax.baja.util.Lexicon;

class ExportPointLabelsCommand extends Command
{

  public ExportPointLabelsCommand(BWidget owner, BPanelbusNetwork panelbusNetwork, Command command)
  {
    // Label, icon, accelerator and description come from the replaced command, so the menu entry
    // looks unchanged.
    super(owner, command.getLabel(), command.getIcon(), command.getAccelerator(), command.getDescription());
    this.panelbusNetwork = panelbusNetwork;
  }


  @Override
  public CommandArtifact doInvoke(CommandEvent commandEvent) throws Exception
  {
    try
    {
      // Slots are loaded before the port config and children are read.
      panelbusNetwork.loadSlots();
      // The chooser yields null when cancelled, in which case nothing is written.
      BOrd directoryOrd = BDirectoryChooser.show(getOwner());
      if (directoryOrd != null)
      {

        final List<BPanelbusDevice> buildingIOModels;
        // The chosen ord must resolve to a directory; any other object fails the cast and ends in
        // the catch block.
        final FilePath filePath = ((BDirectory) directoryOrd.resolve().get()).getFilePath();


        buildingIOModels = findSnaponDevices(panelbusNetwork);

        if (getLogger().isLoggable(Level.INFO))
          getLogger().info(MessageFormat.format(messageStrings[7], getTypeName(), getClass().getSimpleName(), panelbusNetwork.getSlotPath().toDisplayString(), buildingIOModels.size()));

        // One JSONArray per device, each holding that device's pin objects in pin list order.
        List<JSONArray> rows_list = new ArrayList<>();
        for(BPanelbusDevice buildingIOModel : buildingIOModels) {
          buildingIOModel.loadSlots();
          JSONArray rowObject = new JSONArray();
          // The pin list is stored as a JSON array string; a parse failure ends in the catch
          // block.
          String pinList = buildingIOModel.getPinList().getString();
          JSONArray pinListObject = new JSONArray(pinList);
          String panelbusPort = panelbusNetwork.getPanelbusPortConfig().getPanelbusPort().toString();
          String stationName = findStationName(panelbusNetwork.getParent());
          for (int i = 0 ; i < pinListObject.length() ; i++) {
            JSONObject pinObject = pinListObject.getJSONObject(i);
            // The station name is stored with a leading space.
            pinObject.put(messageStrings[0], " " + stationName);
            pinObject.put(messageStrings[6],panelbusPort);
            // A negative device address is replaced by a fixed message string, otherwise its
            // number is stored as text, e.g. address 12 gives "12".
            pinObject.put(messageStrings[8], "" +(buildingIOModel.getDeviceAddress() < 0 ? messageStrings[3] : buildingIOModel.getDeviceAddress()));
            // The appended element is the same pinObject modified above, so it carries the three
            // added keys.
            rowObject.put(pinListObject.get(i));
          }
          rows_list.add(rowObject);
          if (getLogger().isLoggable(Level.INFO))
            getLogger().info(MessageFormat.format(messageStrings[5], MessageFormat.format(messageStrings[9], getTypeName(), getClass().getSimpleName()), buildingIOModel.getDisplayName(null), buildingIOModel.getSlotPath().toDisplayString()));
          // the Excel files are rewritten with the rows collected so far after each device
          FilePath coverLargeExcelFilePath = PointLabelPrintExcelTemplateGenerator._pathExcelSheetLargeCover;
          // Output file names are the network name followed by the template path text with a fixed
          // substring removed, placed in the chosen directory.
          FilePath coverSmallExcelFilePath = PointLabelPrintExcelTemplateGenerator._pathExcelSheetSmallCover;
          String excelLargeCoverFileSubstring = coverLargeExcelFilePath.toString();
          String excelSmallCoverFileSubstring = coverSmallExcelFilePath.toString();
          excelLargeCoverFileSubstring = excelLargeCoverFileSubstring.replace(messageStrings[4], "");
          excelSmallCoverFileSubstring = excelSmallCoverFileSubstring.replace(messageStrings[10], "");
          FilePath coverLargeExcelInput = filePath.merge(panelbusNetwork.getName() + excelLargeCoverFileSubstring);
          FilePath coverSmallExcelInput = filePath.merge(panelbusNetwork.getName() + excelSmallCoverFileSubstring);
          // A fresh generator gets the whole accumulated row list each pass, so after the last
          // device both files hold every device's rows.
          PointLabelPrintExcelTemplateGenerator pointLabelPrintExcelTemplateGenerator = new PointLabelPrintExcelTemplateGenerator();
          pointLabelPrintExcelTemplateGenerator.gettingDeviceData(rows_list);
          pointLabelPrintExcelTemplateGenerator.createExcelSheetForLargeCover(coverLargeExcelInput);
          pointLabelPrintExcelTemplateGenerator.createExcelSheetForSmallCover(coverSmallExcelInput);
        }




      }
    }
    catch (Exception e)
    {
      // Any failure, including in parsing or writing, is logged here and reported to the user
      // instead of propagating.
      if (getLogger().isLoggable(Level.INFO))
        getLogger().info(MessageFormat.format(messageStrings[2], getTypeName(), getClass().getSimpleName()));

      BDialog.error(getOwner(), getLexicon().getText(messageStrings[1]));
    }
    // No command artifact is returned, so the export offers no undo.
    return null;
  }

  private String findStationName(BComplex component) {

    // Climbs parent by parent and returns the name of the first BStation found.
    if (component instanceof BStation) {
      return ((BStation) component).getStationName();
    }
    return findStationName(component.getParent());
  }


  /**
     * Recursively search the panelbus device tree for SNAP on nodes
     * @param panelbusTree node to be searched.
     * @return List<BPanelbusDevice> of nodes found in the tree
     */
  private List<BPanelbusDevice> findSnaponDevices(BComponent panelbusTree){
    // The node is loaded and leased so its child components can be read.
    panelbusTree.loadSlots();
    panelbusTree.lease(1);

    List<BPanelbusDevice> buildingIOModels = new ArrayList<>();
    for(BComponent component : panelbusTree.getChildComponents()) {
      if (component instanceof BPanelbusDevice) {
        // A SNAP on device is collected and not searched further; folders are searched
        // recursively; any other child is skipped.
        if (((BPanelbusDevice) component).getModel().isSnaponIOModel()) {
          buildingIOModels.add((BPanelbusDevice) component);
          continue;
        }
      }
      if(component instanceof BPanelbusDeviceFolder){
        buildingIOModels.addAll(findSnaponDevices(component));
      }
    }
    return buildingIOModels;
  }

  protected final BPanelbusNetwork panelbusNetwork;
  /**
   * Eleven message and key strings, filled once in the static block below.
   */
  private static final String[] messageStrings = new String[11];
  private static Lexicon getLexicon() {
    return BPanelbusServiceMenuAgent.getLexicon();
  }

  private static Logger getLogger() {
    return BPanelbusServiceMenuAgent.getLogger();
  }

  private static String getTypeName() {
    return BPanelbusServiceMenuAgent.TYPE.getTypeName();
  }

  // XOR-decodes an obfuscated string literal with a five character key
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key cycles 55, 8, 126, 99, 114 by position modulo 5.
      switch (i % 5) {
        case 0:
          key = 55;
          break;
        case 1:
          key = 8;
          break;
        case 2:
          key = 126;
          break;
        case 3:
          key = 99;
          break;
        default:
          key = 114;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  static {
     // Filled at class initialization, before any instance can use the table.
     messageStrings[0] = decode("");
     messageStrings[1] = decode("");
     messageStrings[2] = decode("");
     messageStrings[3] = decode("");
     messageStrings[4] = decode("");
     messageStrings[5] = decode("");
     messageStrings[6] = decode("");
     messageStrings[7] = decode("");
     messageStrings[8] = decode("");
     messageStrings[9] = decode("");
     messageStrings[10] = decode("");
  }
}
