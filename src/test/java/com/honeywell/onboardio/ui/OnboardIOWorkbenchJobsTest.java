/*
 * Drives the onboard IO device and point managers through a station console by issuing text
 * commands, then reads back the printed output and the resulting component tree. Every test starts
 * a station with a simulated hardware service and the network, and stops it afterwards. run clears
 * the captured text before each batch, so the string it returns holds only that batch's printing.
 * controller adds a device of a fixed model and runs discovery in the point manager, which the
 * point tests build on.
 */
package com.honeywell.onboardio.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.honeywell.onboardio.BOnboardIODevice;
import com.honeywell.onboardio.point.BOnboardIOBooleanPoint;
import com.honeywell.onboardio.point.BOnboardIOProxyExt;

import javax.baja.sys.BComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;

/** The 014 onboard IO workbench jobs, run through the station console's view and cmd commands. */
class OnboardIOWorkbenchJobsTest {
  private static final String NET = "/Drivers/OnboardIO";
  private static final String P = NET + "/Controller/points";

  /**
   * The PrintStream autoflushes, so the text of a command is in the buffer once execute returns.
   */
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));

  @BeforeEach
  void start() {
    run("add /Services devices.BOnboardIOHardware Hardware", "set /Services/Hardware file example/onboardio.txt",
      "add /Drivers com.honeywell.onboardio.BOnboardIONetwork OnboardIO");
  }

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  /**
   * Resetting first means tests that read text right after controller see only that helper's
   * output.
   */
  private String run(String... lines) {
    text.reset();
    for (String l : lines) console.execute(l);
    return text.toString();
  }

  private BComponent at(String path) { return (BComponent)console.resolve(path); }

  private void controller() {
    run("add " + NET + " com.honeywell.onboardio.BOnboardIODevice Controller", "set " + NET + "/Controller model claxehseries26",
      "view " + P + " com.honeywell.onboardio.ui.BOnboardIOPointManager", "cmd Discover");
  }

  @Test
  void deviceManagerDiscoversTheModelAndAddsTheDevice() {
    String out = run("view " + NET + " com.honeywell.onboardio.ui.BOnboardIODeviceManager", "cmd Discover");
    // The last column is empty before the device exists and reads exists once QuickAdd has created
    // it.
    assertTrue(out.contains("0 claxehseries26 | claxehseries26 | \n"), out);
    out = run("cmd QuickAdd learnTable=0");
    BOnboardIODevice device = (BOnboardIODevice)at(NET + "/claxehseries26");
    assertEquals("claxehseries26", device.getModel().getTag());
    assertTrue(out.contains("0 claxehseries26 | claxehseries26 | exists"), out);
  }

  @Test
  void aLearnedDeviceThatExistsIsNotAddedAgain() {
    run("add " + NET + " com.honeywell.onboardio.BOnboardIODevice Controller", "set " + NET + "/Controller model claxehseries26",
      "view " + NET + " com.honeywell.onboardio.ui.BOnboardIODeviceManager", "cmd Discover", "cmd QuickAdd learnTable=0");
    // The discovered row matches the device already present, so QuickAdd adds nothing and one
    // device remains.
    assertEquals(1, at(NET).getChildren(BOnboardIODevice.class).length);
  }

  @Test
  void pointManagerLearnsTerminalsAddsPointsOfAChosenTypeAndEditsRowsAtOnce() {
    controller();
    assertTrue(text.toString().contains("5 universalInput | 2 | UI2"), text.toString());
    // The dialog text shows analogInput as its initial choice among three types; the type argument
    // then picks binaryInput, as the checks on _2 confirm.
    String out = run("cmd Add learnTable=4,5 type=binaryInput");
    assertTrue(out.contains("type = [analogInput, binaryInput, counterInput] chosen analogInput"), out);
    BOnboardIOBooleanPoint p = (BOnboardIOBooleanPoint)at(P + "/_2");
    BOnboardIOProxyExt ext = (BOnboardIOProxyExt)p.getProxyExt();
    // The proxy extension carries the terminal type, address and control point type taken from the
    // learned row and the chosen type.
    assertEquals("universalInput 2 binaryInput", ext.getIoType() + " " + ext.getAddress() + " " + ext.getConfig().getControlPointType());
    run("cmd Add learnTable=0 name=Valve config/characteristic=characteristic_2to10v");
    // A point added with a 2-10 V characteristic gets no sensorFailMode slot.
    assertNull(at(P + "/Valve/proxyExt/config").get("sensorFailMode"));

    // Editing two table rows in one command sets the description on both points.
    run("cmd Edit table=0,1 description=Boiler");
    assertEquals("Boiler", ext.getDescription());
    assertEquals("Boiler", ((BOnboardIOProxyExt)((BOnboardIOBooleanPoint)at(P + "/_1")).getProxyExt()).getDescription());
  }

  @Test
  void theEditDialogRefusesANameTakenInTheContainer() {
    controller();
    run("cmd Add learnTable=4");
    String out = run("cmd Add learnTable=5 name=_1");
    // The second point's name is already taken, so the dialog reports it and closes unanswered,
    // and only the first point exists.
    assertTrue(out.contains("dialog error: _1") && out.contains("closed without an answer"), out);
    assertEquals(1, at(P).getChildComponents().length);
  }

  @Test
  void theErrorHandlerShowsTheMessageOnlyForASourceThatResolves() {
    run("add / com.honeywell.onboardio.util.BOnboardIOErrorNotification Err", "set /Err message Terminal taken",
      "set /Err sourceSlotPathOrd station:|slot:" + NET);
    // The handler shows the message only while the source ord resolves; after pointing it at a
    // missing slot, nothing is shown.
    String out = run("view /Err com.honeywell.onboardio.util.ui.BOnboardIOErrorNotificationHandler");
    assertTrue(out.contains("dialog error: Terminal taken"), out);
    out = run("set /Err sourceSlotPathOrd station:|slot:/Drivers/Gone", "view /Err com.honeywell.onboardio.util.ui.BOnboardIOErrorNotificationHandler");
    assertTrue(!out.contains("dialog"), out);
  }
}
