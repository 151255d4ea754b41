/*
 * Builds small firmware image files in a temporary directory and checks how the image reader finds
 * a device type's firmware, rejects damaged entries and cuts the code into message blocks. It also
 * checks how a device type decides whether an update is needed. image writes a header of magic and
 * count, one 19-byte record per firmware, then all code back to back; fw and code supply the
 * record fields and code bytes, and sum gives the 16-bit byte sum that serves as checksum. The
 * last test needs a station with the simulated bus so discovery can read the installed version.
 */
package com.honeywell.panelbus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import com.honeywell.panelbus.firmware.DeviceAddressSet;
import com.honeywell.panelbus.firmware.PanelbusFwDeviceType;
import com.honeywell.panelbus.firmware.PanelbusFwHead;
import com.honeywell.panelbus.firmware.PanelbusFwImage;
import com.honeywell.panelbus.firmware.PanelbusFwMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import console.StationConsole;

/** The firmware image, its blocks and the version rules the firmware update rests on. */
class PanelbusFirmwareRulesTest {
  @TempDir Path dir;

  /** One firmware of an image: device type, version, page size, block length, code, checksum. */
  private static Object[] fw(int type, int[] version, int page, int block, byte[] code, int checksum) {
    // The order of the array is the one image reads by index: type, version, page size, block
    // length, code, checksum.
    return new Object[] { type, version, page, block, code, checksum };
  }

  private static byte[] code(int n) {
    byte[] b = new byte[n];
    // Each byte depends on its index, so a lost or shifted byte changes the content; the byte cast
    // wraps values past 255.
    for (int i = 0; i < n; i++) b[i] = (byte)(i * 7 + 3);
    return b;
  }

  private static int sum(byte[] b) {
    int s = 0;
    for (byte x : b) s += x & 0xff;
    // Masked to 16 bits because the checksum is written as a short.
    return s & 0xffff;
  }

  /** Writes an image file; a firmware whose code is longer than it says is cut at the file's end. */
  private Path image(String name, Object[]... firmwares) throws IOException {
    // 4096 bytes are enough for these images; only the used part, up to position, goes to the
    // file.
    ByteBuffer b = ByteBuffer.allocate(4096);
    b.put("PBFWIMG\0".getBytes()).put((byte)firmwares.length);
    // The header is 8 bytes of magic plus a count byte, and each record is 1 type byte, 4 version
    // bytes, 3 shorts and 2 ints, 19 bytes in all; with two firmwares the code starts at 9 + 38 =
    // 47.
    int offset = 9 + 19 * firmwares.length;
    for (Object[] f : firmwares) {
      byte[] code = (byte[])f[4];
      b.put((byte)(int)f[0]);
      for (int v : (int[])f[1]) b.put((byte)v);
      // The checksum field comes from the caller, not from the code, so a test can store a wrong
      // one.
      b.putShort((short)(int)f[2]).putShort((short)(int)f[3]).putShort((short)(int)f[5]).putInt(code.length).putInt(offset);
      // Code blocks follow each other, so each offset is the previous one plus that code's length.
      offset += code.length;
    }
    for (Object[] f : firmwares) b.put((byte[])f[4]);
    Path p = dir.resolve(name);
    Files.write(p, Arrays.copyOf(b.array(), b.position()));
    return p;
  }

  @Test
  void theImageGivesTheFirmwareOfADeviceTypeAndNoneThatIsDamaged() throws IOException {
    byte[] code = code(100);
    Path p = image("a.bin",
      fw(2, new int[] { 2, 1, 0, 4 }, 64, 32, code, sum(code)),
      fw(4, new int[] { 1, 5, 0, 0 }, 64, 32, code, sum(code) + 1));
    PanelbusFwImage image = new PanelbusFwImage(p.toString());
    PanelbusFwHead head = image.getFirmwareInfo(2);
    assertEquals(100, head.getFwLength());
    assertEquals(64, head.getPageSize());
    assertEquals(32, head.getMaxMsgBlockLen());
    // The extended version is the last of the four version bytes, here 4.
    assertEquals(4, head.getFwVersionEx());
    assertEquals(sum(code), head.getFwChecksum());
    assertNull(image.getFirmwareInfo(4));
    assertNull(image.getFirmwareInfo(3));
    assertFalse(image.setFirmwareIndex(4));

    byte[] file = Files.readAllBytes(p);
    // The file is 47 + 200 = 247 bytes; cutting 150 leaves 97, so type 2's code, bytes 47 to 146,
    // is incomplete and no firmware is given.
    Files.write(p, Arrays.copyOf(file, file.length - 150));
    assertNull(new PanelbusFwImage(p.toString()).getFirmwareInfo(2));
    Files.write(p, "plain text".getBytes());
    // A file without the image's header makes the constructor throw.
    assertThrows(IOException.class, () -> new PanelbusFwImage(p.toString()));
  }

