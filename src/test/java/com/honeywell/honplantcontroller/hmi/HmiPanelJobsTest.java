package com.honeywell.honplantcontroller.hmi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.honbacnethelper.export.enums.BHonPointMode;
import com.honeywell.honplantcontroller.hmi.dynamiccommision.HMIDynamicCommissionHandler;
import com.honeywell.honplantcontroller.hmi.enums.BHMISyncStatus;
import com.honeywell.honplantcontroller.hmi.util.HonHMIPointModeUtil;
import com.honeywell.honplantcontroller.hmi.view.BFalAssignment;
import com.honeywell.honplantcontroller.hmi.view.BFastAccessList;
import com.honeywell.honplantcontroller.hmi.view.BHonPlantControllerFALHome;
import com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor;
import com.honeywell.platHMI.export.BHonHMIDeviceExtDescriptor;
import com.honeywell.platHMI.export.BHonHMIFastAccessList;
import com.honeywell.platHMI.network.device.BHonHMIDevice;
import com.tridium.bacnet.datatypes.BSvoSubordinate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;
import java.util.zip.CRC32;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.job.BJob;
import javax.baja.sys.BComponent;
import javax.baja.util.BUuid;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;
import devices.BHMIPanelSimulator;

/** Fast access lists, dynamic commissioning, point modes and file downloads of the HMI, run through the station console against the simulated panel. */
class HmiPanelJobsTest {
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final PrintStream print = new PrintStream(text, true);
  private final StationConsole console = new StationConsole(print);
  private static final String PANEL = "/Drivers/HMINetwork/Panel";
  private static final String TABLE = "/Drivers/HMINetwork/hmiExportTable";
  private static final String LISTS = "/Services/HMI/home/fastAccessLists";
  private File home;

  @BeforeEach
  void start() throws Exception {
    home = Files.createTempDirectory("station").toFile();
    System.setProperty("station.home", home.getPath());
    BHMIPanelSimulator.out = print;
    HMIDynamicCommissionHandler.resetDynamicCommissionHandlerInstance();
  }

  @AfterEach
  void stop() throws InterruptedException {
    // a cycle still running schedules the next one, which ends at the disabled check; its own
    // requests would reach the next test's panel, so it is waited out
    run("set " + PANEL + " enableDynamicCommissioning false");
    HMIDynamicCommissionHandler.getInstance(panel()).cancelDynamicCommissionTask();
    for (int i = 0; i < 400 && Thread.getAllStackTraces().values().stream().flatMap(java.util.Arrays::stream)
        .anyMatch(f -> f.getClassName().startsWith(HMIDynamicCommissionHandler.class.getName())); i++) Thread.sleep(50);
    console.getStation().stopStation();
    BHMIPanelSimulator.out = System.out;
  }

  private void run(String... lines) {
    for (String l : lines) console.execute(l);
  }

  private static void await(String expected, Supplier<Object> actual) throws InterruptedException {
    for (int i = 0; i < 500 && !expected.equals(String.valueOf(actual.get())); i++) Thread.sleep(20);
    assertEquals(expected, String.valueOf(actual.get()));
  }

  private void awaitText(String expected) throws InterruptedException {
    for (int i = 0; i < 1000 && !text.toString().contains(expected); i++) Thread.sleep(20);
    assertTrue(text.toString().contains(expected), text::toString);
  }

  /** The panel, the HMI network with its panel device and the numeric writable Ao1 exported as analog output 1. */
  private void station() {
    run("add /Services com.tridium.platSerial.BSerialPortPlatformService SerialPorts",
        "add /Services/SerialPorts devices.BHMIPanelSimulator hmiPort",
        "set /Services/SerialPorts/hmiPort osPortName hmi",
        "add /Services com.honeywell.platHMI.BHMIPlatformServiceNpsdk HmiPlatform",
        "add /Drivers com.honeywell.platHMI.network.BHMINetwork HMINetwork",
        "add /Drivers/HMINetwork com.honeywell.platHMI.network.device.BHonHMIDevice Panel",
        "add / javax.baja.control.BNumericWritable Ao1",
        "add " + TABLE + " com.honeywell.platHMI.export.BHMIAnalogOutputDescriptor Ao1",
        "set " + TABLE + "/Ao1 objectName Ao1", "set " + TABLE + "/Ao1 objectId 1:1",
        "set " + TABLE + "/Ao1 pointOrd station:|slot:/Ao1");
  }

