/*
 * Tests the port LED service through the station console and also by calling its methods directly,
 * reading each LED change as a line of the form "led N: mode colour, level L" printed on
 * System.out. start redirects System.out into a buffer before the console is built, so console
 * output and LED lines share one buffer, and stop restores it. The first test runs a whole station
 * and waits on the service's own poll thread. Other tests call checkstatus or run single passes
 * through a ThreadTest on a service opened by passes, which stop shuts down. pollThreads finds
 * poll threads by the class in their stacks, so a test can show that stopping ends them.
 */
package com.honeywell.npsdkJniled;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.baja.sys.BComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;

/**
 * The port LED service's job, run through the station console, and the rules it rests on. The
 * native library is the C stand-in, which prints each LED change on System.out.
 */
class LedServiceJobsTest {
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  /**
   * Holds the real stream so stop can put it back; otherwise later tests would keep printing into
   * this test's buffer.
   */
  private final PrintStream systemOut = System.out;
  /**
   * Built in start rather than at construction, so it captures the already redirected System.out.
   */
  private StationConsole console;
  /**
   * Set only by passes; that service is never added to a station, so stop must call serviceStopped
   * on it to close the channel it opened.
   */
  private BLedplatformService opened;

  @BeforeEach
  void start() {
    System.setOut(new PrintStream(text, true));
    console = new StationConsole(System.out);
  }

