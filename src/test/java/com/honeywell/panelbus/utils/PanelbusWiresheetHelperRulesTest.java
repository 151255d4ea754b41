/*
 * Tests the panel-bus helper for the enhanced wire sheet, and the PanelbusHelper address lookups.
 * Each test builds a station through a console with a platform service, a bus simulator fed from a
 * file, a network and an iod8dors relay device. The device holds one relay output, "Pump", at
 * address 1. One test opens the wire sheet view, binds the helper to it and invokes three of its
 * commands. It counts the dialog errors these print and checks that the device's points stay as
 * they were. The other test checks which relay addresses count as valid and which as free.
 */
package com.honeywell.panelbus.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import com.honeywell.iocreation.ui.BEnhancedWireSheet;
import com.honeywell.panelbus.BPanelbusDevice;
import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.enums.BPanelbusPointType;
import com.honeywell.panelbus.iocreation.BUniversalInput;
import com.honeywell.panelbus.learn.BPanelbusPointEntry;
import com.honeywell.panelbus.ui.BPanelbusPointManager;
import com.honeywell.panelbus.util.PanelbusHelper;

import javax.baja.control.BControlPoint;
import javax.baja.ui.BButton;
import javax.baja.ui.BMenu;
import javax.baja.ui.BSubMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import console.StationConsole;

/**
 * The enhanced wire sheet's panel-bus helper: its add point, move points and copy reference points
 * commands each stop at the licence check; the free addresses its commands would take.
 */
class PanelbusWiresheetHelperRulesTest {
  /**
   * Console output, dialog errors included, is collected here; the first test counts errors in
   * this text.
   */
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));
  /**
   * Saved at construction so the teardown can restore the starting value of the property, or clear
   * it if there was none.
   */
  private final String home = System.getProperty("baja.home");
  private static final String NET = "/Drivers/Panelbus";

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

  /**
   * Builds the shared fixture and returns the relay device. The bus simulator has to be added
   * before the network and device that use its port.
   */
  private BPanelbusDevice relaysWithPump() {
    run("add /Services com.honeywell.platPanelbus.BPanelbusPlatformServiceNpsdk PanelbusPlatform",
        "add /Services devices.BPanelbusSimulator Bus",
        "set /Services/Bus busFile example/panelbus-snapon.txt",
        "add /Drivers com.honeywell.panelbus.BPanelbusNetwork Panelbus",
        "set " + NET + "/portConfig panelbusPort panelbus1",
        "add " + NET + " com.honeywell.panelbus.BPanelbusDevice Relays",
        "set " + NET + "/Relays model iod8dors",
        "set " + NET + "/Relays address com.honeywell.panelbus.enums.BSnapOnIODeviceAddress:s_address_02");
    BPanelbusDevice relays = (BPanelbusDevice)console.resolve(NET + "/Relays");
    new BPanelbusPointManager(relays, console.getShell(), relays.getPoints(), true).addPoints(new BPanelbusPointEntry[] {
      new BPanelbusPointEntry(BPanelbusPointType.snapOnIORelayOutput, 1, BPanelbusDeviceModel.iod8dors) }, "Pump");
    return relays;
  }

  @Test
  void addMoveAndCopyCommandsEachStopAtTheLicenceCheckAndChangeNothing() throws Exception {
    BPanelbusDevice relays = relaysWithPump();
    // Opening the view makes it the shell's active view, which the next lines hand to the helper.
    run("view " + NET + "/Relays/points com.honeywell.iocreation.ui.BEnhancedWireSheet");
    BPanelbusEnhancedWiresheetHelper helper = new BPanelbusEnhancedWiresheetHelper();
    helper.initializeEnhancedWiresheet((BEnhancedWireSheet)console.getShell().getActiveView());
    BMenu menu = new BMenu();
    // The helper fills the given menu; the test takes the first submenu item and expects seven
    // buttons in it.
    helper.updateSubMenuItemsForGivenMenu(menu);
    BMenu sub = menu.getChildren(BSubMenuItem.class)[0].getMenu();
    assertEquals(7, sub.getChildren(BButton.class).length);
    BControlPoint pump = (BControlPoint)relays.getPoints().get("Pump");
    // Output from building the station is dropped, so that only the three commands below add to
    // the count.
    text.reset();
    sub.getChildren(BButton.class)[3].getCommand().invoke();
    ArrayList<BControlPoint> moved = new ArrayList<>(List.of(pump));
    helper.getEditedNetworkPointCommand(moved).invoke();
    helper.getNewNetworkPointCommandWithRefPointList(new ArrayList<>()).invoke();
    // Splitting with limit -1 keeps trailing empty pieces, so the count is the number of pieces
    // minus one. For example, a text holding the marker three times splits into four pieces,
    // giving 3 even if the text ends with a marker.
    assertEquals(3, text.toString().split("dialog error: ", -1).length - 1, text.toString());
    // The commands leave the point count and the Pump point itself unchanged.
    assertEquals(1, relays.getPoints().getPoints().length);
    assertEquals(pump, relays.getPoints().get("Pump"));
    // The helper accepts a new BUniversalInput but not the existing relay point, while it still
    // counts that point as a panel-bus point needing a reference point.
    assertTrue(helper.isValidInstance(new BUniversalInput()));
    assertFalse(helper.isValidInstance(pump));
    assertTrue(helper.isPanelbusPoint(pump) && helper.isReferencePointNeed(pump));
  }

  @Test
  void freeAddressIsTheLowestValidOneNoPointOfTheTypeHolds() {
    BPanelbusDevice relays = relaysWithPump();
    // Address 1 is held by Pump, so the lowest free address for this type is 2.
    assertEquals(2, PanelbusHelper.findNextFreeAddress(relays, BPanelbusPointType.snapOnIORelayOutput));
    assertFalse(PanelbusHelper.isAddressAvailable(relays, BPanelbusPointType.snapOnIORelayOutput, 1));
    // On this model, relay output addresses stop at 8; 9 is rejected.
    assertTrue(PanelbusHelper.isAddressValid(relays, BPanelbusPointType.snapOnIORelayOutput, 8));
    assertFalse(PanelbusHelper.isAddressValid(relays, BPanelbusPointType.snapOnIORelayOutput, 9));
    // When no address is free for the type on this device, the lookup returns -1, here for an
    // analog input on a relay device.
    assertEquals(-1, PanelbusHelper.findNextFreeAddress(relays, BPanelbusPointType.analogInput));
  }
}
