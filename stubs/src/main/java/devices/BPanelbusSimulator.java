// Stand-in for the panel bus with its IO modules, on a serial port of the controller: the modules
// (model, bus address, firmware, serial number and terminals) come from the text file named by
// `busFile`. Each module answers the frames written to the port from its own state: ping (0x50),
// read (0x51-0x53: the input terminals of the point type asked for), write (0xD1/0xD2: sets its
// output terminals), configuration (0x90) and configuration version (0x80/0x21) and the other
// writes (0x54, 0x55, 0x80) with an empty answer. An absent module does not answer. Each output
// write is printed. Frames: [type][device type][address][L][command][status][data][XOR checksum].
// Only frames of type 0 are answered; types 0x60 (all modules of the device type) and 0x81 (all
// Snap-on IO modules) reach several modules.
// Device settings: reads 0x40 with 0x21 (configuration version), 0x22 (language), 0x23 (lost-comm
// timeout and minimum time in safety position, seconds), 0x25 (LED display bits); writes 0x80 with
// 0x22, 0x23, 0x24 (LED display bits) keep the value and print it. Memory: 0x82/0x83 write
// [memory type][buffer][offset: 2][length][bytes], 0x02 reads [memory type][buffer][offset][length].
// Each module has a bootloader: 0x80/0x01 runs it; 0x40/0x12 gives the firmware version, pages and
// checksum (status 0x80 in the bootloader); 0x80/0x03 starts a download (version, pages, checksum);
// blocks 0x81 [0][offset: 3][length][bytes] are kept, an empty block ends the download, which is
// complete when the sum of the bytes kept matches the checksum; 0x40/0x04 gives the download status
// (status 0x80 when complete, else refused with the error); 0x80/0x02 runs the new firmware of the
// modules of the device type with a complete download. A Snap-on IO module runs a complete download
// at once when it ends. A module that runs a new firmware starts unconfigured.
//
// The file holds one module per `module` line, then its terminals:
//   module MODEL ADDRESS FIRMWARE SERIAL [manualOverride] [outOfBox] [overridden]
//   ai|di|ao|do TERMINAL VALUE [open|short] [hand]
// A read gives terminal n as index n-1 (as proxies match reads); a write names terminal n.
// MODEL is the model's tag (e.g. xf821), ADDRESS the bus address 0..15, FIRMWARE a.b.c.d.
package devices;

