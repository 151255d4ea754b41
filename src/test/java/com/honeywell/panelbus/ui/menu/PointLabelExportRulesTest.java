/*
 * Exports point labels from a panel-bus network and checks the two .xls workbooks this produces,
 * reading them with Apache POI's HSSF classes. The test builds the station through a console and
 * gives one relay device two outputs. It answers the export dialog through preset entries and runs
 * the export command. It then opens the two files in name order: the first has a header row and
 * one row per point, and the second has label cells only.
 */
package com.honeywell.panelbus.ui.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;

import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.BPanelbusNetwork;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.learn.BPanelbusPointEntry;
import com.honeywell.panelbus.ui.BPanelbusPointManager;

import javax.baja.ui.BDialog;
import javax.baja.ui.Command;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import console.StationConsole;

/**
 * The point-label export command: the Snap-on devices' pins go into the large and the small cover
 * Excel files in the directory chosen; the station name, port and address go under the emptied key.
 */
class PointLabelExportRulesTest {
  /**
   * The console prints into this buffer, so its output stays out of the real standard output.
   */
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));
  /**
   * Read once per test instance, before any test sets it, so the teardown can put back whatever
   * value the JVM started with.
   */
  private final String home = System.getProperty("baja.home");
  private File homeDir;
  private static final String NET = "/Drivers/Panelbus";

  /**
   * Each test gets a fresh JUnit temporary directory, and the station's home is pointed at a
   * subdirectory of it, so the exported files land somewhere the test can list.
   */
  @BeforeEach
  void home(@TempDir File dir) {
    homeDir = new File(dir, "home");
    System.setProperty("baja.home", homeDir.getPath());
  }

  @AfterEach
  void stop() {
    // The station has to be stopped before the property is restored, and a null saved value has to
    // be cleared rather than set. Without this, a later test would see this test's temporary home.
    console.getStation().stopStation();
    if (home == null) System.clearProperty("baja.home");
    else System.setProperty("baja.home", home);
  }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  @Test
  void snapOnDevicesPinsGoIntoTheLargeAndSmallCoverFiles() throws Exception {
    // Only Relays is given a model and an address; IO1 is left at its defaults.
    run("add /Drivers com.honeywell.panelbus.BPanelbusNetwork Panelbus",
        "set " + NET + "/portConfig panelbusPort panelbus1",
        "add " + NET + " com.honeywell.panelbus.BPanelbusDevice IO1",
        "add " + NET + " com.honeywell.panelbus.BPanelbusDevice Relays",
        "set " + NET + "/Relays model iod8dors",
        "set " + NET + "/Relays address com.honeywell.panelbus.enums.BSnapOnIODeviceAddress:s_address_02");
    BPanelbusDevice relays = (BPanelbusDevice)console.resolve(NET + "/Relays");
    // Two relay outputs, at addresses 1 and 2 of the iod8dors model, are added under the base name
    // "Pump".
    new BPanelbusPointManager(relays, console.getShell(), relays.getPoints(), true).addPoints(new BPanelbusPointEntry[] {
      new BPanelbusPointEntry(BPanelbusPointType.snapOnIORelayOutput, 1, BPanelbusDeviceModel.iod8dors),
      new BPanelbusPointEntry(BPanelbusPointType.snapOnIORelayOutput, 2, BPanelbusDeviceModel.iod8dors) }, "Pump");
    // The directory named in the dialog entry is created under the temporary home first, and the
    // test then expects the files there.
    new File(homeDir, "labels").mkdirs();
    // BDialog reads its answers from this map instead of asking a user, so the export runs without
    // interaction.
    BDialog.setEntries(Map.of("directory", "labels"));
    new ExportPointLabelsCommand(console.getShell(), (BPanelbusNetwork)console.resolve(NET), new Command(null, "createPointLabels")).invoke();
    File[] files = new File(homeDir, "labels").listFiles();
    // listFiles gives no fixed order, so the files are sorted by name before index 0 is taken as
    // the large cover file.
    Arrays.sort(files);
    assertEquals(2, files.length, Arrays.toString(files));
    assertTrue(files[0].getName().startsWith("Panelbus") && files[0].getName().endsWith("PointLabelsLargeCover.xls"), files[0].getName());
    try (FileInputStream in = new FileInputStream(files[0]); HSSFWorkbook book = new HSSFWorkbook(in)) {
      Row header = book.getSheetAt(0).getRow(0);
      assertEquals("", header.getCell(0).getStringCellValue());
      assertEquals("label", header.getCell(1).getStringCellValue());
      // Three physical rows are one header row plus two more, one for each point added above.
      assertEquals(3, book.getSheetAt(0).getPhysicalNumberOfRows());
      // The first cell of a data row holds the device address as a string; the second holds the
      // label.
      assertEquals(String.valueOf(relays.getDeviceAddress()), book.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
      assertEquals("Pump", book.getSheetAt(0).getRow(1).getCell(1).getStringCellValue());
    }
    try (FileInputStream in = new FileInputStream(files[1]); HSSFWorkbook book = new HSSFWorkbook(in)) {
      // This file has no header, so its only row, row 0, already holds a label.
      assertEquals(1, book.getSheetAt(0).getPhysicalNumberOfRows());
      assertEquals("Pump", book.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
    }
  }
}