  @Test
  void blocksCoverWholePagesFilledUpWithZeros() throws IOException {
    byte[] code = code(100);
    PanelbusFwImage image = new PanelbusFwImage(image("b.bin", fw(2, new int[] { 2, 1, 0, 4 }, 64, 32, code, sum(code))).toString());
    byte[] block = new byte[32];
    // Before a firmware is selected there is no block to give, and the result is -1.
    assertEquals(-1, image.getNextFwBlock(block));
    assertTrue(image.setFirmwareIndex(2));
    int[] counts = new int[5];
    ByteArrayOutputStream all = new ByteArrayOutputStream();
    for (int i = 0; i < 5; i++) {
      counts[i] = image.getNextFwBlock(block);
      all.write(block, 0, block.length);
    }
    // The 100 code bytes come as 32, 32, 32 and 4, then -1; each block buffer is filled with zeros
    // past the code, so the first 128 bytes, two 64-byte pages, equal the code padded with zeros.
    assertArrayEquals(new int[] { 32, 32, 32, 4, -1 }, counts);
    byte[] pages = Arrays.copyOf(all.toByteArray(), 128);
    assertArrayEquals(Arrays.copyOf(code, 128), pages);
    assertEquals(sum(code), sum(pages));
    // Selecting again restarts at the first block.
    assertTrue(image.setFirmwareIndex(2));
    assertEquals(32, image.getNextFwBlock(block));
    assertEquals(code[0], block[0]);
  }

  @Test
  void anAddressSetIsOneBusAddressOrAll() {
    // -1 stands for all 16 addresses and 5 for that one; 16 is out of range, invalid and empty.
    assertEquals(16, new DeviceAddressSet((byte)-1).getAsList().size());
    assertEquals(List.of(5), new DeviceAddressSet((byte)5).getAsList());
    assertFalse(DeviceAddressSet.isValid(new DeviceAddressSet((byte)16)));
    assertTrue(new DeviceAddressSet((byte)16).getAsList().isEmpty());
  }

  @Test
  void anUpdateNeedsANewerVersionForTheModelOrAnotherWhereDowngradesAreAllowed() throws Exception {
    StationConsole console = new StationConsole(new PrintStream(new ByteArrayOutputStream(), true));
    try {
      for (String l : new String[] {
          "add /Services com.honeywell.platPanelbus.BPanelbusPlatformServiceNpsdk PanelbusPlatform",
          "add /Services devices.BPanelbusSimulator Bus", "set /Services/Bus busFile example/panelbus.txt",
          "add /Drivers com.honeywell.panelbus.BPanelbusNetwork Panelbus", "set /Drivers/Panelbus/portConfig panelbusPort panelbus1" })
        console.execute(l);
      BPanelbusNetwork net = (BPanelbusNetwork)console.resolve("/Drivers/Panelbus");
      byte[] code = code(100);
      PanelbusFwImage older = new PanelbusFwImage(image("old.bin", fw(2, new int[] { 2, 1, 0, 2 }, 64, 32, code, sum(code))).toString());
      PanelbusFwImage same = new PanelbusFwImage(image("same.bin", fw(2, new int[] { 2, 1, 0, 3 }, 64, 32, code, sum(code))).toString());
      PanelbusFwImage newer = new PanelbusFwImage(image("new.bin", fw(2, new int[] { 2, 1, 0, 4 }, 64, 32, code, sum(code))).toString());
      PanelbusFwImage other = new PanelbusFwImage(image("other.bin", fw(4, new int[] { 9, 0, 0, 0 }, 64, 32, code, sum(code))).toString());
      PanelbusFwDeviceType xf821 = new PanelbusFwDeviceType((byte)2, new PanelbusFwMessage(net));
      // Discovery at address 0 reads the installed extended version, 3, from the simulated module.
      assertEquals(PanelbusFwDeviceType.DISCOVER_OK, xf821.discover((byte)0, null, null));
      assertEquals(3, xf821.getModuleProperties(2, (byte)0).getFwVersionEx());
      assertTrue(xf821.needFwUpdate(newer, 2, false));
      xf821.discover((byte)0, null, null);
      // An older image is refused while downgrades are off, and the module stays in the current
      // mode.
      assertFalse(xf821.needFwUpdate(older, 2, false));
      assertEquals("current", xf821.getModuleProperties(2, (byte)0).modeString());
      xf821.discover((byte)0, null, null);
      // Allowing downgrades lets the older image through.
      assertTrue(xf821.needFwUpdate(older, 2, true));
      xf821.discover((byte)0, null, null);
      // An image with the installed version is refused even when downgrades are allowed.
      assertFalse(xf821.needFwUpdate(same, 2, true));
      xf821.discover((byte)0, null, null);
      // An image for another device type is refused even though its version is higher.
      assertFalse(xf821.needFwUpdate(other, 2, true));
      assertEquals(PanelbusFwDeviceType.DISCOVER_INVALID_ADDRESS, xf821.discover((byte)16, null, null));
    }
    finally {
      // Stopping in finally keeps a failed assertion from leaving the station running.
      console.getStation().stopStation();
    }
  }
}
