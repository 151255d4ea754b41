/*
 * Builds a panel device in a temporary station home and sets a second temporary directory as
 * baja.home, where the test writes the files the chooser offers. invoke fills BDialog's entries
 * with the chosen file for one command run and clears them afterwards, so a choice does not carry
 * into the next call. Uploads are checked by the bytes that land in the station home, and
 * downloads and refusals by the text that the panel and the dialogs print into the shared buffer.
 * The last test calls copyBinaryString directly to check how the device appends to a file and when
 * it starts one anew.
 */
package com.honeywell.honplantcontroller.hmi.ui.menu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.honplantcontroller.hmi.utils.BHMIFirmwareDownloadConfig;
import com.honeywell.platHMI.network.device.BHonHMIDevice;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import javax.baja.ui.BDialog;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;
import devices.BHMIPanelSimulator;

/**
 * The firmware and language file commands that the device menu would put in place of its items
 * (its emptied item name finds none, so they are made here as it makes them): the file's ident,
 * the upload in Base64 chunks through copyBinaryString and the download that follows.
 */
class HmiFileCommandRulesTest {
  private final ByteArrayOutputStream text = new ByteArrayOutputStream();
  private final PrintStream print = new PrintStream(text, true);
  private final StationConsole console = new StationConsole(print);
  private Path files, station;

  @BeforeEach
  void start() throws Exception {
    station = Files.createTempDirectory("station");
    files = Files.createTempDirectory("files");
    System.setProperty("station.home", station.toString());
    System.setProperty("baja.home", files.toString());
    BHMIPanelSimulator.out = print;
    for (String l : new String[] { "add /Services com.tridium.platSerial.BSerialPortPlatformService SerialPorts",
        "add /Services/SerialPorts devices.BHMIPanelSimulator hmiPort", "set /Services/SerialPorts/hmiPort osPortName hmi",
        "add /Services com.honeywell.platHMI.BHMIPlatformServiceNpsdk HmiPlatform",
        "add /Drivers com.honeywell.platHMI.network.BHMINetwork HMINetwork",
        "add /Drivers/HMINetwork com.honeywell.platHMI.network.device.BHonHMIDevice Panel" })
      console.execute(l);
  }

  @AfterEach
  void stop() {
    console.getStation().stopStation();
    BHMIPanelSimulator.out = System.out;
    // baja.home is a JVM-wide property, so it is cleared for the tests that run after this one.
    System.clearProperty("baja.home");
  }

  private BHonHMIDevice panel() { return (BHonHMIDevice)console.resolve("/Drivers/HMINetwork/Panel"); }

  /** A file of the size whose 40 bytes at 256 hold the ident (zero padded). */
  private byte[] file(String name, String ident, int size) throws Exception {
    byte[] data = new byte[size];
    // A repeating a-to-z pattern makes a byte-for-byte comparison catch chunks that land out of
    // place.
    for (int i = 0; i < size; i++) data[i] = (byte)('a' + i % 26);
    if (ident != null) {
      // Zeroing bytes 256 to 295 first pads the ident with zeros; a file shorter than 296 bytes
      // would make fill throw, so short.bin is written without an ident.
      Arrays.fill(data, 256, 296, (byte)0);
      byte[] id = ident.getBytes(StandardCharsets.ISO_8859_1);
      System.arraycopy(id, 0, data, 256, id.length);
    }
    Files.write(files.resolve(name), data);
    return data;
  }

  /** The user picks the file in the chooser and the command runs. */
  private void invoke(Command command, String file) {
    // A null file leaves the entries empty, so the chooser returns no choice.
    BDialog.setEntries(file == null ? Map.of() : Map.of("file", file));
    command.invoke();
    BDialog.clearEntries();
  }

  private void awaitText(String expected) throws InterruptedException {
    // The panel's download ends after invoke returns, so this polls every 20 ms for up to 500
    // rounds, about ten seconds; a failed assertion reports the whole buffer.
    for (int i = 0; i < 500 && !text.toString().contains(expected); i++) Thread.sleep(20);
    assertTrue(text.toString().contains(expected), text::toString);
  }

