/*
 * Exercises the panel-bus driver against a simulated bus: each test adds the platform service, the
 * simulator loaded from an example bus file and the network on a port, then adds devices and waits
 * for them to synchronise. Console commands change slots, and assertions read the simulator's
 * modules, the job service or the captured watch output. The driver works asynchronously, so await
 * polls a condition every 25 ms up to a time limit instead of trusting a fixed sleep. The last
 * test covers the coalescing queue and worker without the bus.
 */
package com.honeywell.panelbus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;
import com.honeywell.iocreation.enums.panelbus.BPanelbusLedBehaviorOptionsEnum;
import com.honeywell.panelbus.config.BPBSnaponIOAnalogInputConfig;
import com.honeywell.panelbus.config.BPanelbusAnalogInputConfig;
import com.honeywell.panelbus.config.BPanelbusDeviceConfiguration;
import com.honeywell.panelbus.config.HonTerminalBEATSAdv;
import com.honeywell.panelbus.enums.BCustomSensorReadingLimitsEnum;
import com.honeywell.panelbus.firmware.BPanelbusFwUpdateDeviceJob;
import com.honeywell.panelbus.util.PanelbusCoalesceQueue;
import com.honeywell.panelbus.util.PanelbusWorker;

import javax.baja.job.BJobState;
import javax.baja.sys.Property;
import javax.baja.util.ICoalesceable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;

/**
 * The panel-bus device settings, firmware update, frame analyzer, debug requests, project-export
 * data and helpers, run through the station console against the simulated bus.
 */
