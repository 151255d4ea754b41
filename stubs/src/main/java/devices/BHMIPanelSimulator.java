// Stand-in for the HMI panel on the controller's RS-485 port, in place of the native MS/TP driver's
// peer. It reads the MS/TP data frames the station writes to the port (preamble 55 FF, frame type,
// destination, source, length, header CRC, data, data CRC), takes the NPDU and APDU out of them
// and answers from its own state: the station's ReadProperty and ReadPropertyMultiple of its
// device object (local date and time from the clock, daylightSavingsStatus and systemStatus from
// its properties); with rejectMultiple set it rejects ReadPropertyMultiple (reason 9, unrecognized
// service); any other confirmed request is rejected with reason 9. It prints each frame it gets.
// On the console's word (the `hmi` command) it sends I-Am, ReadProperty, WriteProperty or any
// confirmed or unconfirmed request to the station, and prints the answer.
package devices;

import com.tridium.platSerial.BSerialPort;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.LocalDateTime;
import java.util.concurrent.LinkedBlockingQueue;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHMIPanelSimulator extends BSerialPort {
  public static final Property mac = newProperty(0, 2, null);
  public static final Property deviceInstance = newProperty(0, 99, null);
  public static final Property systemStatus = newProperty(0, 0, null);
  public static final Property daylightSavings = newProperty(0, false, null);
  public static final Property rejectMultiple = newProperty(0, false, null);
  public static final Type TYPE = Sys.loadType(BHMIPanelSimulator.class);

  public int getMac() { return getInt(mac); }
  public void setMac(int v) { setInt(mac, v, null); }
  public int getDeviceInstance() { return getInt(deviceInstance); }
  public int getSystemStatus() { return getInt(systemStatus); }
  public boolean getDaylightSavings() { return getBoolean(daylightSavings); }
  public boolean getRejectMultiple() { return getBoolean(rejectMultiple); }
  @Override public Type getType() { return TYPE; }

  /** Where the panel prints what it gets. */
  public static PrintStream out = System.out;

  private final LinkedBlockingQueue<Integer> toStation = new LinkedBlockingQueue<>();
  private int stationMac = -1;
  private int invokeId;

  @Override
  public InputStream getInputStream() {
    return new InputStream() {
      @Override public int read() throws IOException {
        try {
          return toStation.take();
        }
        catch (InterruptedException e) {
          throw new IOException("closed");
        }
      }
    };
  }

  @Override
  public OutputStream getOutputStream() {
    return new OutputStream() {
      private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
      @Override public void write(int b) { write(new byte[] { (byte)b }, 0, 1); }
      @Override public synchronized void write(byte[] b, int off, int len) {
        frame.write(b, off, len);
        byte[] f = frame.toByteArray();
        if (f.length < 8) return;
        int dlen = ((f[5] & 0xff) << 8) | (f[6] & 0xff);
        if (f.length < 8 + (dlen > 0 ? dlen + 2 : 0)) return;
        frame.reset();
        received(f, dlen);
      }
    };
  }

  // ---------------------------------------------------------------- frames

  static int headerCrc(byte[] b, int off, int len) {
    int crc = 0xff;
    for (int i = off; i < off + len; i++) {
      int t = (crc ^ b[i]) & 0xff;
      t = t ^ (t << 1) ^ (t << 2) ^ (t << 3) ^ (t << 4) ^ (t << 5) ^ (t << 6) ^ (t << 7);
      crc = (t & 0xfe) ^ ((t >> 8) & 1);
    }
    return ~crc & 0xff;
  }

  static int dataCrc(byte[] data, int off, int len) {
    int crc = 0xffff;
    for (int i = off; i < off + len; i++) {
      int lo = (crc ^ data[i]) & 0xff;
      int t = lo ^ (lo << 4);
      crc = ((crc >> 8) ^ (t << 8) ^ (t << 3) ^ (t >> 4)) & 0xffff;
    }
    return ~crc & 0xffff;
  }

  private void sendFrame(int dest, boolean expectingReply, byte[] npdu) {
    byte[] f = new byte[10 + npdu.length];
    f[0] = 0x55; f[1] = (byte)0xff; f[2] = (byte)(expectingReply ? 5 : 6);
    f[3] = (byte)dest; f[4] = (byte)getMac(); f[5] = (byte)(npdu.length >> 8); f[6] = (byte)npdu.length;
    f[7] = (byte)headerCrc(f, 2, 5);
    System.arraycopy(npdu, 0, f, 8, npdu.length);
    int crc = dataCrc(npdu, 0, npdu.length);
    f[8 + npdu.length] = (byte)crc;
    f[9 + npdu.length] = (byte)(crc >> 8);
    for (byte b : f) toStation.add(b & 0xff);
  }

  /** Sends an APDU in an NPDU without network addresses. */
  private void sendApdu(int dest, byte[] apdu, boolean expectingReply) {
    byte[] npdu = new byte[2 + apdu.length];
    npdu[0] = 1;
    npdu[1] = (byte)(expectingReply ? 4 : 0);
    System.arraycopy(apdu, 0, npdu, 2, apdu.length);
    sendFrame(dest, expectingReply, npdu);
  }

  private synchronized void received(byte[] f, int dlen) {
    if ((headerCrc(f, 2, 5) & 0xff) != (f[7] & 0xff)) { out.println("panel: header CRC error"); return; }
    if (dlen > 0 && dataCrc(f, 8, dlen) != ((f[8 + dlen] & 0xff) | ((f[9 + dlen] & 0xff) << 8))) { out.println("panel: data CRC error"); return; }
    int dest = f[3] & 0xff;
    if (dest != getMac() && dest != 255) return;
    stationMac = f[4] & 0xff;
    byte[] npdu = new byte[dlen];
    System.arraycopy(f, 8, npdu, 0, dlen);
    int control = npdu[1] & 0xff;
    int p = 2;
    if ((control & 0x20) != 0) { p += 2; p += 1 + (npdu[p] & 0xff); }
    if ((control & 0x08) != 0) { p += 2; p += 1 + (npdu[p] & 0xff); }
    if ((control & 0x20) != 0) p++;
    byte[] apdu = new byte[dlen - p];
    System.arraycopy(npdu, p, apdu, 0, apdu.length);
    int type = (apdu[0] & 0xff) >> 4;
    out.println("panel got from " + stationMac + ": " + describe(apdu));
    if (type == 0) answer(apdu);
  }

  private static final String[] TYPES = { "confirmed request", "unconfirmed request", "simple ack", "complex ack", "segment ack", "error", "reject", "abort" };

  static String describe(byte[] apdu) {
    int type = (apdu[0] & 0xff) >> 4;
    StringBuilder sb = new StringBuilder(TYPES[type]);
    switch (type) {
      case 0: sb.append(" invoke ").append(apdu[2] & 0xff).append(" service ").append(apdu[3] & 0xff).append(" ").append(hex(apdu, 4)); break;
      case 1: sb.append(" service ").append(apdu[1] & 0xff).append(" ").append(hex(apdu, 2)); break;
      case 2: sb.append(" invoke ").append(apdu[1] & 0xff).append(" service ").append(apdu[2] & 0xff); break;
      case 3: sb.append(" invoke ").append(apdu[1] & 0xff).append(" service ").append(apdu[2] & 0xff).append(" ").append(hex(apdu, 3)); break;
      case 5: sb.append(" invoke ").append(apdu[1] & 0xff).append(" service ").append(apdu[2] & 0xff).append(" class ").append(apdu[4] & 0xff).append(" code ").append(apdu.length > 6 ? unsigned(apdu, 5) : -1); break;
      case 6: sb.append(" invoke ").append(apdu[1] & 0xff).append(" reason ").append(apdu[2] & 0xff); break;
      case 7: sb.append(" invoke ").append(apdu[1] & 0xff).append(" reason ").append(apdu[2] & 0xff); break;
      default: break;
    }
    return sb.toString();
  }

  /** The value of the application-tagged unsigned or enumerated value at the tag octet. */
  static long unsigned(byte[] b, int tag) {
    long v = 0;
    for (int i = 1; i <= (b[tag] & 7) && tag + i < b.length; i++) v = (v << 8) | (b[tag + i] & 0xff);
    return v;
  }

  static String hex(byte[] b, int from) {
    StringBuilder sb = new StringBuilder();
    for (int i = from; i < b.length; i++) sb.append(String.format("%02x", b[i] & 0xff));
    return sb.toString();
  }

  // ---------------------------------------------------------------- answers

  /** The encoded value of a property of the panel's device object, or null if it has none. */
  private byte[] deviceProperty(int pid) {
    LocalDateTime now = LocalDateTime.now();
    switch (pid) {
      case 24: return new byte[] { (byte)(getDaylightSavings() ? 0x11 : 0x10) };
      case 56: return new byte[] { (byte)0xa4, (byte)(now.getYear() - 1900), (byte)now.getMonthValue(), (byte)now.getDayOfMonth(), (byte)now.getDayOfWeek().getValue() };
      case 57: return new byte[] { (byte)0xb4, (byte)now.getHour(), (byte)now.getMinute(), (byte)now.getSecond(), (byte)(now.getNano() / 10000000) };
      case 112: return new byte[] { (byte)0x91, (byte)getSystemStatus() };
      default: return null;
    }
  }

  private boolean isMe(int oid) { return (oid >>> 22) == 8 && (oid & 0x3fffff) == getDeviceInstance(); }

  private void answer(byte[] apdu) {
    int invoke = apdu[2] & 0xff;
    int service = apdu[3] & 0xff;
    if (service == 12) {
      int oid = int32(apdu, 5);
      int pid = apdu[10] & 0xff;
      byte[] v = isMe(oid) ? deviceProperty(pid) : null;
      if (v == null) { sendApdu(stationMac, new byte[] { 0x50, (byte)invoke, 12, (byte)0x91, (byte)(isMe(oid) ? 2 : 1), (byte)0x91, (byte)(isMe(oid) ? 32 : 31) }, false); return; }
      ByteArrayOutputStream ack = new ByteArrayOutputStream();
      ack.write(0x30); ack.write(invoke); ack.write(12);
      ack.write(apdu, 4, 7);
      ack.write(0x3e); ack.write(v, 0, v.length); ack.write(0x3f);
      sendApdu(stationMac, ack.toByteArray(), false);
      return;
    }
    if (service == 14 && !getRejectMultiple()) {
      int oid = int32(apdu, 5);
      ByteArrayOutputStream ack = new ByteArrayOutputStream();
      ack.write(0x30); ack.write(invoke); ack.write(14);
      ack.write(apdu, 4, 5);
      ack.write(0x1e);
      for (int p = 10; p < apdu.length && apdu[p] != 0x1f; p += 2) {
        int pid = apdu[p + 1] & 0xff;
        byte[] v = isMe(oid) ? deviceProperty(pid) : null;
        ack.write(0x29); ack.write(pid);
        if (v == null) { ack.write(0x5e); ack.write(0x91); ack.write(isMe(oid) ? 2 : 1); ack.write(0x91); ack.write(isMe(oid) ? 32 : 31); ack.write(0x5f); }
        else { ack.write(0x4e); ack.write(v, 0, v.length); ack.write(0x4f); }
      }
      ack.write(0x1f);
      sendApdu(stationMac, ack.toByteArray(), false);
      return;
    }
    sendApdu(stationMac, new byte[] { 0x60, (byte)invoke, 9 }, false);
  }

  private static int int32(byte[] b, int p) {
    return ((b[p] & 0xff) << 24) | ((b[p + 1] & 0xff) << 16) | ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
  }

  // ---------------------------------------------------------------- the console's requests

  /**
   * Runs a console request: "iam", "read TYPE INSTANCE PROPERTY", "write TYPE INSTANCE PROPERTY
   * real|bool|enum|unsigned VALUE [PRIORITY]", "confirmed SERVICE HEX" or "unconfirmed SERVICE HEX"
   * (numbers for types and properties). Gives back what it sent.
   */
  public synchronized String command(String line) {
    String[] w = line.trim().split("\\s+");
    int dest = stationMac < 0 ? 255 : stationMac;
    ByteArrayOutputStream a = new ByteArrayOutputStream();
    switch (w[0]) {
      case "iam": {
        int oid = (8 << 22) | getDeviceInstance();
        a.write(0x10); a.write(0);
        a.write(0xc4); a.write(oid >>> 24); a.write(oid >>> 16); a.write(oid >>> 8); a.write(oid);
        a.write(0x22); a.write(480 >> 8); a.write(480 & 0xff);
        a.write(0x91); a.write(3);
        a.write(0x21); a.write(17);
        sendApdu(255, a.toByteArray(), false);
        return "I-Am " + getDeviceInstance();
      }
      case "read":
      case "write": {
        int oid = (Integer.parseInt(w[1]) << 22) | Integer.parseInt(w[2]);
        int pid = Integer.parseInt(w[3]);
        a.write(0x00); a.write(0x03); a.write(++invokeId & 0xff); a.write(w[0].equals("read") ? 12 : 15);
        a.write(0x0c); a.write(oid >>> 24); a.write(oid >>> 16); a.write(oid >>> 8); a.write(oid);
        if (pid > 255) { a.write(0x1a); a.write(pid >> 8); }
        else a.write(0x19);
        a.write(pid);
        if (w[0].equals("write")) {
          a.write(0x3e);
          switch (w[4]) {
            case "real": { int bits = Float.floatToIntBits(Float.parseFloat(w[5])); a.write(0x44); a.write(bits >>> 24); a.write(bits >>> 16); a.write(bits >>> 8); a.write(bits); break; }
            case "bool": a.write(0x10 | (Boolean.parseBoolean(w[5]) ? 1 : 0)); break;
            case "enum": a.write(0x91); a.write(Integer.parseInt(w[5])); break;
            default: a.write(0x21); a.write(Integer.parseInt(w[5])); break;
          }
          a.write(0x3f);
          if (w.length > 6) { a.write(0x49); a.write(Integer.parseInt(w[6])); }
        }
        sendApdu(dest, a.toByteArray(), true);
        return (w[0].equals("read") ? "ReadProperty" : "WriteProperty") + " invoke " + (invokeId & 0xff);
      }
      case "confirmed":
      case "unconfirmed": {
        boolean confirmed = w[0].equals("confirmed");
        if (confirmed) { a.write(0x00); a.write(0x03); a.write(++invokeId & 0xff); }
        else a.write(0x10);
        a.write(Integer.parseInt(w[1]));
        String hex = w.length > 2 ? w[2] : "";
        for (int i = 0; i + 1 < hex.length(); i += 2) a.write(Integer.parseInt(hex.substring(i, i + 2), 16));
        sendApdu(confirmed ? dest : 255, a.toByteArray(), confirmed);
        return (confirmed ? "confirmed request invoke " + (invokeId & 0xff) : "unconfirmed request") + " service " + w[1];
      }
      default:
        return "unknown panel request " + w[0];
    }
  }
}
