/*
 * Drives the HMI workbench views through StationConsole commands against a station in a temporary
 * home. Results are read both from the printed console text and from resolved components. The
 * static helpers station, export, boiler and points are reused by HmiWorkbenchRulesTest, so each
 * takes the console as a parameter. boiler relies on station having run first, because its list
 * names an objectId that export gives Ao1. Panel output goes to the same stream as the console, so
 * one buffer holds all the text the assertions search.
 */
package com.honeywell.honplantcontroller.hmi.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.honplantcontroller.hmi.enums.BHMISyncStatus;
import com.honeywell.honplantcontroller.hmi.view.BFalAssignment;
import com.honeywell.honplantcontroller.hmi.view.BFastAccessList;
import com.honeywell.honplantcontroller.hmi.view.BHonPlantControllerFALHome;
import com.honeywell.platHMI.export.BHonHMIAnalogValueDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.ui.BMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;
import devices.BHMIPanelSimulator;

/** The HMI workbench (008) as the console plays it: fast access list view, device menu, notification handler, export manager. */
class HmiWorkbenchJobsTest {
  /**
   * Both the console and the panel class's static out write here, and the stream autoflushes, so
   * text.toString() shows each line as soon as it is printed.
   */
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final PrintStream print = new PrintStream(text, true);
  private final StationConsole console = new StationConsole(print);
  static final String PANEL = "/Drivers/HMINetwork/Panel";
  static final String TABLE = "/Drivers/HMINetwork/hmiExportTable";
  static final String LISTS = "/Services/HMI/home/fastAccessLists";

  @BeforeEach
  void start() throws Exception {
    System.setProperty("station.home", Files.createTempDirectory("station").toString());
    // out is static, so it is pointed at this test's stream here and set back to System.out in
    // stop; otherwise later tests would print panel text into this test's buffer.
    BHMIPanelSimulator.out = print;
  }

  @AfterEach
  void stop() {
    console.getStation().stopStation();
    BHMIPanelSimulator.out = System.out;
  }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  /** The panel, the HMI network with its device, and the numeric writables Ao1 and Ao2 exported as analog outputs 1 and 2. */
  static void station(StationConsole console) {
    // The order follows the paths: the serial port service must exist before its port is added
    // under it, and the HMI network before its Panel device.
    for (String l : new String[] { "add /Services com.tridium.platSerial.BSerialPortPlatformService SerialPorts",
        "add /Services/SerialPorts devices.BHMIPanelSimulator hmiPort", "set /Services/SerialPorts/hmiPort osPortName hmi",
        "add /Services com.honeywell.platHMI.BHMIPlatformServiceNpsdk HmiPlatform",
        "add /Drivers com.honeywell.platHMI.network.BHMINetwork HMINetwork",
        "add /Drivers/HMINetwork com.honeywell.platHMI.network.device.BHonHMIDevice Panel" })
      console.execute(l);
    // Exports Ao1 as instance 1 and Ao2 as instance 2, giving objectIds 1:1 and 1:2.
    for (int i = 1; i <= 2; i++) export(console, "Ao" + i, i);
  }

  /** A numeric writable exported as the analog output of the instance. */
  static void export(StationConsole console, String name, int instance) {
    // The descriptor uses the point's name as both its slot name and its objectName, and its
    // pointOrd resolves the writable added at the station root.
    for (String l : new String[] { "add / javax.baja.control.BNumericWritable " + name,
        "add " + TABLE + " com.honeywell.platHMI.export.BHMIAnalogOutputDescriptor " + name,
        "set " + TABLE + "/" + name + " objectName " + name, "set " + TABLE + "/" + name + " objectId 1:" + instance,
        "set " + TABLE + "/" + name + " pointOrd station:|slot:/" + name })
      console.execute(l);
  }

  /** The HMI service's list Boiler of Ao1, made by the panel while the lists are in sync, open in the list view. */
  static void boiler(StationConsole console) throws InterruptedException {
    // The 1:1 in the hmi fal command is the objectId that export gave Ao1, and syncStatus is set
    // to inSync before that command runs.
    for (String l : new String[] { "add " + TABLE + " com.honeywell.platHMI.export.BHonHMIDeviceExtDescriptor DeviceExt",
        "add /Services com.honeywell.honplantcontroller.hmi.service.BHonPlantControllerHMI HMI",
        "add /Services/HMI com.honeywell.honplantcontroller.hmi.service.BHonPlantControllerHMISubscriber FalHelper",
        "add /Services javax.baja.user.BUserService UserService", "set " + LISTS + " syncStatus inSync", "hmi fal Boiler 1:1" })
      console.execute(l);
    // The list fills after the command returns, so this polls every 20 ms for up to 250 rounds,
    // about five seconds; if no entry arrives, the view still opens and the later assertions fail.
    for (int i = 0; i < 250 && points(console).length == 0; i++) Thread.sleep(20);
    console.execute("view " + LISTS + "/Boiler com.honeywell.honplantcontroller.hmi.ui.view.BFastAccessListView");
  }

  static BFalAssignment[] points(StationConsole console) {
    Object list = safe(console, LISTS + "/Boiler");
    // A list that cannot be resolved yields an empty array rather than an exception, which lets
    // boiler poll before the list exists.
    return list == null ? new BFalAssignment[0] : ((BFastAccessList)list).getObjectsList().getChildren(BFalAssignment.class);
  }

