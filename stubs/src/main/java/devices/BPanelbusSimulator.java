// Stand-in for the panel bus with its IO modules, on a serial port of the controller: the modules
// (model, bus address, firmware, serial number and terminals) come from the text file named by
// `busFile`. Each module answers the frames written to the port from its own state: ping (0x50),
// read (0x51-0x53: the input terminals of the point type asked for), write (0xD1/0xD2: sets its
// output terminals), configuration (0x90) and configuration version (0x80/0x21) and the other
// writes (0x54, 0x55, 0x80) with an empty answer. An absent module does not answer. Each output
// write is printed. Frames: [type][device type][address][L][command][status][data][XOR checksum].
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

    public Double getValue(String kind, int index) { return values.get(kind + index); }
    public byte[] getConfiguration() { return configuration; }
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
    Module m = getModule(f[1] & 0xff, f[2]);
    if (m == null) return;
    int cmd = f[4] & 0xff, status = f[5] & 0xff;
    byte[] data = new byte[Math.max(0, len - 2)];
    System.arraycopy(f, 6, data, 0, data.length);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int answerStatus = m.configVersion != null ? 0x40 : 0;
    switch (cmd) {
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
        if (data.length > 0 && data[0] == 0x03) return;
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
