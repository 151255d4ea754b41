/*
 * Drives the HMI's private transfer services, key exchange and alarm handling through the station
 * console, with requests and replies passing through the simulated panel. Both the console and the
 * simulator print into one shared buffer; awaitText polls it for a reply line, and await polls a
 * value read from the station. The panel's invoke IDs start at 1 in each test and rise by one per
 * request, which the expected reply lines rely on. station() builds the user, serial, HMI platform
 * and network services, and alarmOnExportedPoint() adds an alarm route and an onboard point that
 * goes into alarm. Each test's station home is a new temporary directory, and teardown stops the
 * station and points the simulator's output back at System.out.
 */
package com.honeywell.honplantcontroller.hmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.honplantcontroller.hmi.alarm.BHMIAlarmConsoleRecipient;
import com.honeywell.honplantcontroller.hmi.enums.KeyExchangeState;
import com.honeywell.platHMI.network.device.BHonHMIDevice;
import com.tridium.alarm.BConsoleRecipient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import javax.baja.alarm.AlarmDbConnection;
import javax.baja.alarm.BAlarmClass;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmService;
import javax.baja.naming.BOrdList;
import javax.baja.sys.BComponent;
import javax.baja.sys.Cursor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;
import devices.BHMIPanelSimulator;

/** The HMI's private transfer services, key exchange and alarms, run through the station console against the simulated panel. */
class HmiServicesJobsTest {
  /**
   * The simulator writes here too, through the static field set in start(), so replies and console
   * output are interleaved in one buffer.
   */
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final PrintStream print = new PrintStream(text, true);
  private final StationConsole console = new StationConsole(print);
  private static final String PANEL = "/Drivers/HMINetwork/Panel";
  private static final String P = "/Drivers/OnboardIO/Controller/points";

