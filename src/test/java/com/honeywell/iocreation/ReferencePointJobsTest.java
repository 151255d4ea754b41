/*
 * Builds an onboard IO network whose hardware service reads a terminal file written into a JUnit
 * temp directory. The network has a numeric point Temp on universal input 1 and a boolean point
 * Door on binary input 1. The tests point reference points at these two and check that the values,
 * overrides, point changes and display names pass between them. References are added at the
 * station root, either by console commands or in code, and values are checked through await, which
 * polls until the printed form matches.
 */
package com.honeywell.iocreation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import com.honeywell.iocreation.point.BReferencePoint;
import com.honeywell.iocreation.point.onboardio.BOnboardIORefNumericPoint;
import com.honeywell.iocreation.util.BIOCreationHelper;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.util.BFolder;
import javax.baja.util.BFormat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import console.StationConsole;

/** The 011 reference point jobs, run through the station console on onboard IO points. */
class ReferencePointJobsTest {
  private static final String P = "/Drivers/OnboardIO/Controller/points";

  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));
  @TempDir Path dir;

  @BeforeEach
  void start() throws IOException {
    Path file = dir.resolve("terminals.txt");
    // The file names a model and its two terminals and gives a raw reading for each; the
    // Controller device below is set to the same model.
    Files.writeString(file, "model claxehseries26\n"
      + "terminal claxehseries26 universalInput 1 UI1 analogInput:characteristic_ntc10k\n"
      + "terminal claxehseries26 binaryInput 1 BI1 binaryInput:characteristic_binary\n"
      + "raw universalInput 1 16000\nraw binaryInput 1 1\n");
    // The hardware service gets the file before the network and device are added, and each point's
    // proxyExt is set before its address and config, since those are slots of the extension.
    run("add /Services devices.BOnboardIOHardware Hardware", "set /Services/Hardware file " + file,
      "add /Drivers com.honeywell.onboardio.BOnboardIONetwork OnboardIO",
      "set /Drivers/OnboardIO/pollScheduler normalRate 50",
      "add /Drivers/OnboardIO com.honeywell.onboardio.BOnboardIODevice Controller",
      "set /Drivers/OnboardIO/Controller model claxehseries26",
      "add " + P + " com.honeywell.onboardio.point.BOnboardIONumericPoint Temp",
      "set " + P + "/Temp proxyExt com.honeywell.onboardio.point.BOnboardIOProxyExt",
      "set " + P + "/Temp/proxyExt address 1",
      "add " + P + " com.honeywell.onboardio.point.BOnboardIOBooleanPoint Door",
      "set " + P + "/Door proxyExt com.honeywell.onboardio.point.BOnboardIOProxyExt",
      "set " + P + "/Door/proxyExt/config controlPointType binaryInput",
      "set " + P + "/Door/proxyExt/config characteristic characteristic_binary",
      "set " + P + "/Door/proxyExt ioType binaryInput", "set " + P + "/Door/proxyExt address 1");
  }

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  /**
   * Polls every 20 ms for up to 100 rounds, about two seconds, comparing printed forms so that
   * status values can be matched by their text; the final assertEquals reports the last value
   * seen.
   */
  private static void await(String expected, Supplier<Object> actual) throws InterruptedException {
    for (int i = 0; i < 100 && !expected.equals(String.valueOf(actual.get())); i++) Thread.sleep(20);
    assertEquals(expected, String.valueOf(actual.get()));
  }

  @Test
  void referencePointsFollowTheirPointAndPassOverridesToIt() throws Exception {
    run("add / com.honeywell.iocreation.point.onboardio.BOnboardIORefNumericPoint RefTemp",
      "link " + P + "/Temp out /RefTemp in",
      "set /RefTemp pointOrd station:|slot:" + P + "/Temp",
      "add / com.honeywell.iocreation.point.onboardio.BOnboardIORefBooleanPoint RefDoor",
      "link " + P + "/Door out /RefDoor in",
      "set /RefDoor pointOrd station:|slot:" + P + "/Door");
    // One of the setup commands prints an IllegalNameException, and the test expects that line.
    assertTrue(text.toString().contains("error: javax.baja.sys.IllegalNameException"));
    await("29.049999237060547 {ok}", () -> console.resolve("/RefTemp/out"));
    await("true {ok}", () -> console.resolve("/RefDoor/out"));

    // Overriding a reference passes the override to its point: Temp's own out becomes 21.5
    // overridden, and the reference follows.
    run("invoke /RefTemp override 21.5", "invoke /RefDoor inactive");
    await("21.5 {overridden}", () -> console.resolve(P + "/Temp/out"));
    await("21.5 {overridden}", () -> console.resolve("/RefTemp/out"));
    await("false {overridden}", () -> console.resolve("/RefDoor/out"));
    // auto on each reference releases the override, so both return to the values read from the
    // hardware.
    run("invoke /RefTemp auto", "invoke /RefDoor auto");
    await("29.049999237060547 {ok}", () -> console.resolve("/RefTemp/out"));
    await("true {ok}", () -> console.resolve("/RefDoor/out"));
  }

  @Test
  void aNewPointOrdOfARunningReferenceTakesTheNewPoint() {
    run("add / com.honeywell.iocreation.point.onboardio.BOnboardIORefNumericPoint RefTemp",
      "set /RefTemp pointOrd station:|slot:" + P + "/Temp",
      "add / javax.baja.control.BNumericWritable Other", "set /RefTemp pointOrd station:|slot:/Other");
    BReferencePoint ref = (BReferencePoint)console.resolve("/RefTemp");
    // pointOrd is resolved against the station to show that it now names Other.
    assertEquals(console.resolve("/Other"), ref.getPointOrd().get(console.getStation()));
  }

  @Test
  void renamingThePointOrTheReferenceKeepsBothDisplayNamesInStep() {
    BOnboardIORefNumericPoint ref = new BOnboardIORefNumericPoint();
    ref.setPointOrd(BOrd.make("station:|slot:" + P + "/Temp"));
    // The reference is built in code with its pointOrd already set, then added directly to the
    // station.
    console.getStation().add("RefTemp", ref);
    BComponent temp = (BComponent)console.resolve(P + "/Temp");
    BComponent points = (BComponent)console.resolve(P);
    // a slot removed beside the reference or the point leaves the reference on its point
    console.getStation().add("Other", new BFolder());
    console.getStation().remove("Other");
    points.remove("Door");

    // Renaming Temp to Supply gives the reference the display name Supply, and renaming the
    // reference to RefSupply then gives the point that display name too.
    points.rename(points.getProperty("Temp"), "Supply");
    assertEquals("Supply", ref.getDisplayName(null));
    console.getStation().rename(ref.getPropertyInParent(), "RefSupply");
    assertEquals("RefSupply", temp.getDisplayName(null));
    assertEquals("RefSupply", ref.getDisplayName(null));
  }

  @Test
  void fixupTakesThePointsDisplayNameButTheHelperStopsAtItsEmptiedTableOrd() {
    run("add / com.honeywell.iocreation.point.onboardio.BOnboardIORefNumericPoint RefTemp",
      "set /RefTemp pointOrd station:|slot:" + P + "/Temp",
      "add /Services com.honeywell.iocreation.util.BIOCreationHelper IOCreationHelper");
    BComponent points = (BComponent)console.resolve(P);
    // The display name is set through the parent, so the slot name Temp stays unchanged.
    points.setDisplayName(points.getProperty("Temp"), BFormat.make("Supply air"), null);

    // After the helper's fixup, its done flag stays false and the reference keeps the display name
    // RefTemp.
    run("invoke /Services/IOCreationHelper fixupRefPointsDisplayName");
    BIOCreationHelper helper = (BIOCreationHelper)console.resolve("/Services/IOCreationHelper");
    assertFalse(helper.getFixupRefPointsDisplayNameDone());
    BReferencePoint ref = (BReferencePoint)console.resolve("/RefTemp");
    assertEquals("RefTemp", ref.getDisplayName(null));

    // The reference's own fixupDisplayName action copies the point's display name, Supply air.
    run("invoke /RefTemp fixupDisplayName");
    assertEquals("Supply air", ref.getDisplayName(null));
  }
}