  private static Object safe(StationConsole console, String path) {
    try {
      return console.resolve(path);
    }
    catch (RuntimeException e) {
      return null;
    }
  }

  /**
   * The assertions compare each assignment's object ord with the point's handle ord, so this
   * returns that form.
   */
  private BOrd ord(String path) { return ((BComponent)console.resolve(path)).getHandleOrd(); }

  @Test
  void fastAccessListViewListsThePointsAndItsDropMoveAndRemoveChangeTheList() throws Exception {
    station(console);
    boiler(console);
    // The list view prints its table, and a single row 0 naming Ao1 confirms the list that boiler
    // made.
    assertTrue(text.toString().contains("content = 1 rows"), text::toString);
    assertTrue(text.toString().contains("0 Ao1 | "), text::toString);
    // Add stops at the chooser's emptied start query: the list stays as it is
    run("cmd Button");
    assertEquals(1, points(console).length);
    // The drop appends Ao2 as row 1, then Button2 with row 1 selected moves it up, giving Ao2
    // before Ao1.
    run("cmd HonHMITable=\"drop /Ao2\"", "cmd Button2 HonHMITable=1");
    assertEquals(ord("/Ao2"), points(console)[0].getObjectOrd());
    assertEquals(ord("/Ao1"), points(console)[1].getObjectOrd());
    // Button1 removes the selected row 1, which is now Ao1, leaving only Ao2.
    run("cmd Button1 HonHMITable=1");
    assertEquals(1, points(console).length);
    assertEquals(ord("/Ao2"), points(console)[0].getObjectOrd());
    // The edits made in the view turn the list home's status from the inSync set in boiler to
    // outOfSync.
    assertEquals(BHMISyncStatus.outOfSync, ((BHonPlantControllerFALHome)console.resolve(LISTS)).getSyncStatus());
  }

  @Test
  void deviceMenuKeepsTheActionItemsAsItsEmptiedItemNameFindsNoFileCommandsToWrap() {
    station(console);
    run("view " + PANEL + " com.honeywell.honplantcontroller.hmi.ui.menu.BHonPlantControllerHMIMenuAgent");
    assertTrue(text.toString().contains("firmwareUpdateHMI = [firmwareUpdateHMI] firmwareUpdateHMI"), text::toString);
    assertTrue(text.toString().contains("getLanguageFileHMI = [getLanguageFileHMI] getLanguageFileHMI"), text::toString);
    BMenuItem firmware = (BMenuItem)console.getShell().getContent().find("firmwareUpdateHMI");
    assertEquals("InvokeAction", firmware.getCommand().getClass().getSimpleName());
  }

  @Test
  void hmiNotificationFindsNoPropertyUnderItsEmptiedNameAndGetsTheDefaultHandling() {
    station(console);
    // The property sheet opens first, so the shell already shows a view when the notification is
    // added and handed to the handler.
    run("view " + PANEL + " com.tridium.workbench.propsheet.BPropertySheet",
        "add / com.honeywell.honplantcontroller.hmi.helper.BHMINotification Notice",
        "view /Notice com.honeywell.honplantcontroller.hmi.ui.helper.BHMINotificationHandler");
    assertTrue(text.toString().contains("dialog info: /Notice"), text::toString);
    // no refresh: the property sheet was printed once, when it opened
    assertEquals(text.toString().indexOf("view propsheet:PropertySheet"), text.toString().lastIndexOf("view propsheet:PropertySheet"));
  }

  @Test
  void exportManagerListsTheExportsNewCreatesADescriptorAndEditRenames() {
    station(console);
    // Av3 is added at the root before the manager opens, so that New can point its ExportOrd at
    // it.
    run("add / javax.baja.control.BNumericWritable Av3",
        "view " + TABLE + " com.honeywell.HMINetwork.hmi.ui.platExport.BPlatExportTableManager");
    assertTrue(text.toString().contains("TargetName | ObjectName | ObjectType | InstanceNumber | TargetOutput | ExportOrd"), text::toString);
    assertTrue(text.toString().contains("0 Ao1 | Ao1 | Analog Output | 1 | Ao1 | station:|slot:/Ao1"), text::toString);
    run("cmd New type=HonHMIAnalogValueDescriptor name=Av3 ExportOrd=station:|slot:/Av3");
    BHonHMIAnalogValueDescriptor av = (BHonHMIAnalogValueDescriptor)console.resolve(TABLE + "/Av3");
    assertEquals("station:|slot:/Av3", av.getPointOrd().toString());
    // The new descriptor becomes row 2 after Ao1 and Ao2, and its ObjectName column is blank.
    assertTrue(text.toString().contains("2 Av3 |  | Analog Value | 4194303 | Av3 | station:|slot:/Av3"), text::toString);
    // Edit on row 1 renames the Ao2 descriptor's slot to Ao2b, while its objectName stays Ao2.
    run("cmd Edit table=1 name=Ao2b");
    assertEquals("Ao2", ((BComponent)console.resolve(TABLE + "/Ao2b")).get("objectName").toString());
    assertFalse(text.toString().contains("dialog error"), text::toString);
  }
}