  @BeforeEach
  void start() throws Exception {
    // The property is set before any station command runs, so each test starts with an empty home
    // directory.
    File home = Files.createTempDirectory("station").toFile();
    System.setProperty("station.home", home.getPath());
    // The simulator's output stream is static and so shared by every test. It is put back in
    // stop() so that later output does not land in a finished test's buffer.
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

  private static void await(String expected, Supplier<Object> actual) throws InterruptedException {
    // The value is polled up to 250 times at 20 ms, about five seconds. Values are compared as
    // text, so a count of 1 matches "1" and null matches "null"; the final assert reports the last
    // value seen.
    for (int i = 0; i < 250 && !expected.equals(String.valueOf(actual.get())); i++) Thread.sleep(20);
    assertEquals(expected, String.valueOf(actual.get()));
  }

  private void awaitText(String expected) throws InterruptedException {
    // The whole buffer is searched, so a line printed earlier in the test also matches. The
    // supplier prints the buffer only when the assert fails.
    for (int i = 0; i < 250 && !text.toString().contains(expected); i++) Thread.sleep(20);
    assertTrue(text.toString().contains(expected), text::toString);
  }

  /** The user service with alice (password Secret123), the panel, the HMI network and its panel device. */
  private void station() {
    // The user and password must exist before login and password requests arrive. The simulator
    // port "hmi" is added before the HMI platform service and the network that talk through it.
    run("add /Services javax.baja.user.BUserService UserService",
        "add /Services/UserService javax.baja.user.BUser alice",
        "set /Services/UserService/alice/authenticator password Secret123",
        "add /Services com.tridium.platSerial.BSerialPortPlatformService SerialPorts",
        "add /Services/SerialPorts devices.BHMIPanelSimulator hmiPort",
        "set /Services/SerialPorts/hmiPort osPortName hmi",
        "add /Services com.honeywell.platHMI.BHMIPlatformServiceNpsdk HmiPlatform",
        "add /Drivers com.honeywell.platHMI.network.BHMINetwork HMINetwork",
        "add /Drivers/HMINetwork com.honeywell.platHMI.network.device.BHonHMIDevice Panel");
  }

  private BHonHMIDevice panel() { return (BHonHMIDevice)console.resolve(PANEL); }

  /**
   * The alarm service with the HMI recipient linked from the alarm class (priority 20: urgent), an
   * onboard input Temp exported to the panel (analog input 3) whose sensor opens: a fault alarm.
   */
  private void alarmOnExportedPoint() throws Exception {
    // Temp is polled every 50 ms. After 300 ms on the normal input file the hardware switches to
    // the open-sensor file, which raises the fault alarm that the linked recipient receives.
    run("add /Services javax.baja.alarm.BAlarmService AlarmService",
        "add /Services/AlarmService javax.baja.alarm.BAlarmClass defaultAlarmClass",
        "set /Services/AlarmService/defaultAlarmClass priority 20,20,20,20",
        "add /Services/AlarmService com.honeywell.honplantcontroller.hmi.alarm.BHMIAlarmConsoleRecipient HmiAlarms",
        "link /Services/AlarmService/defaultAlarmClass alarm /Services/AlarmService/HmiAlarms routeAlarm",
        "add /Services devices.BOnboardIOHardware Hardware", "set /Services/Hardware file example/onboardio.txt",
        "add /Drivers com.honeywell.onboardio.BOnboardIONetwork OnboardIO",
        "set /Drivers/OnboardIO/pollScheduler normalRate 50", "set /Drivers/OnboardIO/alarmPollScheduler normalRate 50",
        "add /Drivers/OnboardIO com.honeywell.onboardio.BOnboardIODevice Controller",
        "set /Drivers/OnboardIO/Controller model claxehseries26",
        "add " + P + " com.honeywell.onboardio.point.BOnboardIONumericPoint Temp",
        "set " + P + "/Temp proxyExt com.honeywell.onboardio.point.BOnboardIOProxyExt",
        "set " + P + "/Temp/proxyExt address 1",
        "add /Drivers/HMINetwork/hmiExportTable com.honeywell.platHMI.export.BHMIAnalogValueDescriptor Temp",
        "set /Drivers/HMINetwork/hmiExportTable/Temp objectId 2:3",
        "set /Drivers/HMINetwork/hmiExportTable/Temp pointOrd station:|slot:" + P + "/Temp",
        "wait 300", "set /Services/Hardware file example/onboardio-open.txt");
    // Both waits are needed: the alarm class counts it as unacked, and the recipient must list it
    // as open before the panel asks.
    await("1", () -> alarmClass().getUnackedAlarmCount());
    await("true", () -> ((BConsoleRecipient)console.resolve("/Services/AlarmService/HmiAlarms")).getOpenAlarms(null).next());
  }

  private BAlarmClass alarmClass() { return (BAlarmClass)console.resolve("/Services/AlarmService/defaultAlarmClass"); }

  /** The open record of the Temp alarm in the alarm database. */
  private BAlarmRecord tempAlarm() {
    BAlarmService service = (BAlarmService)console.resolve("/Services/AlarmService");
    // Looks up Temp's alarms by its slot path ord and returns the first one; a test fails if there
    // is none.
    Cursor<BAlarmRecord> c = service.getAlarmDb().getDbConnection(null)
      .getAlarmsForSource(BOrdList.make(((BComponent)console.resolve(P + "/Temp")).getSlotPathOrd()));
    assertTrue(c.next());
    return c.get();
  }

  // ---------------------------------------------------------------- the jobs

  @Test
  void privateTransferLogsTheUserInAndOutAndChangesThePassword() throws Exception {
    station();
    // A successful login records the user on the panel device, which the next line checks.
    run("hmi login alice Secret123");
    awaitText("complex ack invoke 1 service 18 0911193c2e21012f");
    assertEquals("alice", panel().getCurrentUser());
    run("hmi login alice wrong");
    // login error: class services, code inconsistent parameters, vendor 17, service 60, the user name
    awaitText("error invoke 2 service 18 class 5 code 7 1911293c3e750600616c6963653f");
    // Right after the password change the old password no longer appears; the login at invoke 4
    // uses the new one.
    run("hmi password alice Secret123 Better456");
    awaitText("complex ack invoke 3 service 18 0911193e2e21002f");
    run("hmi login alice Better456");
    awaitText("complex ack invoke 4 service 18 0911193c2e21012f");
    run("hmi logout alice");
    awaitText("complex ack invoke 5 service 18 0911193d2e21012f");
    // A logout of the logged-in user clears the current user to an empty string.
    assertEquals("", panel().getCurrentUser());
  }

  @Test
  void keyExchangeRunsAfterTheIAmUntilTheEmptiedAlgorithmNamesStopIt() throws Exception {
    station();
    run("hmi cert");
    awaitText("panel: station certificate CN=hmi verified");
    run("hmi iam");
    awaitText("panel: certificate frame 0 asked for");
    awaitText("panel: master secret computed");
    awaitText("service 18 091119532e65");
    // The state is polled until the exchange ends as FAILED, after the panel has printed that it
    // computed its master secret.
    await("FAILED", () -> panel().getHMICommhandler().getKeyExchangeState());
    // the panel's certificate was taken and verified; the master secret's check is where it stops
    assertTrue(panel().getHmiInitializationListener().isCertVerified());
    assertNotNull(panel().getHmiInitializationListener().getPubKeyHMI());
    assertFalse(text.toString().contains("service 18 091119542e"), "no change of cipher without a master secret");
  }

  @Test
  void alarmOfAnExportedPointReachesTheRecipientAndThePanelAcknowledgesIt() throws Exception {
    station();
    alarmOnExportedPoint();
    run("hmi alarmpresent");
    awaitText("complex ack invoke 1 service 18 091119672e21012f");
    BAlarmRecord alarm = tempAlarm();
    // The acknowledgement carries the alarm's own timestamp and the acknowledging user, which the
    // record must then show.
    run("hmi ack 2 3 1 " + alarm.getTimestamp() + " alice");
    awaitText("complex ack invoke 2 service 18 0911195b2e91002f");
    await("0", () -> alarmClass().getUnackedAlarmCount());
    assertTrue(tempAlarm().isAcknowledged());
    assertEquals("alice", tempAlarm().getUser());
  }

  // ---------------------------------------------------------------- rules and error paths

  @Test
  void newPasswordsFollowTheStrengthRepeatAndIntervalRules() throws Exception {
    station();
    // too weak: code 8 with the least length, digits, lower, upper and special characters
    run("hmi password alice Secret123 short");
    awaitText("complex ack invoke 1 service 18 0911193e2e2108210821012101210121002f");
    // the password it is now: code 4
    run("hmi password alice Secret123 Secret123");
    awaitText("complex ack invoke 2 service 18 0911193e2e21042f");
    // changed less than the least interval ago: code 7 (days, hours, minutes)
    run("set /Services/UserService/authenticationScheme/globalPasswordConfiguration minPasswordChangeInterval 3600000ms",
        "hmi password alice Secret123 Better456");
    awaitText("complex ack invoke 3 service 18 0911193e2e21002f");
    run("hmi password alice Better456 Other789x");
    awaitText("complex ack invoke 4 service 18 0911193e2e21072100210021002f");
  }

  @Test
  void loginIsRefusedToUnknownAndLockedOutUsersAndLogoutOfAnotherUserDoesNothing() throws Exception {
    station();
    run("hmi login bob Secret123");
    awaitText("error invoke 1 service 18 class 5 code 7");
    // A locked-out user gets the same error reply as an unknown one.
    run("set /Services/UserService/alice lockOut true", "hmi login alice Secret123");
    awaitText("error invoke 2 service 18 class 5 code 7");
    // The logout names a different user, so its reply differs from a real logout and the logged-in
    // user stays.
    run("set /Services/UserService/alice lockOut false", "hmi login alice Secret123", "hmi logout bob");
    awaitText("complex ack invoke 4 service 18 0911193d2e21002f");
    assertEquals("alice", panel().getCurrentUser());
  }

  @Test
  void unknownVendorIsAbortedAndAnUnknownServiceGetsAnEmptyResult() throws Exception {
    station();
    run("hmi confirmed 18 0905190a2e2f");
    awaitText("abort invoke 1 reason 0");
    // Of the two requests, only the second gets a complex ack, echoing its own service data; the
    // first is aborted.
    run("hmi confirmed 18 091119372e2f");
    awaitText("complex ack invoke 2 service 18 091119372e2f");
  }

  @Test
  void userListAndAlarmListStopAtTheEmptiedUserQuery() throws Exception {
    station();
    // The user list fails before any alarm exists; the alarm list fails the same way later.
    run("hmi users 0");
    awaitText("error invoke 1 service 18 class 5 code 0");
    alarmOnExportedPoint();
    // the alarms' visibility looks the panel's user up with an emptied query
    run("hmi alarms 0 0 9");
    awaitText("error invoke 2 service 18 class 5 code 0");
  }

  @Test
  void alarmListsWithoutAlarmsGiveZeroCountsAndAnUnexportedAlarmIsNotPresent() throws Exception {
    station();
    // Without an alarm class or any alarm, the unacked query still gets a complex ack.
    run("add /Services javax.baja.alarm.BAlarmService AlarmService",
        "add /Services/AlarmService com.honeywell.honplantcontroller.hmi.alarm.BHMIAlarmConsoleRecipient HmiAlarms",
        "hmi unacked 0 0 9");
    awaitText("complex ack invoke 1 service 18 091119472e09001900290039002f");
    alarmOnExportedPoint();
    ((BComponent)console.resolve("/Drivers/HMINetwork/hmiExportTable")).remove("Temp");
    run("hmi alarmpresent");
    awaitText("complex ack invoke 2 service 18 091119672e21002f");
  }

  @Test
  void alarmAckOfAnotherTimeOrAnUnexportedObjectFindsNoAlarm() throws Exception {
    station();
    alarmOnExportedPoint();
    // Neither a wrong timestamp nor a wrong object instance matches the alarm: both get the same
    // reply, and the alarm stays unacked.
    run("hmi ack 0 3 1 2020-01-01T00:00:00Z alice");
    awaitText("complex ack invoke 1 service 18 0911195b2e91032f");
    run("hmi ack 0 7 1 " + tempAlarm().getTimestamp() + " alice");
    awaitText("complex ack invoke 2 service 18 0911195b2e91032f");
    assertEquals(1, alarmClass().getUnackedAlarmCount());
    assertFalse(tempAlarm().isAcknowledged());
  }

  @Test
  void collectingTheAlarmsClosesTheAlarmDatabaseConnection() {
    // Only the alarm service is added here, without the panel; the recipient is created directly.
    run("add /Services javax.baja.alarm.BAlarmService AlarmService");
    List<AlarmDbConnection> opened = new ArrayList<>();
    // The subclass records each connection that the recipient opens, so the test can use them
    // afterwards.
    BHMIAlarmConsoleRecipient recipient = new BHMIAlarmConsoleRecipient() {
      @Override protected Optional<AlarmDbConnection> getAlarmDbConnection() {
        Optional<AlarmDbConnection> c = super.getAlarmDbConnection();
        c.ifPresent(opened::add);
        return c;
      }
    };
    recipient.collectActiveAlarms(new BHonHMIDevice());
    recipient.collectUnackedAlarms(new BHonHMIDevice());
    // Each collect call opens exactly one connection.
    assertEquals(2, opened.size());
    for (AlarmDbConnection c : opened)
      assertThrows(IllegalStateException.class, () -> c.getAlarmsForSource(BOrdList.NULL));
  }

  @Test
  void iAmOfAnotherVendorStartsNoKeyExchange() throws Exception {
    station();
    // I-Am of device 99, max APDU 480, no segmentation, vendor 5
    run("hmi unconfirmed 0 c4020000632201e091032105");
    // The key exchange runs in the background, so the test waits 1.5 s before checking that
    // nothing started.
    Thread.sleep(1500);
    assertEquals(KeyExchangeState.NONE, panel().getHMICommhandler().getKeyExchangeState());
    assertFalse(panel().isHMIInstSet());
  }
}
