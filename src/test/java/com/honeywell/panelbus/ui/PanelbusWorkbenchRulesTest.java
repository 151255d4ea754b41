/*
 * Checks the rules behind the panel-bus workbench jobs directly on their classes, with a station
 * built by PanelbusWorkbenchJobsTest.bus. Point managers are made directly on a device's points,
 * which lets the tests ask which extension and point types the learn side offers for an IO type
 * and model, and add points from entries. The other tests cover the close terminal check in edits,
 * the analyzer's frame limit, pause toggle and text export, the level editor's constructor, the
 * Excel writer and which notification type refreshes the open view. A temporary baja.home per test
 * keeps files and IO creation config apart.
 */
package com.honeywell.panelbus.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.analyzer.BPanelbusFrameRecord;
import com.honeywell.panelbus.config.BPBSnaponIOOutputConfig;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointAddress;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.fe.BPanelbusLevelFE;
import com.honeywell.panelbus.learn.BPanelbusPointEntry;
import com.honeywell.panelbus.point.BPanelbusProxyExt;
import com.honeywell.panelbus.ui.manager.PanelbusMgrTypeInfo;
import com.honeywell.panelbus.ui.menu.FileWriterUtil;

import javax.baja.control.BControlPoint;
import javax.baja.file.ExportOp;
import javax.baja.file.FilePath;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.workbench.mgr.MgrTypeInfo;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import console.StationConsole;

/**
 * The rules the panel-bus workbench jobs rest on: the point types offered, points made from
 * entries, the snap-on close terminal check, the analyzer's list, capture and export, the level
 * editor, the Excel file writer and the refresh notification's type.
 */
