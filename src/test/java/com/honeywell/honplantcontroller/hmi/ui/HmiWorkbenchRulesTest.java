/*
 * Checks the limits of the fast access list view and the notification handler. It reuses the
 * station, export, boiler and points helpers of HmiWorkbenchJobsTest, with the same temporary home
 * per test and the same shared output buffer. Results are read as the list's points in order,
 * through order, and as dialog text printed to the console.
 */
package com.honeywell.honplantcontroller.hmi.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.honplantcontroller.hmi.view.BFalAssignment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.baja.sys.BComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;
import devices.BHMIPanelSimulator;

/** The rules of the fast access list view's drops and moves and of the HMI notification handler. */
class HmiWorkbenchRulesTest {
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final PrintStream print = new PrintStream(text, true);
  private final StationConsole console = new StationConsole(print);

  @BeforeEach
  void start() throws Exception {
    System.setProperty("station.home", Files.createTempDirectory("station").toString());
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

  private String order() {
    StringBuilder sb = new StringBuilder();
    // Resolves each assignment's object ord against the assignment to get the point, whose text is
    // its slot path, so two points read as "/Ao1 /Ao2" in list order.
    for (BFalAssignment a : HmiWorkbenchJobsTest.points(console)) sb.append(a.getObjectOrd().get(a)).append(' ');
    return sb.toString().trim();
  }

  @Test
  void dropsTakeExportedPointsUpToFiftyAndLeaveOutReferencePointsAndPointsNotExported() throws Exception {
    HmiWorkbenchJobsTest.station(console);
    HmiWorkbenchJobsTest.boiler(console);
    // a point no export names is refused as the drag goes over the table
    run("add / javax.baja.control.BNumericWritable Loose", "cmd HonHMITable=\"drop /Loose\"");
    assertTrue(text.toString().contains("takes no drop of /Loose"), text::toString);
    // an exported reference point is left out with a warning, the other point of the drop goes in
    run("add / com.honeywell.iocreation.point.BRefNumericWritable Ref",
        "add " + HmiWorkbenchJobsTest.TABLE + " com.honeywell.platHMI.export.BHMIAnalogOutputDescriptor Ref",
        "set " + HmiWorkbenchJobsTest.TABLE + "/Ref objectId 1:90", "set " + HmiWorkbenchJobsTest.TABLE + "/Ref pointOrd station:|slot:/Ref",
        "cmd HonHMITable=\"drop /Ref,/Ao2\"");
    assertTrue(text.toString().contains("dialog warning : "), text::toString);
    assertEquals("/Ao1 /Ao2", order());
    // fifty points fill a list: a drop past them warns and adds no more
    StringBuilder drop = new StringBuilder();
    // Exports Ao3 to Ao51, which is 49 points, and joins them into one comma-separated drop; with
    // Ao1 and Ao2 already listed, that makes 51, one past fifty.
    for (int i = 3; i <= 51; i++) {
      HmiWorkbenchJobsTest.export(console, "Ao" + i, i);
      drop.append(drop.length() > 0 ? "," : "").append("/Ao").append(i);
    }
    // Clearing the buffer makes sure the warning checked next comes from this drop and not from
    // the earlier reference-point drop.
    text.reset();
    run("cmd HonHMITable=\"drop " + drop + "\"");
    assertEquals(50, HmiWorkbenchJobsTest.points(console).length);
    assertTrue(text.toString().contains("dialog warning : "), text::toString);
    assertFalse(order().contains("/Ao51"));
  }

  @Test
  void movesPastTheEndsAndRemovesWithoutSelectionChangeNothing() throws Exception {
    HmiWorkbenchJobsTest.station(console);
    HmiWorkbenchJobsTest.boiler(console);
    // Button2 on row 0 and Button3 on row 1, the last row, try to move a point past the ends of
    // the list.
    run("cmd HonHMITable=\"drop /Ao2\"", "cmd Button2 HonHMITable=0", "cmd Button3 HonHMITable=1");
    assertEquals("/Ao1 /Ao2", order());
    // With an empty selection, the remove, move-up and move-down buttons leave both points in
    // place.
    run("cmd HonHMITable=\"\"", "cmd Button1", "cmd Button2", "cmd Button3");
    assertEquals("/Ao1 /Ao2", order());
  }

  @Test
  void notificationHandlerLeavesOtherNotificationsAndAShellWithoutViewAlone() {
    HmiWorkbenchJobsTest.station(console);
    // The handler is first given a plain BNotification, and later the HMI notification while the
    // shell shows the menu agent; neither may produce an info dialog.
    run("add / javax.baja.util.BNotification Other",
        "view /Other com.honeywell.honplantcontroller.hmi.ui.helper.BHMINotificationHandler",
        "add / com.honeywell.honplantcontroller.hmi.helper.BHMINotification Notice",
        "view /Drivers/HMINetwork/Panel com.honeywell.honplantcontroller.hmi.ui.menu.BHonPlantControllerHMIMenuAgent",
        "view /Notice com.honeywell.honplantcontroller.hmi.ui.helper.BHMINotificationHandler");
    assertFalse(text.toString().contains("dialog info"), text::toString);
    assertTrue(((BComponent)console.resolve("/Notice")).isRunning());
  }
}
