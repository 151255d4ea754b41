/*
 * Checks the export table manager view on an HMI network driven through a StationConsole, with a
 * panel simulator on a serial port. Before each test, start builds the services, the network, a
 * writable point and one analog output descriptor, then opens the manager on the export table.
 * Tests send cmd lines to the view, then inspect the table's components, the view's model and
 * controller, or descriptor methods called directly. stop shuts the station and points the
 * simulator back at System.out.
 */
package com.honeywell.HMINetwork.hmi.ui.platExport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.platHMI.export.BHMIPointDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.control.BControlPoint;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;
import devices.BHMIPanelSimulator;

/** The rules of the export table manager: its edits, new rows, discovery and the edits its emptied labels pick. */
class PlatExportManagerRulesTest {
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final PrintStream print = new PrintStream(text, true);
  private final StationConsole console = new StationConsole(print);
  /**
   * Slot path of the export table that every test adds to and resolves under.
   */
  private static final String TABLE = "/Drivers/HMINetwork/hmiExportTable";

  @BeforeEach
  void start() throws Exception {
    // station.home points to a new temporary directory, set before any console command runs.
    System.setProperty("station.home", Files.createTempDirectory("station").toString());
    // The simulator's static output stream is shared by all instances, so it is pointed at the
    // test buffer here and restored in stop.
    BHMIPanelSimulator.out = print;
    // Each line runs in order. The serial service must exist before its hmi port, and the table's
    // descriptor Ao1 gets its name, objectId 1:1 and the ord of point Ao1 before the manager view
    // is opened.
    for (String l : new String[] { "add /Services com.tridium.platSerial.BSerialPortPlatformService SerialPorts",
        "add /Services/SerialPorts devices.BHMIPanelSimulator hmiPort", "set /Services/SerialPorts/hmiPort osPortName hmi",
        "add /Services com.honeywell.platHMI.BHMIPlatformServiceNpsdk HmiPlatform",
        "add /Drivers com.honeywell.platHMI.network.BHMINetwork HMINetwork", "add / javax.baja.control.BNumericWritable Ao1",
        "add " + TABLE + " com.honeywell.platHMI.export.BHMIAnalogOutputDescriptor Ao1", "set " + TABLE + "/Ao1 objectName Ao1",
        "set " + TABLE + "/Ao1 objectId 1:1", "set " + TABLE + "/Ao1 pointOrd station:|slot:/Ao1",
        "view " + TABLE + " com.honeywell.HMINetwork.hmi.ui.platExport.BPlatExportTableManager" })
      console.execute(l);
  }

  @AfterEach
  void stop() {
    console.getStation().stopStation();
    BHMIPanelSimulator.out = System.out;
  }

  /**
   * The active view is the manager opened at the end of start.
   */
  private BPlatExportTableManager manager() { return (BPlatExportTableManager)console.getShell().getActiveView(); }

  @Test
  void objectNameAndInstanceEditsStopAtTheirEmptiedSlotNames() {
    // Editing the object name fails with a NullPointerException in a dialog, and the stored name
    // stays Ao1.
    console.execute("cmd Edit table=0 ObjectName=Fan");
    assertTrue(text.toString().contains("dialog error: java.lang.NullPointerException"), text::toString);
    assertEquals("Ao1", ((BComponent)console.resolve(TABLE + "/Ao1")).get("objectName").toString());
    // the instance's editor names the row after its emptied separator (first letter and instance), then the save stops
    text.reset();
    console.execute("cmd Edit table=0 InstanceNumber=7");
    assertTrue(text.toString().contains("dialog error: java.lang.NullPointerException"), text::toString);
    // After the instance edit fails, the descriptor is found as A7, but its objectId still reads
    // 1:1.
    assertEquals("1:1", ((BComponent)console.resolve(TABLE + "/A7")).get("objectId").toString());
  }

  @Test
  void newRowStartsAtTheNextFreeInstanceOfItsTypeAndDiscoveryNeedsASession() {
    // With an extra descriptor at objectId 0:0, the New dialog proposes instance 1.
    console.execute("add " + TABLE + " com.honeywell.platHMI.export.BHMIAnalogOutputDescriptor Ai0");
    console.execute("set " + TABLE + "/Ai0 objectId 0:0");
    text.reset();
    console.execute("cmd New");
    assertTrue(text.toString().contains("InstanceNumber = \"1\""), text::toString);
    // the console's station is in no remote session: discovery finds nothing
    console.execute("cmd Discover");
    // No learn roots are found.
    assertEquals(0, manager().getLearn().getRoots().length);
    assertTrue(((h)manager().getLearn()).d.length == 0);
  }

  @Test
  void newFolderAddsAComponentOfTheModelsFolderTypeUnderTheNameEnteredAndListsIt() {
    // NewFolder adds the named component as an export folder and shows it among the model's rows.
    console.execute("cmd NewFolder name=Sub");
    BComponent sub = (BComponent)console.resolve(TABLE + "/Sub");
    assertEquals(com.tridium.bacnet.stack.server.BBacnetExportFolder.TYPE, sub.getType());
    assertTrue(java.util.Arrays.asList(manager().getModel().getRows()).contains(sub));
  }

  @Test
  void emptiedLabelsLeaveAddAndEditToThePlainEditsSoNoPointIsMadeWritable() throws Exception {
    PlatExportFolderController controller = (PlatExportFolderController)manager().getController();
    // The controller returns the plain MgrEdit for "Add" and "Edit", and PlatExportCommitEdit only
    // for the empty label.
    assertEquals("MgrEdit", controller.makeEdit("Add").getClass().getSimpleName());
    assertEquals("MgrEdit", controller.makeEdit("Edit").getClass().getSimpleName());
    assertEquals("PlatExportCommitEdit", controller.makeEdit("").getClass().getSimpleName());
    // makeWritable itself: a point without its out-of-service extension gets one, for true only
    console.execute("add / javax.baja.control.BNumericWritable Free");
    BControlPoint free = (BControlPoint)console.resolve("/Free");
    BHMIPointDescriptor d = (BHMIPointDescriptor)console.resolve(TABLE + "/Ao1");
    // Pointing the descriptor at Free makes makeWritable act on that point instead of Ao1.
    d.setPointOrd(free.getSlotPathOrd());
    // Removing the extension first makes the later asserts show whether makeWritable adds it.
    free.remove("outOfService");
    d.makeWritable(BBoolean.FALSE);
    assertNull(free.get("outOfService"));
    d.makeWritable(BBoolean.TRUE);
    assertNotNull(((BOutOfServiceExt)free.get("outOfService")));
  }
}