class PanelbusDeviceJobsTest {
  /**
   * All console output, watch events included, piles up here for the whole test and is never
   * reset, so checks on new output compare counts of occurrences.
   */
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final StationConsole console = new StationConsole(new PrintStream(text, true));
  private static final String NET = "/Drivers/Panelbus";

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  private static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
    await(condition, seconds, "");
  }

  private static void await(BooleanSupplier condition, int seconds, String message) throws InterruptedException {
    // seconds * 40 polls of 25 ms span the given seconds, for example 200 polls for 5; the
    // condition is checked once more after the loop so the failure reports its final state.
    for (int i = 0; i < seconds * 40 && !condition.getAsBoolean(); i++) Thread.sleep(25);
    assertTrue(condition.getAsBoolean(), message);
  }

  /**
   * Services come first: the platform service, then the simulator with its bus file, then the
   * network bound to a port.
   */
  private BPanelbusNetwork bus(String busFile) {
    run("add /Services com.honeywell.platPanelbus.BPanelbusPlatformServiceNpsdk PanelbusPlatform",
        "add /Services devices.BPanelbusSimulator Bus",
        "set /Services/Bus busFile " + busFile,
        "add /Drivers com.honeywell.panelbus.BPanelbusNetwork Panelbus",
        "set " + NET + "/portConfig panelbusPort panelbus1");
    return (BPanelbusNetwork)console.resolve(NET);
  }

  private BPanelbusDevice device(String name, String model, String address) {
    run("add " + NET + " com.honeywell.panelbus.BPanelbusDevice " + name,
        "set " + NET + "/" + name + " model " + model,
        "set " + NET + "/" + name + " address com.honeywell.panelbus.enums." + address);
    return (BPanelbusDevice)console.resolve(NET + "/" + name);
  }

  private String out() { return text.toString(); }

  @Test
  void deviceSettingsAreReadWrittenWhereTheyDifferAndSynchronised() throws Exception {
    bus("example/panelbus-snapon.txt");
    BPanelbusDevice relays = device("Relays", "iod8dors", "BSnapOnIODeviceAddress:s_address_02");
    // Waiting for the first synchronisation means the later changes are written as differences
    // from a known state.
    await(relays::getSynchronised, 5);
    devices.BPanelbusSimulator sim = (devices.BPanelbusSimulator)console.resolve("/Services/Bus");
    run("set " + NET + "/deviceConfiguration analogInputLedDisplayBehavior "
          + "com.honeywell.iocreation.enums.panelbus.BPanelbusLedBehaviorOptionsEnum:Application_Value",
        "set " + NET + "/Relays language com.honeywell.panelbus.enums.BPBSnaponIODeviceLanguageEnum:french",
        "set " + NET + "/Relays controllerToIoCommunicationTimeout 90000",
        "set " + NET + "/Relays minTimeInSafetyPosition 5000");
    // The millisecond slots reach the module in seconds: 90000 arrives as 90 and 5000 as 5 in
    // setting 0x23.
    await(() -> sim.getModule(20, 2).getSetting(0x23)[1] == 90 && sim.getModule(20, 2).getSetting(0x23)[3] == 5, 5);
    await(relays::getSynchronised, 5);
    // After the second synchronisation the network-wide LED behaviour (setting 0x25) and the
    // language (setting 0x22) are on the module too.
    assertEquals(0b1110, sim.getModule(20, 2).getSetting(0x25)[0]);
    assertEquals(2, sim.getModule(20, 2).getSetting(0x22)[0]);
  }

  @Test
  void aPointChangedWhileTheConfigurationIsWrittenIsWrittenAgain() throws Exception {
    bus("example/panelbus.txt");
    BPanelbusDevice io1 = device("IO1", "xf821", "BPanelbusDeviceAddress:address_01");
    // ao is the command suffix that sets the point's output address; each use appends the enum
    // tag.
    String valve = NET + "/IO1/points/Valve", ao = "/proxyExt/pointInfo address com.honeywell.panelbus.enums.BPanelbusAnalogOutputPointAddress:";
    run("add " + NET + "/IO1/points com.honeywell.panelbus.point.BPanelbusNumericWritable Valve",
        "set " + valve + " proxyExt com.honeywell.panelbus.point.BPanelbusModulatingOutputProxyExt",
        "set " + valve + "/proxyExt/pointInfo pointType analogOutput", "set " + valve + ao + "address_ao_01",
        "set " + valve + "/proxyExt config com.honeywell.panelbus.config.BPanelbusOutputConfig");
    await(io1::getSynchronised, 5);
    devices.BPanelbusSimulator sim = (devices.BPanelbusSimulator)console.resolve("/Services/Bus");
    // the bus answers nothing while the test holds it: the point moves back after the write of its move went out
    synchronized (sim) {
      // The 200 ms pause lets the write for address_ao_02 go out before the point moves back while
      // the bus is still held.
      run("set " + valve + ao + "address_ao_02");
      Thread.sleep(200);
      run("set " + valve + ao + "address_ao_01");
    }
    await(io1::getSynchronised, 5);
    // Once synchronised, another sync writes the same bytes, so the configuration already reflects
    // address_ao_01 and not the stale move.
    byte[] written = sim.getModule(2, 0).getConfiguration();
    io1.doSyncConfiguration();
    assertArrayEquals(sim.getModule(2, 0).getConfiguration(), written);
  }

  @Test
  void aBatchOfAllFourLedSettingsIsWrittenOnce() throws Exception {
    BPanelbusNetwork net = bus("example/panelbus-snapon.txt");
    BPanelbusDevice relays = device("Relays", "iod8dors", "BSnapOnIODeviceAddress:s_address_02");
    await(relays::getSynchronised, 5);
    BPanelbusDeviceConfiguration cfg = net.getPanelbusDeviceConfiguration();
    Property[] all = BPanelbusDeviceConfiguration.displayBehaviorProperties.toArray(new Property[0]);
    // Validating all four display properties at once opens a batch, so the two setters do not
    // write on their own; 300 ms later the module still holds 0.
    cfg.getPropertyValidator(all, null);
    cfg.setAnalogOutputLedDisplayBehavior(BPanelbusLedBehaviorOptionsEnum.Application_Value);
    cfg.setBinaryInputLedDisplayBehavior(BPanelbusLedBehaviorOptionsEnum.Physical_Value);
    Thread.sleep(300);
    devices.BPanelbusSimulator sim = (devices.BPanelbusSimulator)console.resolve("/Services/Bus");
    assertEquals(0, sim.getModule(20, 2).getSetting(0x25)[0]);
    // Ending the batch writes the combined settings in one go.
    cfg.batchChanged(all, null);
    await(() -> sim.getModule(20, 2).getSetting(0x25)[0] == 0b0101, 5);
  }

  @Test
  void anAddedDeviceGetsTheNewerFirmwareOfTheImage() throws Exception {
    BPanelbusNetwork net = bus("example/panelbus.txt");
    // The image is set before devices are added, so each added device is compared against it.
    run("set " + NET + " firmwareImageFile example/panelbus-firmware.bin");
    BPanelbusDevice io1 = device("IO1", "xf821", "BPanelbusDeviceAddress:address_01");
    BPanelbusDevice io4 = device("IO4", "xf823", "BPanelbusDeviceAddress:address_04");
    await(() -> io1.getFirmwareVersion().equals("2.1.0.4"), 20);
    BPanelbusFwUpdateDeviceJob job = (BPanelbusFwUpdateDeviceJob)console.resolve("/Services/JobService/PanelbusFwUpdateDeviceJob");
    // One job serves both devices: it ends successfully, the updated device is enabled again, IO4
    // keeps its version and the job service holds a single job.
    await(() -> job.getJobState() == BJobState.success && !net.isPanelbusFwUpdateJobActive(), 5);
    assertTrue(io1.getEnabled());
    assertEquals("1.4.0.0", io4.getFirmwareVersion());
    assertEquals(1, ((javax.baja.sys.BComponent)console.resolve("/Services/JobService")).getChildren(BPanelbusFwUpdateDeviceJob.class).length);
  }

  @Test
  void framesSeenOnTheBusComeOutAsRecordsWhileAnAnalyzerIsRegistered() throws Exception {
    bus("example/panelbus.txt");
    run("watch " + NET,
        "invoke " + NET + " sendDebugRequest com.honeywell.panelbus.comm.BPanelbusReadRawValuesRequest");
    Thread.sleep(300);
    // Watching alone prints no frame records; they appear only after an analyzer is registered.
    assertFalse(out().contains("newFrame"));
    run("invoke " + NET + " register 2000",
        "invoke " + NET + " sendDebugRequest com.honeywell.panelbus.comm.BPanelbusReadRawValuesRequest");
    await(() -> out().contains("newFrame"), 5);
    assertTrue(out().contains("recordType=none"));
    assertTrue(out().contains("hex= 2002000e 53002000 00d72140"));
  }

  @Test
  void eachDebugRequestGetsItsAnswerToTheAnalyzer() throws Exception {
    bus("example/panelbus.txt");
    run("watch " + NET, "invoke " + NET + " register 30000");
    String[] requests = { "DebugRequest", "ReadBackMemoryRequest", "ReadDataRequest", "ReadDeviceStatusRequest",
      "ReadRawValuesRequest", "WriteDataRequest", "WriteDeviceStatusRequest", "WriteFirmwareRequest",
      "WriteOsNumberRequest", "WriteScaledValuesRequest", "WriteSerialNumberRequest" };
    String[] answers = { "002101", "020022", "020022", "8000a0", "53002000", "8200a2", "8000a0", "812283",
      "8300a3", "540074", "8200a2" };
    for (int i = 0; i < requests.length; i++) {
      // split with a limit of -1 keeps trailing empty pieces, so the count is occurrences plus one
      // even when the text ends in newFrame.
      int before = out().split("newFrame", -1).length;
      run("invoke " + NET + " sendDebugRequest com.honeywell.panelbus.comm.BPanelbus" + requests[i]);
      await(() -> out().split("newFrame", -1).length > before, 5, out());
      // Only the newest record is checked, so each request is matched against its own answer.
      String last = out().substring(out().lastIndexOf("newFrame"));
      assertTrue(last.contains(" 20020"), requests[i] + ": " + last);
      // Spaces are removed so an answer split across the spaced hex groups still matches.
      assertTrue(last.replace(" ", "").contains(answers[i]), requests[i] + ": " + last);
    }
  }

  /**
   * Builds a snap-on input whose custom characteristic id depends on its settings, here varied by
   * offset.
   */
  private static BPBSnaponIOAnalogInputConfig snaponInput(double offset) {
    BPBSnaponIOAnalogInputConfig c = new BPBSnaponIOAnalogInputConfig();
    c.set(BPBSnaponIOAnalogInputConfig.customSensorReadingLimits, BCustomSensorReadingLimitsEnum.make(2));
    c.setOffset(offset);
    return c;
  }

  @Test
  void projectExportTakesThePointConfigurationAndItsCustomCharacteristic() {
    BPanelbusAnalogInputConfig input = new BPanelbusAnalogInputConfig();
    input.setSendOnDelta(0.5);
    String id = input.getCustomCharId();
    HonTerminalBEATSAdv terminal = new HonTerminalBEATSAdv();
    terminal.setCustomSensorId(id);
    terminal.setConfigPropertiesMap(input.getPointConfigProperties());
    JsonObject json = new JsonObject();
    terminal.getConfigData(json);
    // The terminal's JSON carries the custom characteristic id under an empty key, next to point
    // settings such as sendOnDelta.
    assertTrue(json.toString().contains("[\"\",\"" + id + "\"]"), json.toString());
    assertTrue(json.toString().contains("[\"sendOnDelta\",\"0.5\"]"), json.toString());
    assertTrue(json.toString().contains("[\"inputType\",\"0\"]"), json.toString());
    // The id is deterministic: equal settings give equal ids, and a different offset gives a
    // different one.
    assertEquals(snaponInput(1.0).getCustomCharId(), snaponInput(1.0).getCustomCharId());
    assertNotEquals(snaponInput(1.0).getCustomCharId(), snaponInput(2.0).getCustomCharId());
  }

  /** A coalescing work item: same key, one run. */
  private static final class Work implements Runnable, ICoalesceable {
    /**
     * Coalescing keeps this item and counts the merged one, so run logs the key followed by how
     * many enqueues it stands for.
     */
    final String key;
    final List<String> log;
    int count = 1;
    Work(String key, List<String> log) { this.key = key; this.log = log; }
    @Override public Object getCoalesceKey() { return key; }
    @Override public ICoalesceable coalesce(ICoalesceable c) { count++; return this; }
    @Override public void run() { synchronized (log) { log.add(key + count); } }
  }

  @Test
  void helpersCoalesceQueuedWorkAndAskForTheLedSettings() throws Exception {
    bus("example/panelbus.txt");
    // Starting the bus sends a request to read the LED settings that points at the network.
    assertTrue(out().contains("notification clPanelBus:PanelBusIOLedReadNotification {currentOrdValue=station:|slot:" + NET + "}"));
    List<String> log = new ArrayList<>();
    PanelbusWorker worker = new PanelbusWorker("test");
    PanelbusCoalesceQueue queue = new PanelbusCoalesceQueue(worker);
    queue.enqueue(new Work("a", log));
    queue.enqueue(new Work("b", log));
    queue.enqueue(new Work("a", log));
    // The second a merges into the first, leaving two queued items.
    assertEquals(2, queue.size());
    // The queue is filled before the worker starts, so the merge happens before anything runs.
    worker.start(queue);
    await(() -> { synchronized (log) { return log.size() == 2; } }, 2);
    worker.stop();
    // The result a2 shows the merged count, and a still runs before b.
    assertEquals(List.of("a2", "b1"), log);
  }
}
