/*
 * Drives the IO creation workbench through a StationConsole whose printed output lands in a byte
 * buffer, so each test issues console lines and asserts on the text they printed and on the
 * components they left in the station. Before each test, baja.home is pointed at a "home" path
 * inside a fresh temp directory. After each test, the console's station is stopped and the
 * property cleared, so config files and stations stay inside one test. The tests cover four
 * things: the default-configuration tool writing and reloading its file, the enhanced wire sheet
 * refusing adds and drops and deleting references, the safety-position field editors, and the
 * refresh notification handler.
 */
package com.honeywell.iocreation.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import com.honeywell.iocreation.config.panelbus.BAnalogOutputSafetyPositionConfig;
import com.honeywell.iocreation.config.panelbus.BBinaryOutputSafetyPositionConfig;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.ui.transfer.TransferFormat;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import console.StationConsole;

/** The 010 IO creation workbench jobs, run through the station console's view and cmd commands. */
class IOCreationWorkbenchJobsTest {
  /**
   * Points folder of the onboard IO controller that sheetWithReference builds; the tests append
   * point names to it.
   */
  private static final String P = "/Drivers/OnboardIO/Controller/points";

  /**
   * Shared by every console write; run resets it so each call returns only the text of its own
   * lines.
   */
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  /**
   * The PrintStream is built with autoflush on over the buffer, so console output is readable from
   * text as soon as a line is printed.
   */
  private final StationConsole console = new StationConsole(new PrintStream(text, true));
  /**
   * JUnit supplies a new directory per test, so the config file starts absent in every test.
   */
  @TempDir Path dir;

  /**
   * Sets baja.home per test so that the config file and anything else placed under the home path
   * stays inside the temp directory.
   */
  @BeforeEach
  void start() { System.setProperty("baja.home", dir.resolve("home").toString()); }

  @AfterEach
  void stop() {
    // The station is stopped while baja.home still names this test's directory, and only then is
    // the property cleared.
    console.getStation().stopStation();
    System.clearProperty("baja.home");
  }

  /**
   * Resets the buffer, executes each line in the given order, and returns everything those lines
   * printed; for example, run("cmd Invoke") returns only the Invoke output, not the earlier view
   * output.
   */
  private String run(String... lines) {
    text.reset();
    for (String l : lines) console.execute(l);
    return text.toString();
  }

  /**
   * The resolved object is cast, so a path that resolves to a non-component fails with
   * ClassCastException.
   */
  private BComponent at(String path) { return (BComponent)console.resolve(path); }

  /** The config file: its path is emptied, so it is the home directory's own path. */
  private Path configFile() { return dir.resolve("home"); }

  @Test
  void theToolSavesTheDefaultsThenReadsTheFileBack() throws Exception {
    // Opens the tool as a view on the root and presses Invoke; the first press writes the
    // defaults, in which analogSafetyPositionSnapOn is stored as a BInteger of 0.
    String out = run("view / com.honeywell.iocreation.ui.BIODefaultConfigurationTool", "cmd Invoke");
    assertTrue(out.contains("(TabbedPane) = 0 tabs") && out.contains("pressed"), out);
    String saved = Files.readString(configFile());
    assertTrue(saved.contains("n=\"analogSafetyPositionSnapOn\" t=\"javax.baja.sys.BInteger\" v=\"0\""), saved);

    // Edits the stored 0 to 40 in the file itself; the next Invoke must leave 40 in the file, and
    // loadConfig must return 40 through its nested getters.
    Files.writeString(configFile(), saved.replace("t=\"javax.baja.sys.BInteger\" v=\"0\"", "t=\"javax.baja.sys.BInteger\" v=\"40\""));
    run("cmd Invoke");
    assertTrue(Files.readString(configFile()).contains("v=\"40\""));
    assertEquals(40, BIODefaultConfigurationTool.loadConfig().getSnaponIOConfig().getSnaponIOPointsConfig()
      .getAnalogOutputsDefaultSafetyPosition().getAnalogSafetyPositionSnapOn());
  }

  @Test
  void aMissingConfigFileGivesTheDefaults() {
    // The fresh temp directory guarantees no file yet, so loadConfig must fall back to defaults,
    // where remainPosition is true.
    assertFalse(Files.exists(configFile()));
    assertTrue(BIODefaultConfigurationTool.loadConfig().getSnaponIOConfig().getSnaponIOPointsConfig()
      .getAnalogOutputsDefaultSafetyPosition().getRemainPosition());
  }

  /**
   * Builds a hardware service, an onboard IO network, a controller and a real numeric point Temp
   * under P, plus a Logic folder whose RefTemp points at Temp by ord, then opens Logic in the
   * enhanced wire sheet.
   */
  private void sheetWithReference() {
    run("add /Services devices.BOnboardIOHardware Hardware", "set /Services/Hardware file example/onboardio.txt",
      "add /Drivers com.honeywell.onboardio.BOnboardIONetwork OnboardIO",
      "add /Drivers/OnboardIO com.honeywell.onboardio.BOnboardIODevice Controller",
      "set /Drivers/OnboardIO/Controller model claxehseries26",
      "add " + P + " com.honeywell.onboardio.point.BOnboardIONumericPoint Temp",
      "set " + P + "/Temp proxyExt com.honeywell.onboardio.point.BOnboardIOProxyExt",
      "add / javax.baja.util.BFolder Logic",
      "add /Logic com.honeywell.iocreation.point.onboardio.BOnboardIORefNumericPoint RefTemp",
      "set /Logic/RefTemp pointOrd station:|slot:" + P + "/Temp",
      "view /Logic com.honeywell.iocreation.ui.BEnhancedWireSheet");
  }