  /** The device extension object, the HMI service with its helper, which follows the lists, and the user service. */
  private void fastAccessLists() {
    run("add " + TABLE + " com.honeywell.platHMI.export.BHonHMIDeviceExtDescriptor DeviceExt");
    helper();
  }

  private void helper() {
    run("add /Services com.honeywell.honplantcontroller.hmi.service.BHonPlantControllerHMI HMI",
        "add /Services/HMI com.honeywell.honplantcontroller.hmi.service.BHonPlantControllerHMISubscriber FalHelper",
        "add /Services javax.baja.user.BUserService UserService", "add /Services/UserService javax.baja.user.BUser alice");
  }

  private BHonHMIDevice panel() { return (BHonHMIDevice)console.resolve(PANEL); }

  private BHonHMIFastAccessList[] panelLists() {
    return ((BHonHMIDeviceExtDescriptor)console.resolve(TABLE + "/DeviceExt")).getFastAccessLists().getChildren(BHonHMIFastAccessList.class);
  }

  private BHonPlantControllerFALHome stationLists() { return (BHonPlantControllerFALHome)console.resolve(LISTS); }

  private void commissioning() {
    run("set " + PANEL + " enableDynamicCommissioning true", "set " + PANEL + " dynamicCommissioningFrequency 1",
        "set " + PANEL + " minimumTimeoutForCommissioningCycle 0");
  }

  /** The CRC32 of the example file, as the panel prints it. */
  private static String crc(Path file) throws Exception {
    CRC32 crc = new CRC32();
    crc.update(Files.readAllBytes(file));
    return Long.toHexString(crc.getValue());
  }

  /** The example file copied into the station home. */
  private void download(String example) throws Exception {
    Files.copy(Path.of("example", example), home.toPath().resolve(example));
  }

  private BJob job(String name) { return (BJob)console.resolve("/Services/JobService/" + name); }

  // ---------------------------------------------------------------- the jobs

  @Test
  void panelCreatesAFastAccessListTheStationFolderFollowsAndDeleteRemovesBoth() throws Exception {
    station();
    fastAccessLists();
    run("set " + LISTS + " syncStatus inSync", "hmi fal Boiler 1:1");
    await("1", () -> panelLists().length);
    BHonHMIFastAccessList list = panelLists()[0];
    assertEquals("Boiler", list.getObjectName());
    assertEquals("29:0", list.getObjectId().toString());
    BFastAccessList folder = (BFastAccessList)console.resolve(LISTS + "/Boiler");
    BFalAssignment point = folder.getObjectsList().getChildren(BFalAssignment.class)[0];
    assertEquals(((BComponent)console.resolve("/Ao1")).getHandleOrd(), point.getObjectOrd());
    // the create stops at the emptied user query of the user permissions: the panel gets no answer
    Thread.sleep(300);
    assertFalse(text.toString().contains("invoke 1 service 10"), text::toString);
    run("hmi fal Boiler 1:1");
    awaitText("error invoke 2 service 10 class 2 code 48");
    // a new subordinate list with an object that is not exported (9:9) is refused: the list keeps Ao1
    run("hmi confirmed 15 0c0740000019d33e1c024000093f");
    awaitText("error invoke 3 service 15 class 2 code 7");
    assertEquals(1, list.getSubordinates().getChildren(BSvoSubordinate.class).length);
    assertEquals(1, folder.getObjectsList().getChildren(BFalAssignment.class).length);
    run("hmi delete 29 0");
    awaitText("simple ack invoke 4 service 11");
    assertEquals(0, panelLists().length);
    assertNull(stationLists().get("Boiler"));
  }

  @Test
  void dynamicCommissioningSendsARemovedExportAsDataSyncAndSetsTheStatus() throws Exception {
    station();
    commissioning();
    run("set " + TABLE + "/Ao1 pointOrd station:|slot:/Gone", "hmi uuid");
    awaitText("panel: data sync chunk 1 of 1, 15 bytes");
    assertNull(((BComponent)console.resolve(TABLE)).get("Ao1"));
    awaitText("panel: sync status 2 asked for");
    awaitText("panel: controller UUID written");
    await("success", () -> panel().getLastCommissionStatus());
    assertNotEquals(BUuid.DEFAULT, panel().getControllerUuid());
  }