class PanelbusWorkbenchRulesTest {
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));
  /**
   * Same network path as the jobs test, so its static helpers find the components.
   */
  private static final String NET = PanelbusWorkbenchJobsTest.NET;

  private final String home = System.getProperty("baja.home");

  /** A home directory of the test's own (the IO creation config is read from the home). */
  @BeforeEach
  void home(@TempDir File dir) { System.setProperty("baja.home", new File(dir, "home").getPath()); }

  @AfterEach
  void stop() {
    console.getStation().stopStation();
    if (home == null) System.clearProperty("baja.home");
    else System.setProperty("baja.home", home);
  }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  private String out() { return text.toString(); }

  private BPanelbusDevice device(String name, String model, String address) {
    // The address argument carries its own enum class name, so one helper serves both address
    // kinds.
    run("add " + NET + " com.honeywell.panelbus.BPanelbusDevice " + name,
        "set " + NET + "/" + name + " model " + model,
        "set " + NET + "/" + name + " address com.honeywell.panelbus.enums." + address);
    return (BPanelbusDevice)console.resolve(NET + "/" + name);
  }

  private BPanelbusPointManager manager(BPanelbusDevice device) {
    // Made directly on the device's point container instead of being opened as a view, so no
    // console view is needed.
    return new BPanelbusPointManager(device, console.getShell(), device.getPoints(), true);
  }

  /** Each offered type as "extension type/point type". */
  private static List<String> offered(BPanelbusPointManager manager, BPanelbusPointType type, BPanelbusDeviceModel model) {
    List<String> out = new ArrayList<>();
    // Asks the learn side which types it offers for an entry of the given IO type at address 1 and
    // model.
    for (MgrTypeInfo t : manager.getLearn().toTypes(new BPanelbusPointEntry(type, 1, model))) {
      PanelbusMgrTypeInfo p = (PanelbusMgrTypeInfo)t;
      // The extension's type name comes first, as the expected lists show.
      out.add(p.getExtTypeInfo().getTypeName() + "/" + p.getPointTypeInfo().getTypeName());
    }
    return out;
  }

  @Test
  void pointTypesOfferedFollowTheIoTypeAndTheDeviceModel() {
    PanelbusWorkbenchJobsTest.bus(console);
    BPanelbusPointManager xf821 = manager(device("IO1", "xf821", "BPanelbusDeviceAddress:address_01"));
    BPanelbusPointManager xf830 = manager(device("IO2", "xf830", "BPanelbusDeviceAddress:address_02"));
    BPanelbusPointManager snapOn = manager(device("Relays", "iod8dors", "BSnapOnIODeviceAddress:s_address_02"));
    assertEquals(List.of("PanelbusAnalogInputProxyExt/PanelbusNumericPoint", "PanelbusBinaryInputProxyExt/PanelbusBooleanPoint"),
      offered(xf821, BPanelbusPointType.analogInput, BPanelbusDeviceModel.xf821));
    // The count alone is checked for xf830 inputs; only the outputs have fixed lists.
    assertEquals(2, offered(xf830, BPanelbusPointType.analogInput, BPanelbusDeviceModel.xf830).size());
    assertEquals(List.of("PanelbusVoltageOutputProxyExt/PanelbusNumericWritable", "PanelbusBinaryOutputProxyExt/PanelbusBooleanWritable"),
      offered(xf830, BPanelbusPointType.analogOutput, BPanelbusDeviceModel.xf830));
    // The same analog output type gives three choices on xf821 but two on xf830.
    assertEquals(3, offered(xf821, BPanelbusPointType.analogOutput, BPanelbusDeviceModel.xf821).size());
    assertEquals(List.of("PBSnaponIOVoltageOutputProxyExt/SnaponIOPanelbusNumericWritable", "PBSnaponIOCurrentOutputProxyExt/SnaponIOPanelbusNumericWritable",
        "PBSnaponIOModulatingOutputProxyExt/SnaponIOPanelbusNumericWritable", "PBSnaponIOBinaryOutputProxyExt/SnaponIOPanelbusBooleanWritable"),
      offered(snapOn, BPanelbusPointType.snapOnIOAnalogOutput, BPanelbusDeviceModel.iod8dors));
    assertEquals(List.of("PBSnaponIOBinaryOutputProxyExt/SnaponIOPanelbusBooleanWritable", "PBSnaponIOModulatingOutputProxyExt/SnaponIOPanelbusNumericWritable"),
      offered(snapOn, BPanelbusPointType.snapOnIORelayOutput, BPanelbusDeviceModel.iod8dors));
    assertEquals(List.of("PanelbusBinaryOutputProxyExt/PanelbusBooleanWritable"), offered(xf821, BPanelbusPointType.relayOutput, BPanelbusDeviceModel.xf821));
    assertEquals(2, offered(xf821, BPanelbusPointType.digitalInput, BPanelbusDeviceModel.xf821).size());
    // Universal input/output offers 7 types and universal input 3 on the relay model.
    assertEquals(7, offered(snapOn, BPanelbusPointType.universalInputOutput, BPanelbusDeviceModel.iod8dors).size());
    assertEquals(3, offered(snapOn, BPanelbusPointType.universalInput, BPanelbusDeviceModel.iod8dors).size());
    // The unknown type offers nothing.
    assertEquals(0, offered(xf821, BPanelbusPointType.unknown, BPanelbusDeviceModel.xf821).size());
  }

  @Test
  void entriesBecomePointsWithExtensionConfigFacetsAndTheGivenThenDefaultNames() {
    PanelbusWorkbenchJobsTest.bus(console);
    BPanelbusDevice relays = device("Relays", "iod8dors", "BSnapOnIODeviceAddress:s_address_02");
    // Both entries get the name "Pump"; the second becomes "_2" instead.
    BControlPoint[] points = manager(relays).addPoints(new BPanelbusPointEntry[] {
      new BPanelbusPointEntry(BPanelbusPointType.snapOnIORelayOutput, 1, BPanelbusDeviceModel.iod8dors),
      new BPanelbusPointEntry(BPanelbusPointType.snapOnIORelayOutput, 2, BPanelbusDeviceModel.iod8dors) }, "Pump");
    assertEquals(2, points.length, out());
    assertEquals("Pump", points[0].getName());
    assertEquals("_2", points[1].getName());
    BPanelbusProxyExt ext = (BPanelbusProxyExt)points[1].getProxyExt();
    assertEquals("PBSnaponIOBinaryOutputProxyExt", ext.getType().getTypeName());
    assertTrue(ext.getConfig() instanceof BPBSnaponIOOutputConfig);
    // Address ordinal 2 comes from the second entry.
    assertEquals(2, ext.getPointInfo().getAddress().getOrdinal());
    // The points are added to the device's points container.
    assertEquals(relays.getPoints(), points[0].getParent());
  }

  @Test
  void snapOnFloatingOutputSavesWithAFreeCloseTerminalAndIsRefusedOnATakenOneOrAsTheCloseTerminal() throws Exception {
    PanelbusWorkbenchJobsTest.bus(console);
    BPanelbusDevice relays = device("Relays", "iod8dors", "BSnapOnIODeviceAddress:s_address_02");
    BControlPoint[] points = manager(relays).addPoints(new BPanelbusPointEntry[] {
      new BPanelbusPointEntry(BPanelbusPointType.snapOnIORelayOutput, 1, BPanelbusDeviceModel.iod8dors),
      new BPanelbusPointEntry(BPanelbusPointType.snapOnIORelayOutput, 2, BPanelbusDeviceModel.iod8dors) }, "Pump");
    BPBSnaponIOOutputConfig valve = (BPBSnaponIOOutputConfig)((BPanelbusProxyExt)points[1].getProxyExt()).getConfig();
    // Close terminal 1 is the first point's own address, so the next edit must be refused as
    // taken.
    BPBSnaponIOOutputConfig.applyTerminalIndex(valve, 1);
    // Floating output type on the second point, so its close terminal is checked.
    valve.setOutputType(BDynamicEnum.make(BPBSnaponIOOutputConfig.FLOATING_DO, valve.getOutputType().getRange()));
    run("view " + NET + "/Relays/points com.honeywell.panelbus.ui.BPanelbusPointManager", "cmd Edit table=0,1");
    assertTrue(out().contains("closeTerminal.taken"), out());
    // Moves the close terminal to free address 3; the edit below then saves without error.
    BPBSnaponIOOutputConfig.applyTerminalIndex(valve, 3);
    // Resets the output so only the next edit's output is checked.
    text.reset();
    run("cmd Edit table=0,1 description=Relay");
    assertFalse(out().contains("dialog error"), out());
    assertEquals("Relay", ((BPanelbusProxyExt)points[1].getProxyExt()).getDescription());
    text.reset();
    // Asking for close terminal 1 again is refused, and the terminals stay "1/0 2/12 3/10".
    run("cmd Edit table=1 config/closeTerminal=1 description=Floor");
    assertTrue(out().contains("closeTerminal.taken"), out());
    assertEquals("1/0 2/12 3/10", PanelbusWorkbenchJobsTest.terminals(console));
    // Close terminal 5 moves the companion to 5; the first point is then switched to output type
    // 12 as well.
    run("cmd Edit table=1 config/closeTerminal=5",
        "set " + NET + "/Relays/points/Pump/proxyExt/config outputType 12");
    assertEquals("1/12 2/12 5/10", PanelbusWorkbenchJobsTest.terminals(console));
    text.reset();
    // Terminal 5 is already the second point's close terminal, so the first point cannot take it.
    run("cmd Edit table=0 config/closeTerminal=5");
    assertTrue(out().contains("closeTerminal.taken"), out());
    // A point whose own output type is CLOSE_TERMINAL cannot be saved through an edit.
    valve.setOutputType(BDynamicEnum.make(BPBSnaponIOOutputConfig.CLOSE_TERMINAL, valve.getOutputType().getRange()));
    text.reset();
    run("cmd Edit table=1 description=Close");
    assertTrue(out().contains("dialog error"), out());
  }

  private BPanelbusFrameRecord frame(String tag) {
    // Only tag and hex are set; the other fields keep their defaults.
    BPanelbusFrameRecord r = new BPanelbusFrameRecord();
    r.setMsgTag(tag);
    r.setHex("01 02");
    return r;
  }

  @Test
  void analyzerKeepsTheLastFramesUpToTheLimitIgnoresThemWhenToggledAndExportsEachField() throws Exception {
    PanelbusWorkbenchJobsTest.bus(console);
    BPanelbusNetwork net = (BPanelbusNetwork)console.resolve(NET);
    // With a limit of 2 the view keeps the last two frames.
    run("set " + NET + " viewLogLimit 2", "view " + NET + " com.honeywell.panelbus.ui.BPanelbusAnalyzerView");
    BPanelbusAnalyzerView view = (BPanelbusAnalyzerView)console.getShell().getActiveView();
    for (String tag : new String[] { "a", "b", "c" }) net.fireDispatchFrame(frame(tag));
    // Frames a, b and c are sent, so a is dropped and b is first.
    assertEquals(2, BPanelbusAnalyzerView.getFrameRecords(view).size());
    assertEquals("b", ((BPanelbusFrameRecord)BPanelbusAnalyzerView.getFrameRecords(view).get(0)).getMsgTag());

    ByteArrayOutputStream file = new ByteArrayOutputStream();
    new BPanelbusAnalyzerViewExporter().export(new ExportOp(view, file));
    // The -1 limit keeps empty trailing strings, so the blank line after the last record is
    // counted.
    String[] lines = file.toString(StandardCharsets.UTF_8).split("\n", -1);
    int fields = new BPanelbusFrameRecord().getFrozenPropertiesArray().length;
    // Each record is one line per property plus a blank line: two records give 2 × (fields + 1)
    // lines, plus the empty string after the final newline.
    assertEquals(2 * (fields + 1) + 1, lines.length);
    assertEquals("msgTagb", lines[2]);
    // The line after the first record's fields is the blank separator.
    assertEquals("", lines[fields]);

    // After the toggle a new frame is ignored, so the second entry is still c.
    run("cmd ToggleButton");
    net.fireDispatchFrame(frame("d"));
    assertEquals("c", ((BPanelbusFrameRecord)BPanelbusAnalyzerView.getFrameRecords(view).get(1)).getMsgTag());
  }

  @Test
  void levelEditorStopsInItsConstructorAtAnEmptiedName() {
    assertThrows(RuntimeException.class, BPanelbusLevelFE::new);
  }

  @Test
  void excelFileWriterWritesANewFileAndOverwritesAnOldOne() throws Exception {
    // The directory lies under the home set for this test, so each run starts without files from
    // other tests.
    File dir = new File(Sys.getNiagaraHome(), "writer");
    dir.mkdirs();
    File file = new File(dir, "new.xls");
    // Deleting first makes the first write create a new file.
    file.delete();
    HSSFWorkbook book = new HSSFWorkbook();
    book.createSheet("one").createRow(0).createCell(0).setCellValue("label");
    // The "^" path resolves under the home, as reading the same file back shows.
    FileWriterUtil.writeFile(book, new FilePath("^writer/new.xls"));
    try (FileInputStream in = new FileInputStream(file); HSSFWorkbook read = new HSSFWorkbook(in)) {
      assertEquals("label", read.getSheet("one").getRow(0).getCell(0).getStringCellValue());
    }
    book.getSheet("one").getRow(0).getCell(0).setCellValue("again");
    // A second write to the same path replaces the content.
    FileWriterUtil.writeFile(book, new FilePath("^writer/new.xls"));
    try (FileInputStream in = new FileInputStream(file); HSSFWorkbook read = new HSSFWorkbook(in)) {
      assertEquals("again", read.getSheet("one").getRow(0).getCell(0).getStringCellValue());
    }
  }

  @Test
  void onlyARefreshNotificationRefreshesTheOpenView() {
    PanelbusWorkbenchJobsTest.bus(console);
    run("view " + NET + " com.honeywell.panelbus.ui.BPanelbusAnalyzerView",
        "add / com.honeywell.panelbus.util.BPanelbusNotification Other",
        "set /Other notifyType reload");
    // Clears the output so the analyzer view opened above is not seen in the check.
    text.reset();
    run("view /Other com.honeywell.panelbus.utils.BPanelbusNotificationHandler");
    // A notification of type reload does not reopen the analyzer view.
    assertFalse(out().contains("view clPanelBus:PanelbusAnalyzerView"), out());
  }
}
