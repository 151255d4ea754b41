/*
 * Drives a station through StationConsole command lines. station() builds the serial port service
 * with the simulated panel as port hmiPort, plus the HMI platform service and network. Each test
 * then checks slots or waits for printed text. Console and simulator print into one buffer, so the
 * panel's requests and the answers to hmi commands are both awaited there.
 */
package com.honeywell.platHMI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.Supplier;

import javax.baja.sys.BComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;
import devices.BHMIPanelSimulator;

/** The HMI runtime's part-1 jobs, run through the station console against the simulated panel. */
class HmiJobsTest {
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  /**
   * Shared by the console and, from start() on, by the simulator, so awaitText sees the output of
   * both.
   */
  private final PrintStream print = new PrintStream(text, true);
  private final StationConsole console = new StationConsole(print);
  private File home;

  @BeforeEach
  void start() throws Exception {
    // A fresh temporary station home for each test; the link's lock file 0 is looked for in it.
    home = Files.createTempDirectory("station").toFile();
    System.setProperty("station.home", home.getPath());
    BHMIPanelSimulator.out = print;
  }

  @AfterEach
  void stop() {
    console.getStation().stopStation();
    // BHMIPanelSimulator.out is static, so it is put back here; otherwise later tests would print
    // into this test's buffer.
    BHMIPanelSimulator.out = System.out;
  }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  private static void await(String expected, Supplier<Object> actual) throws InterruptedException {
    // Polls up to 150 times at 20 ms, about 3 s, comparing String.valueOf so that a null slot
    // reads as "null"; the final assert then reports the last value seen.
    for (int i = 0; i < 150 && !expected.equals(String.valueOf(actual.get())); i++) Thread.sleep(20);
    assertEquals(expected, String.valueOf(actual.get()));
  }

  private void awaitText(String expected) throws InterruptedException {
    for (int i = 0; i < 150 && !text.toString().contains(expected); i++) Thread.sleep(20);
    assertTrue(text.toString().contains(expected), text::toString);
  }

  /** The panel on port os name, the HMI port service and the HMI network with its panel device. */
  private void station(String panelPort, String... panelSettings) {
    // The port's settings are applied after the simulator is added and before the HMI service and
    // network, which start on that port.
    run("add /Services com.tridium.platSerial.BSerialPortPlatformService SerialPorts",
        "add /Services/SerialPorts devices.BHMIPanelSimulator hmiPort",
        "set /Services/SerialPorts/hmiPort osPortName " + panelPort);
    for (String s : panelSettings) run("set /Services/SerialPorts/hmiPort " + s);
    run("add /Services com.honeywell.platHMI.BHMIPlatformServiceNpsdk HmiPlatform",
        "add /Drivers com.honeywell.platHMI.network.BHMINetwork HMINetwork");
  }

  private Object slot(String path, String name) { return ((BComponent)console.resolve(path)).get(name); }

  @Test
  void linkStartsTheDriverOnItsPortAndLocksIt() throws Exception {
    station("hmi");
    // Checked without waiting, so the link's status is already set when the adds return.
    assertEquals("{ok}", String.valueOf(slot("/Drivers/HMINetwork/hmiMstpLinkLayer", "status")));
    assertTrue(new File(home, "0").isFile(), "lock file");
    run("quit");
    console.getStation().stopStation();
    assertFalse(new File(home, "0").exists(), "lock file left");
  }

  @Test
  void linkOnAPortAnotherProcessLockedIsInFaultAndKeepsItsLock() throws Exception {
    // A lock with other content is in place before the station starts, and it must survive
    // unchanged.
    Files.writeString(new File(home, "0").toPath(), "4711");
    station("hmi");
    assertEquals("{fault}", String.valueOf(slot("/Drivers/HMINetwork/hmiMstpLinkLayer", "status")));
    assertEquals("4711", Files.readString(new File(home, "0").toPath()));
  }

  @Test
  void linkOnAPortTheControllerLacksIsInFault() throws Exception {
    station("com9");
    assertEquals("{fault}", String.valueOf(slot("/Drivers/HMINetwork/hmiMstpLinkLayer", "status")));
  }

  @Test
  void serverAnswersByServiceChoiceAndRejectsOthers() throws Exception {
    station("hmi");
    // Each hmi command takes the next invoke id, 1 to 4 in order, as the awaited lines show.
    run("hmi read 8 1 77");
    // objectName of the station's device object: "HMINetwork" as a character string
    awaitText("complex ack invoke 1 service 12 0c02000001194d3e750b00484d494e6574776f726b3f");
    // The same read with 999 in place of 77 gets an error instead of an ack.
    run("hmi read 8 1 999");
    awaitText("error invoke 2 service 12 class 2 code 32");
    run("hmi confirmed 5 0901");
    awaitText("reject invoke 3 reason 9");
    // The trailing space gives an empty payload.
    run("hmi confirmed 28 ");
    awaitText("reject invoke 4 reason 9");
  }

  @Test
  void deviceObjectPollsDateTimeDstAndStatus() throws Exception {
    // systemStatus 4 set on the panel shows as nonOperational on the device object; in the next
    // test, 2 shows as downloadRequired.
    station("hmi", "systemStatus 4", "daylightSavings true");
    run("add /Drivers/HMINetwork com.honeywell.platHMI.network.device.BHonHMIDevice Panel");
    String obj = "/Drivers/HMINetwork/Panel/deviceObject";
    await("nonOperational", () -> slot(obj, "systemStatus"));
    awaitText("service 14 0c020000631e09180938093909701f");
    assertEquals("true", String.valueOf(slot(obj, "daylightSavingsStatus")));
    assertTrue(String.valueOf(slot(obj, "localDate")).startsWith(java.time.LocalDate.now().getYear() + "-"));
    assertTrue(slot(obj, "localTime") != null);
  }

  @Test
  void deviceObjectReadsOnePropertyAtATimeWhenTheMultipleReadIsRejected() throws Exception {
    // With the multiple read rejected, the device object reads one property per request, and each
    // awaited property id is seen in the text in turn.
    station("hmi", "rejectMultiple true", "systemStatus 2");
    run("add /Drivers/HMINetwork com.honeywell.platHMI.network.device.BHonHMIDevice Panel");
    String obj = "/Drivers/HMINetwork/Panel/deviceObject";
    await("downloadRequired", () -> slot(obj, "systemStatus"));
    awaitText("service 14 0c020000631e09180938093909701f");
    for (String pid : new String[] { "18", "38", "39", "70" }) awaitText("service 12 0c02000063" + "19" + pid);
    await("false", () -> slot(obj, "daylightSavingsStatus"));
  }

  @Test
  void panelsDeviceInfoTransferUploadsItsDeviceObject() throws Exception {
    // segmentationSupported 0 set on the panel reads back as segmentedBoth.
    station("hmi", "modelName Panel7", "firmwareRevision 2.1", "vendorIdentifier 300", "segmentationSupported 0");
    run("add /Drivers/HMINetwork com.honeywell.platHMI.network.device.BHonHMIDevice Panel", "hmi confirmed 18 0911195d2e2f");
    awaitText("complex ack invoke 1 service 18 0911195d2e2f");
    String obj = "/Drivers/HMINetwork/Panel/deviceObject";
    assertEquals("Panel7 2.1 300 segmentedBoth", slot(obj, "modelName") + " " + slot(obj, "firmwareRevision") + " "
        + slot(obj, "vendorIdentifier") + " " + slot(obj, "segmentationSupported"));
  }
}