import com.honeywell.panelbus.enums.BPanelbusDeviceModel;
import com.honeywell.panelbus.messages.PanelbusMessage;
import com.tridium.platSerial.BSerialPort;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPanelbusSimulator extends BSerialPort {
  public static final Property busFile = newProperty(0, "", null);
  public static final Type TYPE = Sys.loadType(BPanelbusSimulator.class);

  public String getBusFile() { return getString(busFile); }
  public void setBusFile(String v) { setString(busFile, v, null); }

  /** One IO module on the bus. */
  public static final class Module {
    int type, address;
    int[] firmware = new int[4];
    int[] configVersion;
    long serial;
    boolean manualOverride, outOfBox, overridden;
    final TreeMap<String, Double> values = new TreeMap<>();
    final List<String> alarms = new ArrayList<>(), hand = new ArrayList<>();
    byte[] configuration;
    int language, hmi;
    final int[] lostComm = new int[4];
    final java.util.Map<String, byte[]> memory = new java.util.HashMap<>();
    boolean bootloader, downloading, complete;
    int[] newFirmware;
    int pages, checksum, newPages, newChecksum, downloadError;
    final ByteArrayOutputStream code = new ByteArrayOutputStream();

    boolean isSnapon() { return BPanelbusDeviceModel.make(type).isSnaponIOModel(); }

    public Double getValue(String kind, int index) { return values.get(kind + index); }
    public byte[] getConfiguration() { return configuration; }
    /** The setting a read (0x40) with the sub-command gives: 0x22 language, 0x23 lost-comm, 0x25 LED bits. */
    public int[] getSetting(int sub) { return sub == 0x22 ? new int[] { language } : sub == 0x23 ? lostComm.clone() : new int[] { hmi }; }
  }

  private final List<Module> modules = new ArrayList<>();
  private final Pipe in = new Pipe();

  @Override
  public void started() throws Exception {
    load();
  }

  @Override
  public void changed(Property p, Context cx) {
    super.changed(p, cx);
    if (p == busFile && isRunning()) load();
  }

  /** Reads the modules from the bus file; an unreadable file leaves an empty bus. */
  public synchronized void load() {
    modules.clear();
    if (getBusFile().isEmpty()) return;
    List<String> lines;
    try {
      lines = Files.readAllLines(Paths.get(getBusFile()));
    }
    catch (IOException e) {
      System.out.println("bus: cannot read " + getBusFile());
      return;
    }
    Module m = null;
    for (String line : lines) {
      String[] w = line.trim().split("\\s+");
      if (w[0].isEmpty() || w[0].startsWith("#")) continue;
      if (w[0].equals("module")) {
        m = new Module();
        m.type = w[1].matches("\\d+") ? Integer.parseInt(w[1]) : BPanelbusDeviceModel.make(w[1]).getOrdinal();
        m.address = Integer.parseInt(w[2]);
        String[] fw = w[3].split("\\.");
        for (int i = 0; i < 4; i++) m.firmware[i] = i < fw.length ? Integer.parseInt(fw[i]) : 0;
        m.serial = Long.parseLong(w[4]);
        for (int i = 5; i < w.length; i++) {
          m.manualOverride |= w[i].equals("manualOverride");
          m.outOfBox |= w[i].equals("outOfBox");
          m.overridden |= w[i].equals("overridden");
        }
        modules.add(m);
      }
      else if (m != null) {
        String key = w[0] + Integer.parseInt(w[1]);
        m.values.put(key, Double.parseDouble(w[2]));
        for (int i = 3; i < w.length; i++) {
          if (w[i].equals("open") || w[i].equals("short")) m.alarms.add(key + ":" + w[i]);
          if (w[i].equals("hand")) m.hand.add(key);
        }
      }
    }
  }

  /** Keeps a block of a download (at its offset; an empty block ends the download). */
  private static void block(Module m, byte[] data) {
    if (!m.downloading || data.length < 5) return;
    int offset = (data[1] & 0xff) << 16 | (data[2] & 0xff) << 8 | (data[3] & 0xff), n = Math.min(data[4] & 0xff, data.length - 5);
    if (n == 0) {
      byte[] b = m.code.toByteArray();
      int sum = 0;
      for (byte x : b) sum += x & 0xff;
      m.complete = b.length > 0 && (sum & 0xffff) == m.newChecksum;
      m.downloadError = b.length == 0 ? 5 : m.complete ? 0 : 6;
      m.downloading = false;
      System.out.println("bus: module " + m.type + "@" + m.address + " download of " + b.length + " bytes " + (m.complete ? "complete" : "failed"));
      if (m.complete && m.isSnapon()) run(m);
      return;
    }
    byte[] b = m.code.toByteArray();
    if (offset + n > b.length) b = java.util.Arrays.copyOf(b, offset + n);
    System.arraycopy(data, 5, b, offset, n);
    m.code.reset();
    m.code.write(b, 0, b.length);
  }

  /** The module leaves its bootloader with the downloaded firmware, unconfigured. */
  private static void run(Module m) {
    m.firmware = m.newFirmware;
    m.pages = m.newPages;
    m.checksum = m.newChecksum;
    m.bootloader = m.complete = false;
    m.configVersion = null;
    m.configuration = null;
    System.out.println("bus: module " + m.type + "@" + m.address + " runs firmware " + m.firmware[0] + "." + m.firmware[1] + "." + m.firmware[2] + "." + m.firmware[3]);
  }

  public synchronized Module getModule(int type, int address) {
    for (Module m : modules) if (m.type == type && m.address == address) return m;
    return null;
  }

  @Override public InputStream getInputStream() { return in; }

  @Override
  public OutputStream getOutputStream() {
    return new OutputStream() {
      private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
      @Override public void write(int b) { write(new byte[] { (byte)b }, 0, 1); }
      @Override public synchronized void write(byte[] b, int off, int len) {
        frame.write(b, off, len);
        byte[] f = frame.toByteArray();
        if (f.length >= 4 && f.length >= (f[3] & 0xff) + 5) {
          frame.reset();
          answer(f);
        }
      }
    };
  }

  /** Answers one request frame, if a module of its device type is at its address. */
  synchronized void answer(byte[] f) {
    int len = f[3] & 0xff;
    if ((PanelbusMessage.calcChecksum(f, 0, len + 4) & 0xff) != (f[len + 4] & 0xff)) return;
    int cmd = f[4] & 0xff, status = f[5] & 0xff;
    byte[] data = new byte[Math.max(0, len - 2)];
    System.arraycopy(f, 6, data, 0, data.length);
    if (f[0] == 0x60 || f[0] == (byte)0x81) {
      for (Module b : modules) {
        if (f[0] == 0x60 ? b.type != (f[1] & 0xff) : !b.isSnapon()) continue;
        if (cmd == 0x81) block(b, data);
        if (cmd == 0x80 && data.length > 0 && data[0] == 0x02 && b.bootloader && b.complete) run(b);
      }
      return;
    }
    Module m = getModule(f[1] & 0xff, f[2]);
    if (m == null) return;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int answerStatus = m.configVersion != null ? 0x40 : 0;
    int sub = data.length > 0 ? data[0] & 0xff : -1;
    switch (cmd) {
      case 0x40:
        out.write(sub);
        if (sub == 0x12) {
          for (int v : m.firmware) out.write(v);
          out.write(m.pages);
          out.write(m.checksum >> 8);
          out.write(m.checksum);
          if (m.bootloader) answerStatus = 0x80;
        }
        else if (sub == 0x04) {
          out.write(m.complete ? m.newPages : 0);
          out.write(0);
          out.write(m.downloadError);
          answerStatus = m.complete ? 0x80 : 0x80 | 0x20 | (m.downloading ? 4 : m.downloadError);
        }
        else if (sub == 0x21 && m.configVersion != null) for (int v : m.configVersion) out.write(v);
        else if (sub == 0x22) out.write(m.language);
        else if (sub == 0x23) for (int v : m.lostComm) out.write(v);
        else if (sub == 0x25) out.write(m.hmi);
        else if (sub != 0x21) answerStatus |= 0x20 | 0x01;
        break;
      case 0x81:
        if (!m.downloading) answerStatus |= 0x20 | 0x02;
        block(m, data);
        break;
      case 0x82: case 0x83:
        if (data.length >= 5) {
          byte[] mem = m.memory.computeIfAbsent(data[0] + ":" + data[1], k -> new byte[0]);
          int offset = (data[2] & 0xff) << 8 | (data[3] & 0xff), n = data.length - 5;
          if (offset + n > mem.length) m.memory.put(data[0] + ":" + data[1], mem = java.util.Arrays.copyOf(mem, offset + n));
          System.arraycopy(data, 5, mem, offset, n);
        }
        break;
      case 0x02:
        if (data.length >= 5) {
          byte[] mem = m.memory.getOrDefault(data[0] + ":" + data[1], new byte[0]);
          int offset = (data[2] & 0xff) << 8 | (data[3] & 0xff);
          for (int i = 0; i < (data[4] & 0xff); i++) out.write(offset + i < mem.length ? mem[offset + i] : 0);
        }
        break;
      case 0x50:
        for (int v : m.firmware) out.write(v);
        for (int s = 24; s >= 0; s -= 8) out.write((int)(m.serial >> s));
        out.write((m.manualOverride ? 1 : 0) | (m.outOfBox ? 2 : 0) | (m.overridden ? 4 : 0));
        if (m.configVersion != null) for (int v : m.configVersion) out.write(v);
        break;
      case 0x51: case 0x52: case 0x53:
        for (String kind : kindsOf(status & 0x1f)) readValues(m, kind, out);
        break;
      case 0xd1: case 0xd2:
        writeValues(m, kindsOf(status & 0x1f)[0], data, out);
        break;
      case 0x90:
        m.configuration = data;
        break;
      case 0x80:
        if (sub == 0x01) {
          m.bootloader = true;
          System.out.println("bus: module " + m.type + "@" + m.address + " runs its bootloader");
        }
        else if (sub == 0x03 && !m.bootloader) answerStatus |= 0x20 | 0x02;
        else if (sub == 0x03 && data.length >= 8) {
          m.newFirmware = new int[] { data[1] & 0xff, data[2] & 0xff, data[3] & 0xff, data[4] & 0xff };
          m.newPages = data[5] & 0xff;
          m.newChecksum = (data[6] & 0xff) << 8 | (data[7] & 0xff);
          m.code.reset();
          m.downloading = true;
          m.complete = false;
          answerStatus = m.isSnapon() ? answerStatus : 0x80;
        }
        else if (sub == 0x22 && data.length >= 2) {
          m.language = data[1] & 0xff;
          System.out.println("bus: module " + m.type + "@" + m.address + " language = " + m.language);
        }
        else if (sub == 0x23 && data.length >= 5) {
          for (int i = 0; i < 4; i++) m.lostComm[i] = data[1 + i] & 0xff;
          System.out.println("bus: module " + m.type + "@" + m.address + " lost-comm timeout = " + (m.lostComm[0] << 8 | m.lostComm[1])
            + " s, minimum safety time = " + (m.lostComm[2] << 8 | m.lostComm[3]) + " s");
        }
        else if (sub == 0x24 && data.length >= 2) {
          m.hmi = data[1] & 0xff;
          System.out.println("bus: module " + m.type + "@" + m.address + " LED display bits = " + Integer.toBinaryString(m.hmi));
        }
        if (data.length >= 18 && data[0] == 0x21) {
          m.configVersion = new int[16];
          for (int i = 0; i < 16; i++) m.configVersion[i] = data[2 + i] & 0xff;
          answerStatus = 0x40;
        }
        break;
      case 0x54: case 0x55:
        break;
      default:
        answerStatus |= 0x20 | 0x01;
    }
    if (f[0] != 0) return;
    byte[] d = out.toByteArray();
    byte[] r = new byte[d.length + 7];
    r[0] = 0x20;
    r[1] = f[1];
    r[2] = f[2];
    r[3] = (byte)(d.length + 2);
    r[4] = (byte)cmd;
    r[5] = (byte)answerStatus;
    System.arraycopy(d, 0, r, 6, d.length);
    r[r.length - 1] = (byte)PanelbusMessage.calcChecksum(r, 0, r.length - 1);
    in.put(r);
  }

  /** The terminal kinds a read of the point type (by its ordinal) gives. */
  private static String[] kindsOf(int pointType) {
    switch (pointType) {
      case 1: case 9: case 15: return new String[] { "ai" };
      case 3: case 7: case 11: case 14: return new String[] { "di" };
      case 2: case 10: case 16: return new String[] { "ao" };
      case 4: case 6: case 12: return new String[] { "do" };
      default: return new String[] { "ai", "di" };
    }
  }

  /** Each terminal of the kind as 4 bytes: index|format<<5, quality|alarm<<6, value*10^format. */
  private static void readValues(Module m, String kind, ByteArrayOutputStream out) {
    int format = kind.equals("ai") || kind.equals("ao") ? 1 : 0;
    for (String key : m.values.keySet()) {
      if (!key.startsWith(kind) || !Character.isDigit(key.charAt(kind.length()))) continue;
      int index = Integer.parseInt(key.substring(kind.length()));
      String alarm = null;
      for (String a : m.alarms) if (a.startsWith(key + ":")) alarm = a.substring(key.length() + 1);
      int raw = alarm == null ? (int)Math.round(m.values.get(key) * Math.pow(10, format)) : alarm.equals("open") ? 3 : 4;
      out.write(((index - 1) & 0x1f) | (format << 5));
      out.write((m.hand.contains(key) ? 3 : 0) | (alarm != null ? 0x40 : 0));
      out.write(raw >> 8);
      out.write(raw);
    }
  }

  /** Takes 4-byte values into the output terminals; answers each as 5 bytes. */
  private static void writeValues(Module m, String kind, byte[] data, ByteArrayOutputStream out) {
    for (int i = 0; i + 4 <= data.length; i += 4) {
      int index = data[i] & 0x1f, format = (data[i] >> 5) & 7;
      double v = ((short)(((data[i + 2] & 0xff) << 8) | (data[i + 3] & 0xff))) / Math.pow(10, format);
      m.values.put(kind + index, v);
      System.out.println("bus: module " + m.type + "@" + m.address + " " + kind + index + " = " + v);
      out.write(index);
      out.write(format << 5);
      out.write(0);
      out.write(data[i + 2]);
      out.write(data[i + 3]);
    }
  }

  /** The bytes the modules send back, read by the port's reader. */
  private static final class Pipe extends InputStream {
    private final java.util.ArrayDeque<Byte> bytes = new java.util.ArrayDeque<>();

    synchronized void put(byte[] b) {
      for (byte x : b) bytes.add(x);
      notifyAll();
    }

    @Override
    public synchronized int read() throws IOException {
      byte[] one = new byte[1];
      return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
      try {
        while (bytes.isEmpty()) wait();
      }
      catch (InterruptedException e) {
        throw new java.io.InterruptedIOException();
      }
      int n = 0;
      while (n < len && !bytes.isEmpty()) b[off + n++] = bytes.poll();
      return n;
    }

    @Override public synchronized int available() { return bytes.size(); }
  }

  @Override public Type getType() { return TYPE; }
}