  @Test
  void handModeOfAnUnlicensedCustomDescriptorIsNotPushed() throws Exception {
    station();
    fastAccessLists();
    run("add / javax.baja.control.BBooleanWritable Pump",
        "add " + TABLE + " com.honeywell.platHMI.export.BHonHMIBinaryOutputDescriptor Pump",
        "set " + TABLE + "/Pump objectId 4:1", "set " + TABLE + "/Pump pointOrd station:|slot:/Pump",
        "set " + TABLE + "/Pump HOA 2", "wait 2500");
    BHonHMIBinaryOutputDescriptor pump = (BHonHMIBinaryOutputDescriptor)console.resolve(TABLE + "/Pump");
    assertEquals("not licensed", pump.getFaultCause());
    assertEquals(BHonPointMode.auto, pump.getPointMode());
    assertFalse(text.toString().contains("panel: point modes"), text::toString);
  }

  @Test
  void downloadJobSendsTheFirmwareThroughTheReinitializeStates() throws Exception {
    station();
    download("hmi-firmware.bin");
    run("invoke " + PANEL + " firmwareUpdateHMI hmi-firmware.bin");
    awaitText("service 20 097e");
    awaitText("panel: firmware download ended, 1184 bytes, CRC32 " + crc(Path.of("example", "hmi-firmware.bin")));
    await("success", () -> job("HMIFileDownloadJob").getJobState());
    assertEquals(100, job("HMIFileDownloadJob").getProgress());
    assertFalse(panel().getIsHmiJobActive());
  }

  // ---------------------------------------------------------------- rules and error paths

  @Test
  void fastAccessListCreatesAreRefusedOutOfSyncWithoutDeviceObjectForOtherValuesAndPastTheMaximum() throws Exception {
    station();
    helper();
    // out of sync: object / write access denied
    run("hmi fal Boiler 1:1");
    awaitText("error invoke 1 service 10 class 1 code 40");
    // no device extension object: property / write access denied
    run("set " + LISTS + " syncStatus inSync", "hmi fal Boiler 1:1");
    awaitText("error invoke 2 service 10 class 2 code 40");
    run("add " + TABLE + " com.honeywell.platHMI.export.BHonHMIDeviceExtDescriptor DeviceExt");
    // an initial present value (85), which a list does not take
    run("hmi confirmed 10 0e1c077ffff00f1e09552e44000000002f1f");
    awaitText("error invoke 3 service 10 class 2 code 40");
    // an object that is not exported: the list is refused
    run("hmi fal Gone 9:9");
    awaitText("error invoke 4 service 10 class 2 code 40");
    assertEquals(0, panelLists().length);
    // a create gets no answer (it stops at the emptied user query): each waits for the list before
    for (int i = 0; i < 10; i++) {
      await(String.valueOf(i), () -> panelLists().length);
      run("hmi fal List" + i + " 1:1");
    }
    await("10", () -> panelLists().length);
    run("hmi fal List10 1:1");
    awaitText("error invoke 15 service 10 class 2 code 40");
    assertEquals(10, panelLists().length);
    // the helper follows the device extension object added after it; the refused list leaves no folder
    assertEquals(10, stationLists().getChildren(BFastAccessList.class).length);
    assertNull(stationLists().get("List10"));
  }

  @Test
  void removingTheStationFolderTakesThePanelsListAwayAndPutsTheListsOutOfSync() throws Exception {
    station();
    fastAccessLists();
    run("set " + LISTS + " syncStatus inSync", "hmi fal Boiler 1:1");
    await("1", () -> panelLists().length);
    stationLists().remove("Boiler");
    await("0", () -> panelLists().length);
    assertEquals(BHMISyncStatus.outOfSync, stationLists().getSyncStatus());
    // deleting what is no more: object / unknown object; the device object is not deleted
    run("hmi delete 29 0");
    awaitText("error invoke 2 service 11 class 1 code 31");
    run("hmi delete 8 99");
    awaitText("error invoke 3 service 11 class 1 code 23");
  }

