/*
 * Drives the panel-bus network through a station console against a simulated bus loaded from a bus
 * file. Each test uses a fresh console, builds the platform service, simulator and network with
 * bus(), then adds devices and points with console commands. Helpers resolve the created
 * components so assertions can read their state. Asynchronous results such as ping outcomes are
 * polled with await; effects that must stay absent are checked after a fixed sleep. Covered: port
 * start, discovery, ping identity and the licence fault, blocked polling and writes, address
 * propagation, duplicate addresses and boolean out-of-service.
 */
package com.honeywell.panelbus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

import com.honeywell.panelbus.learn.BPanelbusDeviceEntry;
import com.honeywell.panelbus.point.BPanelbusAlarmPollGroup;
import com.honeywell.panelbus.point.BPanelbusProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.job.BJob;
import javax.baja.job.BJobState;
import javax.baja.bacnet.export.BOutOfServiceExt;
import javax.baja.naming.BOrd;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;

/** The panel-bus driver jobs, run through the station console against the simulated bus. */
class PanelbusJobsTest {
  /**
   * Collects everything the console prints. The PrintStream flushes automatically, so the buffer
   * is current when it is read.
   */
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));
  private static final String NET = "/Drivers/Panelbus";

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    // Polls up to 200 times at 25 ms, about 5 seconds. The final assert reports the condition's
    // last value, so a timeout fails the test.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) Thread.sleep(25);
    assertTrue(condition.getAsBoolean());
  }

  /** The platform service, the simulated bus on its port, and a network on that port. */
  private BPanelbusNetwork bus(String busFile) {
    // The order matters: the network's port config is set last, after the simulator has its bus
    // file, so the network opens panelbus1 against a loaded bus. A discovery timeout of 50 keeps
    // discovery jobs short.
    run("add /Services com.honeywell.platPanelbus.BPanelbusPlatformServiceNpsdk PanelbusPlatform",
        "add /Services devices.BPanelbusSimulator Bus",
        "set /Services/Bus busFile " + busFile,
        "add /Drivers com.honeywell.panelbus.BPanelbusNetwork Panelbus",
        "set " + NET + " discoveryTimeout 50",
        "set " + NET + "/portConfig panelbusPort panelbus1");
    return (BPanelbusNetwork)console.resolve(NET);
  }

  private BPanelbusDevice device(String name, String model, String address) {
    // The model is set before the address, as in the console commands of every test.
    run("add " + NET + " com.honeywell.panelbus.BPanelbusDevice " + name,
        "set " + NET + "/" + name + " model " + model,
        "set " + NET + "/" + name + " address com.honeywell.panelbus.enums.BPanelbusDeviceAddress:" + address);
    return (BPanelbusDevice)console.resolve(NET + "/" + name);
  }

  private BControlPoint point(String device, String name, String pointClass, String ext, String type, String address) {
    String p = NET + "/" + device + "/points/" + name;
    // The type and address of the point info are set before enabled is turned off and on, so the
    // extension is enabled again only once its final type and address are in place.
    run("add " + NET + "/" + device + "/points " + pointClass + " " + name,
        "set " + p + " proxyExt " + ext,
        "set " + p + "/proxyExt/pointInfo pointType " + type,
        "set " + p + "/proxyExt/pointInfo address " + address,
        "set " + p + "/proxyExt enabled false", "set " + p + "/proxyExt enabled true");
    return (BControlPoint)console.resolve(p);
  }

  @Test
  void networkOpensThePortAndReportsCommStarted() {
    BPanelbusNetwork net = bus("example/panelbus.txt");
    // Setting the port alone is enough for comm to start; no device is needed.
    assertTrue(net.getPanelbusPortConfig().isCommStarted());
    assertTrue(net.getStatus().isOk());
    assertEquals("{ok}", net.getPanelbusPortConfig().getStatus().toString());
  }

  @Test
  void discoveryListsEachModuleOnTheBus() throws Exception {
    BPanelbusNetwork net = bus("example/panelbus.txt");
    BJob job = (BJob)((BOrd)net.submitDeviceDiscoveryJob()).get();
    // Waits at most 30 s for the job.
    job.join(30000);
    assertEquals(BJobState.success, job.getJobState());
    BPanelbusDeviceEntry[] entries = job.getChildren(BPanelbusDeviceEntry.class);
    // The example bus file yields two modules; the first entry's model, firmware and serial come
    // from that file.
    assertEquals(2, entries.length);
    assertEquals("xf821", entries[0].getModel().getTag());
    assertEquals("2.1.0.3", entries[0].getFirmwareVersion());
    assertEquals("100021", entries[0].getSerialNumber());
    assertEquals("address_04", entries[1].getAddress().getTag());

    // Points the simulator at a missing bus file and shortens the timeout; the same network's next
    // discovery must then finish with no entries.
    run("set /Services/Bus busFile nonexistent.txt", "set " + NET + " discoveryTimeout 10");
    BJob empty = (BJob)((BOrd)net.submitDeviceDiscoveryJob()).get();
    empty.join(30000);
    assertEquals(0, empty.getChildren(BPanelbusDeviceEntry.class).length);
  }

  @Test
  void pingTakesTheModulesIdentityAndTheLicenceRefusesIt() throws Exception {
    bus("example/panelbus.txt");
    BPanelbusDevice io1 = device("IO1", "xf821", "address_01");
    BPanelbusDevice absent = device("IO9", "xf821", "address_09");
    // IO1 answers the ping with its serial, while address_09 has no module and goes down. Both are
    // awaited together.
    await(() -> io1.getSerialNumber().equals("100021") && absent.isDown());
    assertEquals("2.1.0.3", io1.getFirmwareVersion());
    // The identity is taken first; the licence fault follows, so it is awaited separately.
    await(io1::isFault);
    assertTrue(io1.getFaultCause().contains("license"));
  }

  @Test
  void pollingAndWritesStopAtTheLicenceOfThePingedModule() throws Exception {
    bus("example/panelbus.txt");
    BPanelbusDevice io1 = device("IO1", "xf821", "address_01");
    await(io1::isFault);
    BControlPoint temp = point("IO1", "Temp", "com.honeywell.panelbus.point.BPanelbusNumericPoint",
        "com.honeywell.panelbus.point.BPanelbusAnalogInputProxyExt", "analogInput",
        "com.honeywell.panelbus.enums.BPanelbusAnalogInputPointAddress:address_ai_01");
    BControlPoint valve = point("IO1", "Valve", "com.honeywell.panelbus.point.BPanelbusNumericWritable",
        "com.honeywell.panelbus.point.BPanelbusModulatingOutputProxyExt", "analogOutput",
        "com.honeywell.panelbus.enums.BPanelbusAnalogOutputPointAddress:address_ao_01");
    run("set " + NET + "/IO1/points/Valve/proxyExt config com.honeywell.panelbus.config.BPanelbusOutputConfig",
        "invoke " + NET + "/IO1/points/Valve set 42.5");
    // A fixed wait: the test checks that nothing happens, so there is no condition to poll.
    Thread.sleep(1500);
    assertTrue(temp.getStatus().isNull());
    devices.BPanelbusSimulator sim = (devices.BPanelbusSimulator)console.resolve("/Services/Bus");
    // The simulated module still holds 0.0 at analog output 1, so the write never reached the bus,
    // although the point's own out value shows the commanded 42.5.
    assertEquals(0.0, sim.getModule(2, 0).getValue("ao", 1));
    assertEquals(42.5, ((javax.baja.status.BStatusNumeric)valve.getOutStatusValue()).getValue());
  }

  @Test
  void theLicenceHoldsTheDeviceInFaultWithoutAPing() throws Exception {
    bus("example/panelbus.txt");
    // With ping off and the network disabled while the device and points are added, no ping can
    // run; the licence fault must still appear once the network is enabled again.
    run("set " + NET + "/monitor pingEnabled false", "set " + NET + " enabled false");
    BPanelbusDevice io1 = device("IO1", "xf821", "address_01");
    BControlPoint temp = point("IO1", "Temp", "com.honeywell.panelbus.point.BPanelbusNumericPoint",
        "com.honeywell.panelbus.point.BPanelbusAnalogInputProxyExt", "analogInput",
        "com.honeywell.panelbus.enums.BPanelbusAnalogInputPointAddress:address_ai_01");
    point("IO1", "Valve", "com.honeywell.panelbus.point.BPanelbusNumericWritable",
        "com.honeywell.panelbus.point.BPanelbusModulatingOutputProxyExt", "analogOutput",
        "com.honeywell.panelbus.enums.BPanelbusAnalogOutputPointAddress:address_ao_01");
    run("set " + NET + "/IO1/points/Valve/proxyExt config com.honeywell.panelbus.config.BPanelbusOutputConfig",
        "set " + NET + " enabled true", "invoke " + NET + "/IO1/points/Valve set 42.5");
    Thread.sleep(1500);
    assertTrue(io1.isFault());
    assertTrue(io1.getFaultCause().contains("license"));
    assertTrue(temp.getStatus().isNull());
    devices.BPanelbusSimulator sim = (devices.BPanelbusSimulator)console.resolve("/Services/Bus");
    assertEquals(0.0, sim.getModule(2, 0).getValue("ao", 1));
  }

  @Test
  void aPointTakesTheTechnicalAddressOfItsDevice() {
    bus("example/panelbus.txt");
    device("IO5", "xf830", "address_05");
    BControlPoint valve = point("IO5", "Valve", "com.honeywell.panelbus.point.BPanelbusNumericWritable",
        "com.honeywell.panelbus.point.BPanelbusModulatingOutputProxyExt", "analogOutput",
        "com.honeywell.panelbus.enums.BPanelbusAnalogOutputPointAddress:address_ao_01");
    // The point info keeps the bus, model and address of its device.
    com.honeywell.panelbus.point.BPanelbusPointInfo info = ((BPanelbusProxyExt)valve.getProxyExt()).getPointInfo();
    assertEquals("panelbus1", info.getBusNumber().getTag());
    assertEquals("xf830", info.getModuleModel().getTag());
    assertEquals("address_05", info.getModuleAddress().getTag());
    // Changing only the device's address changes the same point-info object read earlier, so no
    // re-resolve is needed.
    run("set " + NET + "/IO5 address com.honeywell.panelbus.enums.BPanelbusDeviceAddress:address_07");
    assertEquals("address_07", info.getModuleAddress().getTag());
  }

  @Test
  void aPointOnAnAddressAnotherPointHoldsGoesToConfigFault() {
    bus("example/panelbus.txt");
    device("IO1", "xf821", "address_01");
    String ai = "com.honeywell.panelbus.enums.BPanelbusAnalogInputPointAddress:";
    BControlPoint a = point("IO1", "A", "com.honeywell.panelbus.point.BPanelbusNumericPoint",
        "com.honeywell.panelbus.point.BPanelbusAnalogInputProxyExt", "analogInput", ai + "address_ai_01");
    BControlPoint b = point("IO1", "B", "com.honeywell.panelbus.point.BPanelbusNumericPoint",
        "com.honeywell.panelbus.point.BPanelbusAnalogInputProxyExt", "analogInput", ai + "address_ai_01");
    // The first point on address_ai_01 keeps it; the second on the same address gets the config
    // fault.
    assertFalse(((BPanelbusProxyExt)a.getProxyExt()).getConfigFault());
    assertTrue(((BPanelbusProxyExt)b.getProxyExt()).getConfigFault());
    // Moving B to a free address clears its fault immediately.
    run("set " + NET + "/IO1/points/B/proxyExt/pointInfo address " + ai + "address_ai_02");
    assertFalse(((BPanelbusProxyExt)b.getProxyExt()).getConfigFault());
    com.honeywell.panelbus.point.BPanelbusPointDeviceExt points =
        (com.honeywell.panelbus.point.BPanelbusPointDeviceExt)console.resolve(NET + "/IO1/points");
    // With addresses 1 and 2 taken, the next free analog-input address is 3.
    assertEquals(3, points.getNextAvailableAddress(com.honeywell.panelbus.enums.BPanelbusPointType.analogInput));
    // the device's alarm poll group stays while one of its points is disabled
    BPanelbusAlarmPollGroup group = BPanelbusAlarmPollGroup.getPollGroup((BPanelbusProxyExt)a.getProxyExt());
    // Turning B off and on must keep the device's alarm poll group, so A and B still share the
    // same instance.
    run("set " + NET + "/IO1/points/B/proxyExt enabled false", "set " + NET + "/IO1/points/B/proxyExt enabled true");
    assertSame(group, BPanelbusAlarmPollGroup.getPollGroup((BPanelbusProxyExt)a.getProxyExt()));
    assertSame(group, BPanelbusAlarmPollGroup.getPollGroup((BPanelbusProxyExt)b.getProxyExt()));
  }

  @Test
  void inactiveLikeActivePutsTheBooleanPointOutOfService() {
    bus("example/panelbus.txt");
    device("IO1", "xf821", "address_01");
    point("IO1", "Door", "com.honeywell.panelbus.point.BPanelbusBooleanPoint", "com.honeywell.panelbus.point.BPanelbusBinaryInputProxyExt",
        "digitalInput", "com.honeywell.panelbus.enums.BPanelbusDigitalInputPointAddress:address_di_01");
    // The out-of-service extension is added before inactive is invoked.
    run("add " + NET + "/IO1/points/Door javax.baja.bacnet.export.BOutOfServiceExt outOfService", "invoke " + NET + "/IO1/points/Door inactive");
    BOutOfServiceExt ext = (BOutOfServiceExt)console.resolve(NET + "/IO1/points/Door/outOfService");
    assertTrue(ext.getOutOfService());
    // The extension takes the commanded inactive state as present value false while out of
    // service.
    assertEquals("false", String.valueOf(ext.getPresentValue()));
  }
}
