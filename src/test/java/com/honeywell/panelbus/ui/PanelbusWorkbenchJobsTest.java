/*
 * Runs the panel-bus workbench views through the station console, which opens views, runs their
 * commands and prints their tables and dialogs into a text buffer. Each test gets its own
 * temporary baja.home, restored afterwards, and builds the network on a simulated bus with bus(),
 * which PanelbusWorkbenchRulesTest shares together with NET and terminals(). Tests drive the
 * device manager's discovery and add/edit commands, the point manager, companion points of
 * floating outputs, the analyzer's frame list, field editors, notification handlers, the network
 * menu and the enhanced wire sheet. Results are checked on the station's components and in the
 * printed output.
 */
package com.honeywell.panelbus.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.config.BPanelbusDeviceConfiguration;
import com.honeywell.panelbus.config.BPanelbusOutputConfig;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.point.BPanelbusProxyExt;

import javax.baja.control.BControlPoint;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import console.StationConsole;

/**
 * The panel-bus workbench jobs (003) run through the station console against the simulated bus:
 * device manager, point manager, analyzer, field editors, notification handlers, point-label menu
 * and the enhanced wire sheet.
 */
class PanelbusWorkbenchJobsTest {
  /**
   * All console output goes here; out() returns it whole and several tests clear it with reset to
   * check only later output.
   */
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));
  static final String NET = "/Drivers/Panelbus";

  private final String home = System.getProperty("baja.home");

  /** A home directory of the test's own (the IO creation config is read from the home). */
  @BeforeEach
  void home(@TempDir File dir) { System.setProperty("baja.home", new File(dir, "home").getPath()); }

  @AfterEach
  void stop() {
    console.getStation().stopStation();
    // A missing original property is cleared instead of being set to null, which
    // System.setProperty does not accept.
    if (home == null) System.clearProperty("baja.home");
    else System.setProperty("baja.home", home);
  }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  private String out() { return text.toString(); }

  private static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
    // 40 polls of 25 ms make one second, so the limit is given in seconds.
    for (int i = 0; i < seconds * 40 && !condition.getAsBoolean(); i++) Thread.sleep(25);
    assertTrue(condition.getAsBoolean());
  }

  /** The simulated bus with a Snap-on relay module, the network and the module's device "Relays". */
  static void bus(StationConsole console) {
    // Builds the same stack as PanelbusJobsTest.bus, but with the bus file that carries the relay
    // module; it is static so the rules test can reuse it on its own console.
    for (String l : new String[] {
        "add /Services com.honeywell.platPanelbus.BPanelbusPlatformServiceNpsdk PanelbusPlatform",
        "add /Services devices.BPanelbusSimulator Bus",
        "set /Services/Bus busFile example/panelbus-snapon.txt",
        "add /Drivers com.honeywell.panelbus.BPanelbusNetwork Panelbus",
        "set " + NET + " discoveryTimeout 50",
        "set " + NET + "/portConfig panelbusPort panelbus1" })
      console.execute(l);
  }

  private void relays() {
    // The relay model takes its address from a different address enum than the other devices.
    run("add " + NET + " com.honeywell.panelbus.BPanelbusDevice Relays",
        "set " + NET + "/Relays model iod8dors",
        "set " + NET + "/Relays address com.honeywell.panelbus.enums.BSnapOnIODeviceAddress:s_address_02");
  }

  /** The device manager on the network, once its discovery has found the bus's three modules. */
  private BPanelbusDeviceManager discovered() throws InterruptedException {
    bus(console);
    // Opens the device manager, which becomes the shell's active view, and starts discovery from
    // it.
    run("view " + NET + " com.honeywell.panelbus.ui.BPanelbusDeviceManager", "cmd Discover");
    BPanelbusDeviceManager manager = (BPanelbusDeviceManager)console.getShell().getActiveView();
    // Discovery runs as a job, so the learn roots are polled for up to 20 s until all three
    // modules are listed.
    await(() -> manager.getLearn().getRoots().length == 3, 20);
    return manager;
  }

  @Test
  void deviceManagerDiscoversAddsAndResetsTheAddressOfAnEditedModel() throws Exception {
    discovered();
    // Adds learn rows 0 and 2; the devices get names built from the model tag and the address
    // ordinal, such as xf8211 and iod8dors2.
    run("cmd Add learnTable=0,2");
    BPanelbusNetwork net = (BPanelbusNetwork)console.resolve(NET);
    BPanelbusDevice io = (BPanelbusDevice)net.get("xf8211"), relays = (BPanelbusDevice)net.get("iod8dors2");
    assertEquals(BPanelbusDeviceModel.xf821, io.getModel());
    assertEquals("address_01", io.getAddress().getTag());
    assertEquals("2.1.0.3", io.getFirmwareVersion());
    assertEquals("100208", relays.getSerialNumber());
    assertEquals("s_address_02", relays.getAddress().getTag());
    // The printed device table marks the added row as existing, with model, address, firmware and
    // serial filled from discovery.
    assertTrue(out().contains("* 0 xf8211 | xf821 | address_01 | 2.1.0.3 | 100021 | false | exists"), out());
    // Changing only the model resets the address to ordinal 0.
    run("cmd Edit table=0 model=xf823");
    assertEquals(BPanelbusDeviceModel.xf823, io.getModel());
    assertEquals(0, io.getAddress().getOrdinal());
    // When model and address change in the same edit, the given address is kept.
    run("cmd Edit table=0 model=xf821 address=address_05");
    assertEquals(BPanelbusDeviceModel.xf821, io.getModel());
    assertEquals("address_05", io.getAddress().getTag());
  }

  @Test
  void learnRowDoubleClickAddsTheModuleAndTheNextDeviceManagerGetsTheLearnedRows() throws Exception {
    BPanelbusDeviceManager first = discovered();
    // Acting on learn row 2 alone adds that module, as its serial shows.
    run("cmd learnTable=2:0");
    assertEquals("100208", ((BPanelbusDevice)((BPanelbusNetwork)console.resolve(NET)).get("iod8dors2")).getSerialNumber());
    // Opening another view and then the device manager again gives a new manager instance, which
    // must still show the three learned rows without another discovery.
    run("view " + NET + " com.honeywell.panelbus.ui.BPanelbusAnalyzerView", "view " + NET + " com.honeywell.panelbus.ui.BPanelbusDeviceManager");
    BPanelbusDeviceManager next = (BPanelbusDeviceManager)console.getShell().getActiveView();
    assertTrue(next != first && next.getLearn().getRoots().length == 3, out());
  }

  @Test
  void pointManagerDiscoveryStopsAtTheEntriesEmptiedNamesAndEditShowsThePointsColumns() throws Exception {
    bus(console);
    relays();
    run("add " + NET + "/Relays/points com.honeywell.panelbus.point.BSnaponIOPanelbusBooleanWritable Pump",
        "set " + NET + "/Relays/points/Pump proxyExt com.honeywell.panelbus.point.BPBSnaponIOBinaryOutputProxyExt",
        "view " + NET + "/Relays/points com.honeywell.panelbus.ui.BPanelbusPointManager",
        "cmd Discover", "wait 1000", "cmd Edit table=0 description=Pump_1");
    BPanelbusPointManager manager = (BPanelbusPointManager)console.getShell().getActiveView();
    // Point discovery on this device ends as a failed job with no entries, yet the table and its
    // edit dialog still work.
    assertEquals("failed", manager.getLearn().getJob().getJobState().getTag());
    assertEquals(0, manager.getLearn().getRoots().length);
    assertTrue(out().contains("config = sheet of clPanelBus:PanelbusNullPointConfig"), out());
    assertTrue(out().contains("0 Pump | SnaponIOPanelbusBooleanWritable | unknown |"), out());
    assertTrue(out().contains("| Pump_1 |"), out());
  }

  /** The addresses of the device's points, with each point's output type, as "address/type". */
  static String terminals(StationConsole console) {
    // Lists the points in the order the device returns them, so the expected strings depend on
    // that order.
    StringBuilder b = new StringBuilder();
    for (BControlPoint p : ((BPanelbusDevice)console.resolve(NET + "/Relays")).getPoints().getPoints()) {
      BPanelbusProxyExt ext = (BPanelbusProxyExt)p.getProxyExt();
      // Each point is written as its address ordinal, a slash and its output-type ordinal,
      // separated by spaces.
      b.append(ext.getPointInfo().getAddress().getOrdinal()).append('/')
        .append(((BPanelbusOutputConfig)ext.getConfig()).getOutputType().getOrdinal()).append(' ');
    }
    return b.toString().trim();
  }

  @Test
  void closeTerminalOfAFloatingOutputMakesMovesAndRemovesItsCompanionPoint() {
    bus(console);
    relays();
    for (String name : new String[] { "Fan", "Damper" }) {
      String p = NET + "/Relays/points/" + name;
      run("add " + NET + "/Relays/points com.honeywell.panelbus.point.BSnaponIOPanelbusBooleanWritable " + name,
          "set " + p + " proxyExt com.honeywell.panelbus.point.BPBSnaponIOBinaryOutputProxyExt",
          "set " + p + "/proxyExt/pointInfo pointType snapOnIORelayOutput",
          "set " + p + "/proxyExt/pointInfo address com.honeywell.panelbus.enums.BPBSnaponIODigitalOutputPointAddress:sio_address_do_0" + (name.equals("Fan") ? 1 : 2),
          "set " + p + "/proxyExt config com.honeywell.panelbus.config.BPBSnaponIOOutputConfig");
    }
    // Output type 12 with close terminal 3 adds a companion point at address 3 of type 10, giving
    // "1/2 2/12 3/10".
    run("set " + NET + "/Relays/points/Damper/proxyExt/config outputType 12",
        "set " + NET + "/Relays/points/Damper/proxyExt/config closeTerminal 3");
    assertEquals("1/2 2/12 3/10", terminals(console));
    // Editing close terminal 5 in the point manager moves the companion from 3 to 5.
    run("view " + NET + "/Relays/points com.honeywell.panelbus.ui.BPanelbusPointManager", "cmd Edit table=1 config/closeTerminal=5");
    assertEquals("1/2 2/12 5/10", terminals(console), out());
    // Close terminal 0 removes the companion, leaving only the two points.
    run("set " + NET + "/Relays/points/Damper/proxyExt/config closeTerminal 0");
    assertEquals("1/2 2/12", terminals(console));
  }

  @Test
  void analyzerListsTheFramesWhileOpenAndClearEmptiesIt() throws Exception {
    bus(console);
    run("view " + NET + " com.honeywell.panelbus.ui.BPanelbusAnalyzerView",
        "invoke " + NET + " sendDebugRequest com.honeywell.panelbus.comm.BPanelbusReadRawValuesRequest");
    BPanelbusAnalyzerView view = (BPanelbusAnalyzerView)console.getShell().getActiveView();
    // The frame arrives asynchronously and is awaited for up to 5 s.
    await(() -> BPanelbusAnalyzerView.getFrameRecords(view).size() == 1, 5);
    run("cmd [refresh]");
    // The output holds both the empty table printed when the view opened and the one-row table
    // printed on refresh.
    assertTrue(out().contains("0 rows") && out().contains("1 rows"), out());
    assertTrue(out().contains("| none |"), out());
    run("cmd Button1");
    assertEquals(0, BPanelbusAnalyzerView.getFrameRecords(view).size());
    // After Button1 the list is empty, and the last table printed shows 0 rows after the last
    // 1-row table; the output ends with the command list.
    assertTrue(out().trim().endsWith("commands: 0 Refresh, 1 Save") && out().lastIndexOf("0 rows") > out().lastIndexOf("1 rows"), out());
  }

  @Test
  void pointAddressEditorStopsInItsConstructorAtAnEmptiedLinkName() {
    bus(console);
    relays();
    run("add " + NET + "/Relays/points com.honeywell.panelbus.point.BSnaponIOPanelbusBooleanWritable Pump",
        "set " + NET + "/Relays/points/Pump proxyExt com.honeywell.panelbus.point.BPBSnaponIOBinaryOutputProxyExt",
        "view " + NET + "/Relays/points/Pump/proxyExt/pointInfo/address com.honeywell.panelbus.fe.BPanelbusPointAddressFE");
    // Opening the editor fails already in its constructor, and the console prints the error.
    assertTrue(out().contains("error: javax.baja.sys.BajaRuntimeException: cannot make an instance of clPanelBus:PanelbusPointAddressFE"), out());
  }

  @Test
  void notificationHandlersReadLedSettingsShowTheMessageAndRefresh() {
    bus(console);
    // The IO default configuration tool is invoked before the notifications, so the configuration
    // they read exists.
    run("view / com.honeywell.iocreation.ui.BIODefaultConfigurationTool", "cmd Invoke",
        "add / com.honeywell.panelbus.config.BPanelBusIOLedReadNotification LedRead",
        "set /LedRead currentOrdValue slot:" + NET,
        "add /LedRead javax.baja.sys.BString host",
        "set /LedRead host station:|",
        "view /LedRead com.honeywell.panelbus.ui.BPanelBusIOLedReadNotificationHandler",
        "add / com.honeywell.panelbus.util.BPanelbusMessageNotification Msg",
        "set /Msg message Module 2 replaced",
        "view /Msg com.honeywell.panelbus.ui.BPanelbusMessageNotificationHandler",
        "view " + NET + " com.honeywell.panelbus.ui.BPanelbusAnalyzerView",
        "add / com.honeywell.panelbus.util.BPanelbusNotification Refresh",
        "set /Refresh notifyType refresh",
        "view /Refresh com.honeywell.panelbus.utils.BPanelbusNotificationHandler");
    BPanelbusDeviceConfiguration config = ((BPanelbusNetwork)console.resolve(NET)).getPanelbusDeviceConfiguration();
    // The LED-read handler sets the network's flag to read and update the IO LED settings.
    assertTrue(config.getReadAndUpdateIOLedSettings(), out());
    assertTrue(out().contains("dialog message: Module 2 replaced"), out());
    // Only the output after the refresh notification is handled is checked, so the analyzer view
    // opened earlier does not count.
    String afterRefresh = out().substring(out().indexOf("handling clPanelBus:PanelbusNotification"));
    assertTrue(afterRefresh.contains("view clPanelBus:PanelbusAnalyzerView on /Drivers/Panelbus"), afterRefresh);
  }

  @Test
  void networkMenuKeepsItsCreatePointLabelsItemAsTheAgentsItemNameIsEmptied() {
    bus(console);
    run("view " + NET + " com.honeywell.panelbus.ui.menu.BPanelbusServiceMenuAgent");
    // The menu still shows the createPointLabels item under that name.
    assertTrue(out().contains("createPointLabels = [createPointLabels] createPointLabels"), out());
  }

  @Test
  void enhancedWireSheetStopsAnAddedPanelbusPointAtTheLicenceCheck() {
    bus(console);
    relays();
    run("view " + NET + "/Relays/points com.honeywell.iocreation.ui.BEnhancedWireSheet",
        "add " + NET + "/Relays/points com.honeywell.panelbus.point.BSnaponIOPanelbusBooleanWritable Valve");
    // The sheet shows an error dialog naming the added point.
    assertTrue(out().contains("dialog error: \nadded " + NET + "/Relays/points/Valve"), out());
    // No reference point is created for it.
    assertFalse(out().contains("PanelbusRefBooleanWritable"), out());
  }
}
