/*
 * Runs HMI point export end to end. A station console builds a serial port service whose port is a
 * simulated HMI panel, plus the HMI platform service, network and device. Each test links writable
 * points or schedules to export descriptors, then makes the panel send read or write requests
 * through the console's "hmi" command. The console and the simulator print into one shared buffer.
 * The test finds its answer there by invoke id and compares it with the expected ack or error,
 * then checks point slots and descriptor fault causes.
 */
package com.honeywell.platHMI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.baja.sys.BComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.honeywell.platHMI.network.BHMINetwork;

import console.StationConsole;
import devices.BHMIPanelSimulator;

/** The HMI point export, run through the station console against the simulated panel. */
class HmiExportJobsTest {
  private static final String TABLE = "/Drivers/HMINetwork/hmiExportTable";
  /**
   * The console and the panel simulator print to this one stream, so hmi() can match a request
   * with its answer in one text.
   */
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final PrintStream print = new PrintStream(text, true);
  private final StationConsole console = new StationConsole(print);

  @BeforeEach
  void start() throws Exception {
    // Each test gets a fresh temporary station home, so state from one test does not carry into
    // the next.
    System.setProperty("station.home", Files.createTempDirectory("station").toFile().getPath());
    // The simulator's output stream is static, so it is redirected here and put back in stop;
    // otherwise later tests would print into this buffer.
    BHMIPanelSimulator.out = print;
    // Order matters: the serial port service and the simulated port must exist before the platform
    // service, network and device that talk through them.
    run("add /Services com.tridium.platSerial.BSerialPortPlatformService SerialPorts",
        "add /Services/SerialPorts devices.BHMIPanelSimulator hmiPort",
        "set /Services/SerialPorts/hmiPort osPortName hmi",
        "add /Services com.honeywell.platHMI.BHMIPlatformServiceNpsdk HmiPlatform",
        "add /Drivers com.honeywell.platHMI.network.BHMINetwork HMINetwork",
        "add /Drivers/HMINetwork com.honeywell.platHMI.network.device.BHonHMIDevice Panel");
  }

  @AfterEach
  void stop() {
    console.getStation().stopStation();
    BHMIPanelSimulator.out = System.out;
  }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  /** A descriptor of the type in the export table, with its identifier, name and ord. */
  private void export(String type, String name, String objectId, String ordSlot, String path) {
    String d = TABLE + "/" + name;
    run("add " + TABLE + " com.honeywell.platHMI.export." + type + " " + name,
        "set " + d + " objectName " + name,
        "set " + d + " objectId " + objectId);
    if (path != null) run("set " + d + " " + ordSlot + " station:|slot:" + path);
  }

  private void exportPoint(String type, String name, String objectId, String point) { export(type, name, objectId, "pointOrd", point); }

  /** Sends the panel's request and gives back the answer it prints (after "panel got from 0: "). */
  private String hmi(String request) throws InterruptedException {
    // Only output after this point is searched for the request line, so an invoke id from an
    // earlier request is not taken by mistake.
    int before = text.toString().length();
    console.execute("hmi " + request);
    Matcher m = Pattern.compile("panel sent \\S+ invoke (\\d+)").matcher(text.toString().substring(before));
    assertTrue(m.find(), text::toString);
    // The negative lookahead skips confirmed requests echoed under the same invoke id. For
    // example, after "panel sent read invoke 4", the match is "complex ack invoke 4 service 12
    // ..." and is returned from "complex ack" onward.
    Pattern answer = Pattern.compile("panel got from 0: ((?!confirmed request)[^\\n]*invoke " + m.group(1) + " service[^\\n]*)");
    // Polls for up to 150 × 20 ms, about three seconds, because the answer arrives asynchronously
    // over the simulated port.
    for (int i = 0; i < 150; i++) {
      Matcher a = answer.matcher(text.toString());
      if (a.find()) return a.group(1);
      Thread.sleep(20);
    }
    throw new AssertionError("no answer to " + request + "\n" + text);
  }

  /**
   * Reads a slot by name from the component at the given path; it returns null when the component
   * has no slot of that name.
   */
  private Object slot(String path, String name) { return ((BComponent)console.resolve(path)).get(name); }