  @AfterEach
  void stop() throws Exception {
    // Runs before System.out is restored, so the service's close message still lands in the
    // buffer.
    if (opened != null) opened.serviceStopped();
    console.getStation().stopStation();
    System.setOut(systemOut);
  }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  private String out() { return text.toString(); }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    // Polls up to 200 times at 25 ms, about 5 s, then asserts once more, so a timeout fails rather
    // than passing silently.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(25);
    assertTrue(condition.getAsBoolean());
  }

  /**
   * The argument is used as a regular expression, and the limit of -1 keeps trailing empty pieces,
   * so the piece count minus one is the number of matches even at the very end; for example, "a x
   * b x" split on "x" gives 3 pieces, and the count is 2.
   */
  private int count(String line) { return out().split(line, -1).length - 1; }

  /** The platform's serial port service with ports given as "NAME OSPORT OWNER". */
  private void ports(String... ports) {
    // Adds the platform container and the serial port service, then one port per spec, setting its
    // OS name and owner network.
    run("add /Services com.tridium.platform.BPlatformServiceContainer Platform",
        "add /Services/Platform com.tridium.platSerial.npsdk.BSerialPortPlatformServiceNpsdk SerialPorts");
    for (String p : ports) {
      // The specs are split on single spaces, so no field may contain a space.
      String[] w = p.split(" ");
      String path = "/Services/Platform/SerialPorts/" + w[0];
      run("add /Services/Platform/SerialPorts com.tridium.platSerial.npsdk.BSerialPortNpsdk " + w[0],
          "set " + path + " osPortName " + w[1], "set " + path + " owner " + w[2]);
    }
  }

  /** A service with its channel open but no poll thread: each pass runs when the test calls it. */
  private BLedplatformService.ThreadTest passes() throws Exception {
    // serviceStarted opens the channel, and the inner ThreadTest is only constructed, not started,
    // so each doTestBql call runs one pass on the test thread.
    opened = new BLedplatformService();
    opened.serviceStarted();
    return opened.new ThreadTest();
  }

  private static List<Thread> pollThreads() {
    List<Thread> list = new ArrayList<>();
    // Matches any live thread with a frame from the inner ThreadTest class anywhere in its stack.
    for (Thread t : Thread.getAllStackTraces().keySet())
      if (Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("BLedplatformService$ThreadTest"))) list.add(t);
    return list;
  }

  @Test
  void ledsShowEachPortsDeviceStatusAndTheStopEndsThePollAndClosesOnce() throws Exception {
    // Builds a panelbus with device IO1 at address 01 and waits until IO1's status reads {fault}
    // before the serial ports exist.
    run("add /Services com.honeywell.platPanelbus.BPanelbusPlatformServiceNpsdk PanelbusPlatform",
        "add /Services devices.BPanelbusSimulator Bus",
        "set /Services/Bus busFile example/panelbus.txt",
        "add /Drivers com.honeywell.panelbus.BPanelbusNetwork Panelbus",
        "set /Drivers/Panelbus/portConfig panelbusPort panelbus1",
        "add /Drivers/Panelbus com.honeywell.panelbus.BPanelbusDevice IO1",
        "set /Drivers/Panelbus/IO1 model xf821",
        "set /Drivers/Panelbus/IO1 address com.honeywell.panelbus.enums.BPanelbusDeviceAddress:address_01");
    await(() -> console.resolve("/Drivers/Panelbus/IO1/status").toString().equals("{fault}"));
    // the ports come after the network opened the bus (the port names it asks by are emptied)
    ports("RS485_1 /dev/ttymxc1 Panelbus", "HMI /dev/ttySC0 HMINetwork");
    // Adding the service to the platform starts its poll thread; waiting for the first "led 0:"
    // line shows a pass has run, after which LED 4 reads yellow and LED 0 green.
    run("add /Drivers com.honeywell.platHMI.network.BHMINetwork HMINetwork",
        "add /Drivers/HMINetwork com.honeywell.platHMI.network.device.BHonHMIDevice Panel",
        "add /Services/Platform com.honeywell.npsdkJniled.BLedplatformService Led");
    await(() -> out().contains("led 0:"));
    assertTrue(out().contains("led 4: static yellow, level 0"), out());
    assertTrue(out().contains("led 0: static green, level 0"), out());

    // The threads are captured before the station stops, then each is joined for up to 11 s. None
    // may remain afterwards, the channel must close exactly once, and no close may be refused.
    List<Thread> poll = pollThreads();
    assertFalse(poll.isEmpty());
    console.getStation().stopStation();
    for (Thread t : poll) t.join(11000);
    assertTrue(pollThreads().isEmpty());
    assertEquals(1, count("led: channel closed"));
    assertFalse(out().contains("close refused"), out());
  }

  @Test
  void allHealthyIsGreenAllDownIsRedAnyOtherMixIsYellow() throws Exception {
    passes();
    // Each call takes a mutable list of status strings and an LED index. The cases are: {ok} with
    // {unackedAlarm} gives green, all down gives red, {ok} with {down} gives yellow, and {fault}
    // alone gives yellow rather than red.
    BLedplatformService.checkstatus(new ArrayList<>(List.of("{ok}", "{unackedAlarm}")), 0);
    BLedplatformService.checkstatus(new ArrayList<>(List.of("{down}", "{fault,down}")), 1);
    BLedplatformService.checkstatus(new ArrayList<>(List.of("{ok}", "{down}")), 2);
    BLedplatformService.checkstatus(new ArrayList<>(List.of("{fault}")), 3);
    assertTrue(out().contains("led 0: static green, level 0\nled 1: static red, level 0\n"
        + "led 2: static yellow, level 0\nled 3: static yellow, level 0\n"), out());
  }

  @Test
  void hmiPortNameLightsItsLedAndPortsThatLoseTheirDevicesGoOff() throws Exception {
    ports("HMI /dev/ttySC0 HMINetwork", "RS485_2 /dev/ttymxc2 Modbus");
    run("add /Drivers com.honeywell.platHMI.network.BHMINetwork HMINetwork",
        "add /Drivers/HMINetwork com.honeywell.platHMI.network.device.BHonHMIDevice Panel",
        "add /Drivers com.tridium.modbusAsync.BModbusAsyncNetwork Modbus",
        "add /Drivers/Modbus com.tridium.modbusAsync.BModbusAsyncDevice Meter",
        "set /Drivers/Modbus/Meter status {down}");
    // In one pass, the HMI device lights LED 0 green, and the Meter set to {down} lights LED 1
    // red.
    BLedplatformService.ThreadTest pass = passes();
    pass.doTestBql();
    assertTrue(out().contains("led 0: static green, level 0"), out());
    assertTrue(out().contains("led 1: static red, level 0"), out());

    // The HMI link moves to a port without LED (its devices are passed over); the Modbus port is
    // given up: both LEDs go off.
    run("set /Drivers/HMINetwork/hmiMstpLinkLayer hmiPort com1",
        "set /Services/Platform/SerialPorts/RS485_2 owner none");
    // After the HMI link moves to com1 and the port's owner becomes none, the next pass turns both
    // LEDs off at level 113.
    pass.doTestBql();
    assertTrue(out().contains("led 0: static off, level 113"), out());
    assertTrue(out().contains("led 1: static off, level 113"), out());
  }

  @Test
  void aRestartedServicePollsAgainAndEachStopClosesOnce() throws Exception {
    ports("RS485_2 /dev/ttymxc2 Modbus");
    run("add /Drivers com.tridium.modbusAsync.BModbusAsyncNetwork Modbus",
        "add /Drivers/Modbus com.tridium.modbusAsync.BModbusAsyncDevice Meter",
        "add /Services/Platform com.honeywell.npsdkJniled.BLedplatformService Led");
    // Removing Led from the platform closes the channel once; re-adding the same instance must
    // restart polling, shown by a second green line for LED 1, again with no refused close.
    await(() -> out().contains("led 1: static green"));
    BComponent platform = (BComponent)console.resolve("/Services/Platform");
    BLedplatformService led = (BLedplatformService)console.resolve("/Services/Platform/Led");
    platform.remove("Led");
    assertEquals(1, count("led: channel closed"));
    platform.add("Led", led);
    await(() -> count("led 1: static green") == 2);
    assertFalse(out().contains("close refused"), out());
  }
}