  @Test
  void theWireSheetStopsDropsAtTheLicenceAndDeletesTheRealPointWithItsReference() throws Exception {
    sheetWithReference();
    // Adding a universal input IO-creation component must be refused, with an error dialog as the
    // first output, and must leave Logic's child count at 2.
    String out = run("add /Logic com.honeywell.onboardio.iocreation.BUniversalInput UI");
    assertTrue(out.startsWith("dialog error: "), out);
    assertEquals(2, at("/Logic").getChildComponents().length);

    // Reaches the canvas inside the active view by name and calls drop directly, dropping a mark
    // that holds the real Temp point at (40, 40); this must also end in an error dialog and add
    // nothing.
    BEnhancedWsCanvas canvas = (BEnhancedWsCanvas)console.getShell().getActiveView().find("EnhancedWsCanvas");
    text.reset();
    canvas.drop(new TransferContext(new TransferEnvelope(TransferFormat.mark, new Mark(new BComponent[] { at(P + "/Temp") })), 40, 40));
    assertTrue(text.toString().startsWith("dialog error: "), text.toString());
    assertEquals(2, at("/Logic").getChildComponents().length);

    // Deleting RefTemp on the canvas asks a Confirm dialog answered yes, and afterwards both the
    // reference and the real Temp under P are gone.
    out = run("cmd Delete EnhancedWsCanvas=RefTemp");
    assertTrue(out.contains("dialog Confirm:  -> yes"), out);
    assertNull(at(P).get("Temp"));
    assertNull(at("/Logic").get("RefTemp"));
  }

  @Test
  void deletingAReferenceNextToItsPointKeepsThePoint() {
    sheetWithReference();
    // Here the reference targets an ordinary BNumericPoint in the same folder, and deleting the
    // reference must leave that point in place.
    run("add /Logic javax.baja.control.BNumericPoint Local", "add /Logic com.honeywell.iocreation.point.BRefNumericPoint RefLocal",
      "set /Logic/RefLocal pointOrd station:|slot:/Logic/Local", "cmd Delete EnhancedWsCanvas=RefLocal");
    assertNull(at("/Logic").get("RefLocal"));
    assertTrue(at("/Logic").get("Local") instanceof BComponent);
  }

  @Test
  void theSafetyPositionEditorsLoadChangeAndSaveTheirConfig() {
    run("add / com.honeywell.iocreation.config.panelbus.BAnalogOutputSafetyPositionConfig AO",
      "view /AO com.honeywell.iocreation.config.fe.BAnalogOutputSafetyPositionConfigFE");
    // On a freshly added config, the analog editor shows its text field empty and disabled.
    assertTrue(text.toString().contains("TextField = \"\" (disabled)"), text.toString());
    // Saving with the checkbox cleared and 40 typed must store remainPosition false and snap-on
    // 40; joining both into one string checks them in a single assert.
    run("cmd Save CheckBox=false TextField=40");
    BAnalogOutputSafetyPositionConfig ao = (BAnalogOutputSafetyPositionConfig)at("/AO");
    assertEquals("false 40", ao.getRemainPosition() + " " + ao.getAnalogSafetyPositionSnapOn());

    run("add / com.honeywell.iocreation.config.panelbus.BBinaryOutputSafetyPositionConfig BO",
      "view /BO com.honeywell.iocreation.config.fe.BBinaryOutputSafetyPositionConfigFE",
      "cmd Save CheckBox=false ListDropDown=positionActive");
    BBinaryOutputSafetyPositionConfig bo = (BBinaryOutputSafetyPositionConfig)at("/BO");
    assertEquals("false positionActive", bo.getRemainPosition() + " " + bo.getDigitalSafetyPositionSnapOn());
  }

  @Test
  void aSafetyPositionOutOfRangeIsRefusedAndTheBinaryEditorShowsTheLoadedPosition() {
    // Preloads remainPosition false and 30 before the editor opens, so the field starts at "30".
    run("add / com.honeywell.iocreation.config.panelbus.BAnalogOutputSafetyPositionConfig AO",
      "set /AO remainPosition false", "set /AO analogSafetyPositionSnapOn 30",
      "view /AO com.honeywell.iocreation.config.fe.BAnalogOutputSafetyPositionConfigFE");
    // 140 is refused: an error dialog is shown, the field still reads "30", and the stored value
    // stays 30.
    String out = run("cmd Save TextField=140");
    assertTrue(out.contains("dialog error") && out.contains("TextField = \"30\""), out);
    assertEquals(30, ((BAnalogOutputSafetyPositionConfig)at("/AO")).getAnalogSafetyPositionSnapOn());

    // The binary editor opened on a preloaded positionActive must show that item selected.
    out = run("add / com.honeywell.iocreation.config.panelbus.BBinaryOutputSafetyPositionConfig BO",
      "set /BO remainPosition false", "set /BO digitalSafetyPositionSnapOn positionActive",
      "view /BO com.honeywell.iocreation.config.fe.BBinaryOutputSafetyPositionConfigFE");
    assertTrue(out.contains("selected positionActive"), out);
  }

  @Test
  void theRefreshHandlerLoadsTheOpenViewAgain() {
    // Opens the device manager on the network first, so that opening the handler view on the note
    // can reopen it, as the console's "view ... on /Drivers/OnboardIO" line shows.
    run("add /Drivers com.honeywell.onboardio.BOnboardIONetwork OnboardIO",
      "view /Drivers/OnboardIO com.honeywell.onboardio.ui.BOnboardIODeviceManager",
      "add / com.honeywell.iocreation.util.BRefreshNotification Note");
    String out = run("view /Note com.honeywell.iocreation.ui.BRefreshNotificationHandler");
    assertTrue(out.contains("view onboardio:OnboardIODeviceManager on /Drivers/OnboardIO"), out);
  }
}