  @Test
  void panelReadsAndWritesTheExportedPointsAndSchedule() throws Exception {
    run("add / javax.baja.control.BNumericWritable Ao1", "set /Ao1 fallback 21.5",
        "add / javax.baja.schedule.BNumericSchedule Sched1", "set /Sched1 defaultOutput 18");
    exportPoint("BHMIAnalogOutputDescriptor", "Ao1", "1:1", "/Ao1");
    exportPoint("BHonHMIAnalogOutputDescriptor", "HonAo1", "1:2", "/Ao1");
    export("BHonHMINumericScheduleDescriptor", "Sched1", "17:1", "scheduleOrd", "/Sched1");
    // present value 21.5 (REAL), status flags all clear
    assertEquals("complex ack invoke 1 service 12 0c0040000119553e4441ac00003f", hmi("read 1 1 85"));
    // Reads property 111 before and after the write, so the change in the returned value after the
    // priority-8 write is compared directly.
    assertEquals("complex ack invoke 2 service 12 0c00400001196f3e8204003f", hmi("read 1 1 111"));
    assertEquals("simple ack invoke 3 service 15", hmi("write 1 1 85 real 42.5 8"));
    // The write at priority 8 shows up on the point's out slot as the written value with
    // overridden status.
    assertEquals("42.5 {overridden}", String.valueOf(slot("/Ao1", "out")));
    assertEquals("complex ack invoke 4 service 12 0c00400001196f3e8204203f", hmi("read 1 1 111"));
    // An unknown property on a working object answers class 2 code 32. The unlicensed descriptor's
    // object answers class 2 code 27 instead, as the next check shows.
    assertEquals("error invoke 5 service 12 class 2 code 32", hmi("read 1 1 1105"));
    assertEquals("error invoke 6 service 12 class 2 code 27", hmi("read 1 2 85"));
    assertEquals("not licensed", slot(TABLE + "/HonAo1", "faultCause").toString());
    assertEquals("complex ack invoke 7 service 12 0c0440000119553e44419000003f", hmi("read 17 1 85"));
  }

  @Test
  void customPointDescriptorsStopAtTheLicence() throws Exception {
    run("add / javax.baja.control.BBooleanWritable Bo1", "add / javax.baja.control.BEnumWritable Mo1");
    exportPoint("BHonHMIBinaryInputDescriptor", "Bi", "3:1", "/Bo1");
    exportPoint("BHonHMIBinaryOutputDescriptor", "Bo", "4:1", "/Bo1");
    exportPoint("BHonHMIMultiStateInputDescriptor", "Mi", "13:1", "/Mo1");
    exportPoint("BHonHMIMultiStateOutputDescriptor", "Mo", "14:1", "/Mo1");
    for (String d : new String[] { "Bi", "Bo", "Mi", "Mo" }) {
      // Every one of the four custom descriptors faults with "not licensed"; reads on their
      // objects answer code 27, and a write answers code 40.
      assertEquals("not licensed", slot(TABLE + "/" + d, "faultCause").toString(), d);
      assertEquals("{fault}", slot(TABLE + "/" + d, "status").toString(), d);
    }
    assertTrue(hmi("read 3 1 713").endsWith("class 2 code 27"));
    assertTrue(hmi("read 13 1 1105").endsWith("class 2 code 27"));
    assertTrue(hmi("read 14 1 77").endsWith("class 2 code 27"));
    assertTrue(hmi("write 4 1 85 enum 1").endsWith("class 2 code 40"));
    // The refused write leaves the point's output as it was, and no outOfService slot is created
    // on it.
    assertEquals("false {ok}", String.valueOf(slot("/Bo1", "out")));
    assertEquals(null, slot("/Bo1", "outOfService"));
  }

  @Test
  void customScheduleDescriptorAnswersPointInFalAndRefusesWrites() throws Exception {
    run("add / javax.baja.schedule.BBooleanSchedule S", "set /S defaultOutput true");
    export("BHonHMIBooleanScheduleDescriptor", "S", "17:3", "scheduleOrd", "/S");
    // Unlike the custom point descriptors, this custom schedule descriptor stays ok; it answers
    // reads and refuses writes with code 40.
    assertEquals("{ok}", slot(TABLE + "/S", "status").toString());
    assertTrue(hmi("read 17 3 713").endsWith(" 0c044000031a02c93e103f"));
    assertTrue(hmi("read 17 3 85").endsWith(" 0c0440000319553e91013f"));
    assertTrue(hmi("write 17 3 713 bool true").endsWith("class 2 code 40"));
    assertTrue(hmi("write 17 3 85 enum 0").endsWith("class 2 code 40"));
    assertTrue(hmi("read 17 3 1105").endsWith("class 2 code 32"));
  }

  @Test
  void descriptorConfigurationFaultsNameTheirCause() throws Exception {
    run("add / javax.baja.control.BNumericPoint N", "add / javax.baja.control.BBooleanWritable B");
    exportPoint("BHMIBinaryOutputDescriptor", "NoPoint", "4:1", null);
    exportPoint("BHMIBinaryOutputDescriptor", "WrongType", "4:2", "/N");
    // This instance number is rejected as missing, which gives the NoInstance fault. First and
    // Second share identifier 4:5, so the one added later faults and names the earlier one.
    export("BHMIBinaryOutputDescriptor", "NoInstance", "4:4194303", "pointOrd", "/B");
    exportPoint("BHMIBinaryOutputDescriptor", "First", "4:5", "/B");
    exportPoint("BHMIBinaryInputDescriptor", "Second", "4:5", "/B");
    assertEquals("no point at null", slot(TABLE + "/NoPoint", "faultCause").toString());
    assertTrue(slot(TABLE + "/WrongType", "faultCause").toString().startsWith("point type control:NumericPoint"));
    assertEquals("no instance number", slot(TABLE + "/NoInstance", "faultCause").toString());
    assertEquals("", slot(TABLE + "/First", "faultCause").toString());
    assertEquals("identifier or name taken by First", slot(TABLE + "/Second", "faultCause").toString());
    // A read on an object whose descriptor faulted answers class 1 code 1000.
    assertEquals("error invoke 1 service 12 class 1 code 1000", hmi("read 4 1 85"));
    // Giving NoPoint a point of the right type clears its fault, which shows the check runs again
    // when the ord changes.
    run("set " + TABLE + "/NoPoint pointOrd station:|slot:/B");
    assertEquals("{ok}", slot(TABLE + "/NoPoint", "status").toString());
  }