  @Test
  void aListWithoutObjectNameKeepsItsStationFolderForItsPointsUntilThePanelDeletesIt() throws Exception {
    station();
    fastAccessLists();
    run("add " + TABLE + "/DeviceExt/fastAccessLists com.honeywell.platHMI.export.BHonHMIFastAccessList L1",
        "set " + TABLE + "/DeviceExt/fastAccessLists/L1 objectId 29:5", "set " + LISTS + " syncStatus inSync");
    await("true", () -> stationLists().get("L1") != null);
    // a point it gains goes into that folder
    BSvoSubordinate ao1 = new BSvoSubordinate();
    ao1.getReference().setObjectId(BBacnetObjectIdentifier.make(1, 1));
    ((BHonHMIFastAccessList)console.resolve(TABLE + "/DeviceExt/fastAccessLists/L1")).getSubordinates().addElement(ao1);
    await("1", () -> ((BFastAccessList)stationLists().get("L1")).getObjectsList().getSlotsArray().length);
    assertEquals(1, stationLists().getChildren(BFastAccessList.class).length);
    run("hmi delete 29 5");
    awaitText("simple ack invoke 1 service 11");
    await("null", () -> stationLists().get("L1"));
  }

  @Test
  void commissioningStopsWhenDisabledAndFailsWhenThePanelRefusesTheDataSync() throws Exception {
    station();
    run("set " + PANEL + " dynamicCommissioningFrequency 1", "hmi uuid", "wait 1800");
    // disabled: the cycle ends before it pings the panel
    assertFalse(text.toString().contains("service 12 0c020000631970"), text::toString);
    commissioning();
    run("set /Services/SerialPorts/hmiPort refuseDataSync true", "set " + TABLE + "/Ao1 pointOrd station:|slot:/Gone", "hmi uuid");
    awaitText("panel: data sync chunk refused");
    await("failed", () -> panel().getLastCommissionStatus());
    // the status is set before the new controller UUID
    await("false", () -> panel().getControllerUuid().equals(BUuid.DEFAULT));
    assertFalse(text.toString().contains("panel: controller UUID written"));
  }

  @Test
  void pointModeChangesGoToThePanelAsPrivateTransfer76ButNotWhileAnHmiJobRuns() throws Exception {
    station();
    fastAccessLists();
    HonHMIPointModeUtil.getInstance().notifyPointModeListener(BHonPointMode.manual, BBacnetObjectIdentifier.make(4, 1));
    awaitText("panel: point modes 4:1=1");
    panel().setIsHmiJobActive(true);
    HonHMIPointModeUtil.getInstance().notifyPointModeListener(BHonPointMode.overridden, BBacnetObjectIdentifier.make(4, 2));
    Thread.sleep(2500);
    assertFalse(text.toString().contains("4:2=2"), text::toString);
    panel().setIsHmiJobActive(false);
    awaitText("panel: point modes 4:2=2");
  }

  @Test
  void downloadsOfLanguageFilesMissingFilesAndStalledPanels() throws Exception {
    station();
    download("hmi-language.lng");
    download("hmi-firmware.bin");
    // a .lng file is a language file: states 0x80 and 0x81
    run("invoke " + PANEL + " firmwareUpdateHMI hmi-language.lng");
    awaitText("panel: language file download ended, 352 bytes, CRC32 " + crc(Path.of("example", "hmi-language.lng")));
    assertTrue(text.toString().contains("service 20 0981"));
    // a file that is not there fails the job before the panel is told
    run("invoke " + PANEL + " firmwareUpdateHMI missing.bin");
    await("failed", () -> job("HMIFileDownloadJob1").getJobState());
    // the panel stalls after two chunks; the job is canceled: the download is aborted (state 6)
    run("set /Services/SerialPorts/hmiPort stallAfter 2", "invoke " + PANEL + " firmwareUpdateHMI hmi-firmware.bin");
    awaitText("panel: download stalls after 400 bytes");
    job("HMIFileDownloadJob2").cancel();
    awaitText("service 20 0906");
    awaitText("panel: download aborted after 400 bytes");
    await("canceled", () -> job("HMIFileDownloadJob2").getJobState());
    // without a download the file object is unknown
    run("hmi confirmed 6 c4028000010e3100210a0f");
    awaitText("service 6 class 1 code 31");
  }
}
