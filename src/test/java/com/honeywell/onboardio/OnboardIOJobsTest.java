/*
 * Runs the onboard IO driver against the BOnboardIOHardware device simulation, which reads a
 * terminals text file written by the test and records what outputs write and what the LED shows.
 * start writes that file with raw readings for universal inputs 1 to 4 and binary input 1, then
 * adds the hardware service pointing at it. It also adds a network with both poll schedulers set
 * to a normalRate of 50, and a controller of model claxehseries26. Tests add points with point,
 * poll with await until values settle, and rewrite the file mid-test to change raw readings. The
 * tests cover discovery, input conversion and overrides, output writes, terminal conflicts, sensor
 * alarms, the alarm LED and the helper.
 */
package com.honeywell.onboardio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;

import com.honeywell.onboardio.enums.BOnboardIODeviceModel;
import com.honeywell.onboardio.enums.BOnboardIOHwIOType;
import com.honeywell.onboardio.learn.BOnboardIOLearnDeviceEntry;
import com.honeywell.onboardio.learn.BOnboardIOLearnDevicesJob;
import com.honeywell.onboardio.util.OnboardIOHelper;

import javax.baja.alarm.BAlarmClass;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import console.StationConsole;
import devices.BOnboardIOHardware;

/** The 013 onboard IO jobs, run through the station console as the program runs them. */
class OnboardIOJobsTest {
  /**
   * Points folder of the controller added in start; point and out append point names to it.
   */
  private static final String P = "/Drivers/OnboardIO/Controller/points";
  /**
   * Characteristics that each universal input terminal line offers, grouped by control point type;
   * terminals appends this to each of the four UI lines.
   */
  private static final String UI = " analogInput:characteristic_ntc10k,characteristic_ntc20k,characteristic_0to10v,characteristic_2to10v"
    + " binaryInput:characteristic_slow_di_pullup counterInput:characteristic_totalizer";
  /**
   * Characteristics offered by each analog output line: two analog ones and one binary.
   */
  private static final String AO = " analogOutput:characteristic_0to10v,characteristic_2to10v binaryOutput:characteristic_binary";

  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));
  @TempDir Path dir;
  /**
   * Set per test inside the temp directory; every terminals call rewrites it whole.
   */
  private Path file;

  @BeforeEach
  void start() throws IOException {
    file = dir.resolve("terminals.txt");
    // The file is written before the hardware service is pointed at it, so the first read already
    // sees these raw values.
    terminals("raw universalInput 1 16000", "raw universalInput 2 32704", "raw universalInput 3 39248",
      "raw universalInput 4 16000", "raw binaryInput 1 1");
    run("add /Services devices.BOnboardIOHardware Hardware", "set /Services/Hardware file " + file,
      "add /Drivers com.honeywell.onboardio.BOnboardIONetwork OnboardIO",
      "set /Drivers/OnboardIO/pollScheduler normalRate 50", "set /Drivers/OnboardIO/alarmPollScheduler normalRate 50",
      "add /Drivers/OnboardIO com.honeywell.onboardio.BOnboardIODevice Controller",
      "set /Drivers/OnboardIO/Controller model claxehseries26");
  }

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  /** Writes the terminal file: the model, its terminals and the raw values given. */
  private void terminals(String... raw) throws IOException {
    // The file always holds the model line, UI1 to UI4, BI1, AO1 and AO2, and BO1, followed by the
    // given raw lines; a rewrite therefore drops any raw line not passed again, so after the
    // rewrite with 64000 only universalInput 1 has a value.
    StringBuilder sb = new StringBuilder("model claxehseries26\n");
    for (int i = 1; i <= 4; i++) sb.append("terminal claxehseries26 universalInput ").append(i).append(" UI").append(i).append(UI).append('\n');
    sb.append("terminal claxehseries26 binaryInput 1 BI1 binaryInput:characteristic_binary counterInput:characteristic_totalizer\n");
    for (int i = 1; i <= 2; i++) sb.append("terminal claxehseries26 analogOutput ").append(i).append(" AO").append(i).append(AO).append('\n');
    sb.append("terminal claxehseries26 binaryOutput 1 BO1 binaryOutput:characteristic_binary\n");
    for (String r : raw) sb.append(r).append('\n');
    Files.writeString(file, sb.toString());
  }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  /** Adds an onboard IO point of the class with its proxy extension, config and terminal. */
  private void point(String name, String cls, String cpType, String characteristic, String ioType, int address) {
    // Adds the point, gives it a proxy extension, sets the config's control point type and
    // characteristic, then the ioType, with the address set last.
    run("add " + P + " com.honeywell.onboardio.point." + cls + " " + name,
      "set " + P + "/" + name + " proxyExt com.honeywell.onboardio.point.BOnboardIOProxyExt",
      "set " + P + "/" + name + "/proxyExt/config controlPointType " + cpType,
      "set " + P + "/" + name + "/proxyExt/config characteristic " + characteristic,
      "set " + P + "/" + name + "/proxyExt ioType " + ioType,
      "set " + P + "/" + name + "/proxyExt address " + address);
  }

  /**
   * Returns the point's out slot as text, value then status, for example "50.0 {ok}".
   */
  private String out(String name) { return String.valueOf(console.resolve(P + "/" + name + "/out")); }

  private static void await(String expected, Supplier<Object> actual) throws InterruptedException {
    // Tries up to 100 times at 20 ms, about 2 s, comparing string forms, then asserts so a timeout
    // reports expected against actual.
    for (int i = 0; i < 100 && !expected.equals(String.valueOf(actual.get())); i++) Thread.sleep(20);
    assertEquals(expected, String.valueOf(actual.get()));
  }

  private BOnboardIOHardware hardware() { return (BOnboardIOHardware)console.resolve("/Services/Hardware"); }

  @Test
  void discoveryFindsTheControllerAndTheDeviceKnowsTheTerminalsOfItsModel() throws Exception {
    BOnboardIONetwork network = (BOnboardIONetwork)console.resolve("/Drivers/OnboardIO");
    // Blocks on the future for the job, then joins the job for up to 2 s; exactly one entry must
    // be found, of model claxehseries26, and it must match the existing Controller.
    BOnboardIOLearnDevicesJob job = (BOnboardIOLearnDevicesJob)network.submitDeviceDiscoveryJob().get();
    job.join(2000);
    BOnboardIOLearnDeviceEntry[] found = job.getLearnedDevices().getChildren(BOnboardIOLearnDeviceEntry.class);
    assertEquals(1, found.length);
    assertEquals(BOnboardIODeviceModel.claxehseries26, found[0].getModel());

    BOnboardIODevice device = (BOnboardIODevice)console.resolve("/Drivers/OnboardIO/Controller");
    assertTrue(found[0].isExisting(device));
    // Entries are looked up by type plus number. The first entry is analogOutput1 although the
    // file lists universal inputs first, so the entries are not kept in file order.
    assertEquals("UI2", device.getHwIOConfigFileEntry(BString.make("universalInput2")).getTerminalInfo());
    assertEquals("analogOutput1", device.getHwIOConfigFileEntries()[0].getIdentifier());
    assertNull(device.getHwIOConfigFileEntry(BString.make("universalInput9")));
    // After the switch to claxehseries14, universalInput2 is no longer found, because the file
    // only describes claxehseries26 terminals.
    run("set /Drivers/OnboardIO/Controller model claxehseries14");
    assertNull(device.getHwIOConfigFileEntry(BString.make("universalInput2")));
  }

  @Test
  void inputsConvertTheirTerminalsAndTakeOverrides() throws Exception {
    point("T10", "BOnboardIONumericPoint", "analogInput", "characteristic_ntc10k", "universalInput", 1);
    point("T20", "BOnboardIONumericPoint", "analogInput", "characteristic_ntc20k", "universalInput", 4);
    point("V10", "BOnboardIONumericPoint", "analogInput", "characteristic_0to10v", "universalInput", 2);
    point("V2", "BOnboardIONumericPoint", "analogInput", "characteristic_2to10v", "universalInput", 3);
    point("Di", "BOnboardIOBooleanPoint", "binaryInput", "characteristic_binary", "binaryInput", 1);
    // UI1 and UI4 carry the same raw 16000, yet T10 and T20 read different temperatures because
    // their characteristics differ; UI2 at 32704 and UI3 at 39248 both read 50.0 under 0-10 V and
    // 2-10 V.
    await("29.049999237060547 {ok}", () -> out("T10"));
    await("44.66667175292969 {ok}", () -> out("T20"));
    await("50.0 {ok}", () -> out("V10"));
    await("50.0 {ok}", () -> out("V2"));
    await("true {ok}", () -> out("Di"));

    // An override and the inactive command take over with status {overridden}; auto brings back
    // the converted readings.
    run("invoke " + P + "/T10 override 21.5", "invoke " + P + "/Di inactive");
    await("21.5 {overridden}", () -> out("T10"));
    await("false {overridden}", () -> out("Di"));
    run("invoke " + P + "/T10 auto", "invoke " + P + "/Di auto");
    await("29.049999237060547 {ok}", () -> out("T10"));
    await("true {ok}", () -> out("Di"));
  }

  @Test
  void counterStopsAtItsEmptiedSlotName() throws Exception {
    point("Count", "BOnboardIONumericPoint", "counterInput", "characteristic_totalizer", "binaryInput", 1);
    // A counter on binary input 1 reads 0.0 with {fault,null}, and its set command prints an
    // IllegalNameException.
    await("0.0 {fault,null}", () -> out("Count"));
    run("invoke " + P + "/Count set 5");
    assertTrue(text.toString().contains("error: javax.baja.sys.IllegalNameException"));
  }

  @Test
  void openSensorFaultsThePointWithAFaultAlarmUntilItReadsAgain() throws Exception {
    run("add /Services javax.baja.alarm.BAlarmService AlarmService",
      "add /Services/AlarmService javax.baja.alarm.BAlarmClass defaultAlarmClass");
    point("T", "BOnboardIONumericPoint", "analogInput", "characteristic_ntc10k", "universalInput", 1);
    run("add " + P + "/T com.honeywell.iocreation.util.BHonSensorFailureAlarmExt SensorAlarm");
    // Adding the sensor failure extension prints an ArrayIndexOutOfBoundsException, yet the point
    // still reads normally afterwards.
    assertTrue(text.toString().contains("error: java.lang.ArrayIndexOutOfBoundsException"));
    await("29.049999237060547 {ok}", () -> out("T"));
    BAlarmClass alarms = (BAlarmClass)console.resolve("/Services/AlarmService/defaultAlarmClass");

    terminals("raw universalInput 1 64000");
    // A raw 64000 gives NaN with fault and one unacked alarm. Acking leaves it in alarm, and
    // restoring 16000 returns {ok} with no open alarms.
    await("NaN {fault,unackedAlarm}", () -> out("T"));
    assertEquals(1, alarms.getUnackedAlarmCount());
    run("invoke " + P + "/T ackAlarm");
    await("0", alarms::getUnackedAlarmCount);
    assertEquals(1, alarms.getInAlarmCount());

    terminals("raw universalInput 1 16000");
    await("29.049999237060547 {ok}", () -> out("T"));
    await("0", alarms::getOpenAlarmCount);
  }

  @Test
  void outputsWriteTheConvertedValueAndZeroTheTerminalTheyLeave() throws Exception {
    point("Valve", "BOnboardIONumericWritable", "analogOutput", "characteristic_0to10v", "analogOutput", 1);
    point("Pump", "BOnboardIOBooleanWritable", "binaryOutput", "characteristic_binary", "binaryOutput", 1);
    run("invoke " + P + "/Valve set 50", "invoke " + P + "/Pump active");
    // Setting 50 writes 10000.0 and setting 40 later writes 8000.0, both 200 per unit; active
    // writes 20000.0 to the binary output.
    await("10000.0", () -> hardware().getWritten("analogOutput", 1));
    await("20000.0", () -> hardware().getWritten("binaryOutput", 1));

    run("set " + P + "/Valve/proxyExt address 2", "invoke " + P + "/Valve set 40");
    // Moving Valve to address 2 zeroes analog output 1, writes 8000.0 to analog output 2, and
    // reads 40.0 back as {ok}.
    await("0.0", () -> hardware().getWritten("analogOutput", 1));
    await("8000.0", () -> hardware().getWritten("analogOutput", 2));
    await("40.0 {ok}", () -> console.resolve(P + "/Valve/proxyExt/readValue"));
  }

  @Test
  void pointsOnAMissingOrTakenTerminalGetTheConfigFault() throws Exception {
    point("First", "BOnboardIONumericPoint", "analogInput", "characteristic_ntc10k", "universalInput", 1);
    // Taken shares UI1 with First, Missing asks for terminal 9, WrongType names a binaryOutput
    // terminal, and Out asks for analog output 7; only First reads, and nothing is ever written
    // for Out.
    point("Taken", "BOnboardIONumericPoint", "analogInput", "characteristic_ntc10k", "universalInput", 1);
    point("Missing", "BOnboardIONumericPoint", "analogInput", "characteristic_ntc10k", "universalInput", 9);
    point("WrongType", "BOnboardIONumericPoint", "analogInput", "characteristic_ntc10k", "binaryOutput", 1);
    point("Out", "BOnboardIONumericWritable", "analogOutput", "characteristic_0to10v", "analogOutput", 7);
    run("invoke " + P + "/Out set 50");
    await("29.049999237060547 {ok}", () -> out("First"));
    await("0.0 {fault,null}", () -> out("Taken"));
    await("0.0 {fault,null}", () -> out("Missing"));
    await("0.0 {fault,null}", () -> out("WrongType"));
    assertNull(hardware().getWritten("analogOutput", 7));

    // Moving First away frees UI1, and Taken then reads it with {ok}.
    run("set " + P + "/First/proxyExt address 2");
    await("29.049999237060547 {ok}", () -> out("Taken"));
  }

  @Test
  void aRemovedPointsTerminalGoesToThePointItFaulted() throws Exception {
    // First sits inside a folder on address 1 and claims UI1, so Second faults; removing First
    // hands the terminal to Second while Third stays faulted, and removing Second then hands it to
    // Third.
    run("add " + P + " com.honeywell.onboardio.point.BOnboardIOPointFolder Folder",
      "add " + P + "/Folder com.honeywell.onboardio.point.BOnboardIONumericPoint First",
      "set " + P + "/Folder/First proxyExt com.honeywell.onboardio.point.BOnboardIOProxyExt",
      "set " + P + "/Folder/First/proxyExt address 1");
    point("Second", "BOnboardIONumericPoint", "analogInput", "characteristic_ntc10k", "universalInput", 1);
    point("Third", "BOnboardIONumericPoint", "analogInput", "characteristic_ntc10k", "universalInput", 1);
    await("0.0 {fault,null}", () -> out("Second"));
    ((BComponent)console.resolve(P + "/Folder")).remove("First");
    await("29.049999237060547 {ok}", () -> out("Second"));
    await("0.0 {fault,null}", () -> out("Third"));
    ((BComponent)console.resolve(P)).remove("Second");
    await("29.049999237060547 {ok}", () -> out("Third"));
  }

  @Test
  void ledFollowsTheCountsOfTheAlarmClassesRoutedToIt() throws Exception {
    // Links the default alarm class to the LED recipient, so the LED follows that class's alarm
    // counts.
    run("add /Services javax.baja.alarm.BAlarmService AlarmService",
      "add /Services/AlarmService javax.baja.alarm.BAlarmClass defaultAlarmClass",
      "add /Services/AlarmService com.honeywell.onboardio.alarm.BEagleHawkLedRecipient Led",
      "link /Services/AlarmService/defaultAlarmClass alarm /Services/AlarmService/Led routeAlarm");
    point("T", "BOnboardIONumericPoint", "analogInput", "characteristic_ntc10k", "universalInput", 1);
    await("29.049999237060547 {ok}", () -> out("T"));

    // A raw 0 raises an alarm and the LED blinks; acking turns it red while still in alarm, and a
    // normal reading turns it off.
    terminals("raw universalInput 1 0");
    await("blinking", () -> hardware().getLed());
    run("invoke " + P + "/T ackAlarm");
    await("red", () -> hardware().getLed());
    terminals("raw universalInput 1 16000");
    await("off", () -> hardware().getLed());

    terminals("raw universalInput 1 0");
    await("blinking", () -> hardware().getLed());
    // A return to normal without an ack keeps the LED blinking, and only the ack turns it off.
    terminals("raw universalInput 1 16000");
    await("29.049999237060547 {ok}", () -> out("T"));
    assertEquals("blinking", hardware().getLed());
    run("invoke " + P + "/T ackAlarm");
    await("off", () -> hardware().getLed());
  }

  @Test
  void ledModesWithACountTypeStopAtTheirEmptiedSlotName() {
    run("add /Services javax.baja.alarm.BAlarmService AlarmService",
      "add /Services/AlarmService com.honeywell.onboardio.alarm.BEagleHawkLedRecipient Led",
      "set /Services/AlarmService/Led ledMode offRed");
    assertTrue(text.toString().contains("error: javax.baja.sys.IllegalNameException"));
  }

  @Test
  void helperChecksAddressesAndItsLookupsStopAtTheirEmptiedQueries() {
    BOnboardIODevice device = (BOnboardIODevice)console.resolve("/Drivers/OnboardIO/Controller");
    BOnboardIONetwork network = (BOnboardIONetwork)console.resolve("/Drivers/OnboardIO");
    // The file defines AO1 and AO2 only, so address 2 is valid and address 3 is not.
    assertTrue(OnboardIOHelper.isAddressValid(device, BOnboardIOHwIOType.analogOutput, 2));
    assertFalse(OnboardIOHelper.isAddressValid(device, BOnboardIOHwIOType.analogOutput, 3));

    // Each of these lookups must throw ClassCastException; afterwards the network holds a child
    // named claxehseries26.
    assertThrows(ClassCastException.class, () -> OnboardIOHelper.findNextFreeAddress(device, BOnboardIOHwIOType.universalInput));
    assertThrows(ClassCastException.class, () -> OnboardIOHelper.findNetwork(device));
    assertThrows(ClassCastException.class, () -> OnboardIOHelper.findDevice("Controller", network));
    assertThrows(ClassCastException.class, () -> OnboardIOHelper.addNewNetwork(device));
    assertThrows(ClassCastException.class, () -> OnboardIOHelper.addNewDevice(network));
    assertNotNull(network.get("claxehseries26"));
  }
}