  @Test
  void writesGoToTheRequestedPriorityOrOutOfServiceOnly() throws Exception {
    run("add / javax.baja.control.BEnumWritable Mo1", "add / javax.baja.control.BNumericPoint Av1");
    exportPoint("BHMIMultiStateOutputDescriptor", "Mo1", "14:1", "/Mo1");
    exportPoint("BHMIAnalogValuePrioritizedDescriptor", "Av1", "2:1", "/Av1");
    // A write without a priority lands in slot in16, and the read after it returns the written
    // value.
    assertTrue(hmi("write 14 1 85 unsigned 3").startsWith("simple ack"));
    assertEquals("3 {ok}", String.valueOf(slot("/Mo1", "in16")));
    assertTrue(hmi("read 14 1 85").endsWith("3e21033f"));
    // Priority 17 is refused with code 37.
    assertTrue(hmi("write 14 1 85 unsigned 2 17").endsWith("class 2 code 37"));
    // an input's present value is written only out of service, then into the extension
    assertTrue(hmi("write 2 1 85 real 5").endsWith("class 2 code 40"));
    assertTrue(hmi("write 2 1 81 bool true").startsWith("simple ack"));
    assertTrue(hmi("write 2 1 85 real 5").startsWith("simple ack"));
    assertEquals("5.0", String.valueOf(slot("/Av1/outOfService", "presentValue")));
    assertTrue(hmi("read 2 1 85").endsWith("3e4440a000003f"));
    assertTrue(hmi("read 2 1 111").endsWith("3e8204103f"));
  }

  @Test
  void writesRunInTheHmiUsersContext() throws Exception {
    // The viewer gets read permission in category 1 and the operator read-write, so only the
    // operator's write may change Bo1.
    run("add /Services javax.baja.user.BUserService UserService",
        "add /Services/UserService javax.baja.user.BUser viewer",
        "set /Services/UserService/viewer permissions 1=r",
        "add /Services/UserService javax.baja.user.BUser operator",
        "set /Services/UserService/operator permissions 1=rw",
        "add / javax.baja.control.BBooleanWritable Bo1");
    exportPoint("BHMIBinaryOutputDescriptor", "Bo1", "4:1", "/Bo1");
    // The current HMI user is set on the network before each write, and the permission check
    // follows it.
    BHMINetwork.hmi().setCurrentUser("viewer");
    assertTrue(hmi("write 4 1 85 enum 1").endsWith("class 2 code 40"));
    assertEquals("false {ok}", String.valueOf(slot("/Bo1", "out")));
    BHMINetwork.hmi().setCurrentUser("operator");
    assertTrue(hmi("write 4 1 85 enum 1").startsWith("simple ack"));
    assertEquals("true {ok}", String.valueOf(slot("/Bo1", "out")));
  }

  @Test
  void scheduleWritesItsPresentValueToTheReferencedObjects() throws Exception {
    run("add / javax.baja.control.BBooleanWritable Bo1", "add / javax.baja.schedule.BBooleanSchedule S",
        "set /S defaultOutput true");
    exportPoint("BHMIBinaryOutputDescriptor", "Bo1", "4:1", "/Bo1");
    export("BHMIBooleanScheduleDescriptor", "S", "17:1", "scheduleOrd", "/S");
    String refs = TABLE + "/S/objectPropertyReferences";
    // The schedule writes to object 4:1, property 85, at priority 9, which is why its value shows
    // up in Bo1's slot in9.
    run("add " + refs + " javax.baja.bacnet.datatypes.BBacnetDeviceObjectPropertyReference element1",
        "set " + refs + "/element1 objectId 4:1", "set " + refs + "/element1 propertyId 85",
        "set " + TABLE + "/S priorityForWriting 9");
    assertEquals("false {ok}", String.valueOf(slot("/Bo1", "out")));
    // The schedule's write is asynchronous, so the test polls for up to 400 × 20 ms, about eight
    // seconds, before checking in9.
    for (int i = 0; i < 400 && !"true {ok}".equals(String.valueOf(slot("/Bo1", "out"))); i++) Thread.sleep(20);
    assertEquals("true {ok}", String.valueOf(slot("/Bo1", "in9")));
    run("set /S defaultOutput false");
    // Changing the default output pushes the new value through the same reference; the test polls
    // up to about two seconds for it.
    for (int i = 0; i < 100 && !"false {ok}".equals(String.valueOf(slot("/Bo1", "in9"))); i++) Thread.sleep(20);
    assertEquals("false {ok}", String.valueOf(slot("/Bo1", "in9")));
  }
}