  /**
   * A plain command under the given label, passed to each file command as the menu's own command.
   */
  private Command source(String label) { return new Command(console.getShell(), label); }

  @Test
  void firmwareFileWithItsIdentIsUploadedInChunksAndDownloadedToThePanel() throws Exception {
    byte[] data = file("panel.bin", b.FIRMWARE_IDENT + " 3.1", 12000);
    invoke(new b(console.getShell(), panel(), source("firmwareUpdateHMI"), true), "panel.bin");
    // three Base64 chunks of 5000 bytes at most, written one after the other into the station home
    assertArrayEquals(data, Files.readAllBytes(station.resolve("panel.bin")));
    awaitText("panel: firmware download ended, 12000 bytes");
    assertFalse(text.toString().contains("dialog error"), text::toString);
  }

  @Test
  void languageFileGoesThroughTheLanguageAction() throws Exception {
    file("texts.lng", c.LANGUAGE_IDENT + "-de", 700);
    invoke(new c(console.getShell(), panel(), source("getLanguageFileHMI")), "texts.lng");
    awaitText("panel: language file download ended, 700 bytes");
  }

  @Test
  void filesWithAnotherIdentOrTooShortForOneOrNoneChosenAreRefused() throws Exception {
    file("lang.lng", c.LANGUAGE_IDENT + "-fr", 600);
    file("short.bin", null, 200);
    b firmware = new b(console.getShell(), panel(), source("firmwareUpdateHMI"), true);
    invoke(firmware, "lang.lng");
    invoke(firmware, "short.bin");
    invoke(firmware, null);
    // Counting split pieces minus one counts the messages: the language file and the short file
    // give one each, and the null choice gives none.
    assertEquals(2, text.toString().split("dialog message: invalidFirmwareFile", -1).length - 1, text::toString);
    // Refused files are not copied into the station home, and no download starts.
    assertFalse(Files.exists(station.resolve("lang.lng")));
    assertFalse(Files.exists(station.resolve("short.bin")));
    assertFalse(text.toString().contains("download"), text::toString);
  }

  @Test
  void firmwareNotFromTheFileSystemRunsTheMenusOwnCommand() {
    // A one-element array lets the anonymous command count its runs, because the locals it
    // captures must be effectively final.
    int[] runs = new int[1];
    Command own = new Command(console.getShell(), "firmwareUpdateHMI") {
      @Override public CommandArtifact doInvoke() {
        runs[0]++;
        return null;
      }
    };
    // With false as the last argument, the command runs own instead of opening the file chooser,
    // so the file entry goes unused.
    invoke(new b(console.getShell(), panel(), own, false), "panel.bin");
    assertEquals(1, runs[0]);
    assertFalse(text.toString().contains("dialog \"open\""), text::toString);
  }

  @Test
  void deviceStartsAFileAnewAfterAFailedChunkOrADownloadAndReportsWhatFailed() throws Exception {
    // Each good chunk returns an empty string and is appended: AAEC decodes to 0 1 2 and AwQ= to 3
    // 4, which gives 0 to 4 in f.bin.
    assertEquals("", panel().copyBinaryString(BHMIFirmwareDownloadConfig.make("f.bin", "AAEC")).getString());
    assertEquals("", panel().copyBinaryString(BHMIFirmwareDownloadConfig.make("f.bin", "AwQ=")).getString());
    assertArrayEquals(new byte[] { 0, 1, 2, 3, 4 }, Files.readAllBytes(station.resolve("f.bin")));
    // A chunk that is not Base64 returns the exception's text instead of an empty string.
    assertTrue(panel().copyBinaryString(BHMIFirmwareDownloadConfig.make("f.bin", "not base64!")).getString().contains("IllegalArgumentException"));
    // After that failure the next chunk starts f.bin anew, so only 5 and 6 remain.
    panel().copyBinaryString(BHMIFirmwareDownloadConfig.make("f.bin", "BQY="));
    assertArrayEquals(new byte[] { 5, 6 }, Files.readAllBytes(station.resolve("f.bin")));
  }
}
