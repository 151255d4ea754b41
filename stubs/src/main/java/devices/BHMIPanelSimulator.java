// Stand-in for the HMI panel on the controller's RS-485 port, in place of the native MS/TP driver's
// peer. It reads the MS/TP data frames the station writes to the port (preamble 55 FF, frame type,
// destination, source, length, header CRC, data, data CRC), takes the NPDU and APDU out of them
// and answers from its own state: the station's ReadProperty and ReadPropertyMultiple of its
// device object (local date and time from the clock, daylightSavingsStatus, systemStatus, max APDU
// length accepted, segmentation supported, vendor identifier, model name, firmware revision and
// application software version from its properties; its I-Am gives the same); with rejectMultiple set it rejects ReadPropertyMultiple (reason 9, unrecognized
// service); any other confirmed request is rejected with reason 9. It prints each frame it gets.
// On the console's word (the `hmi` command) it sends I-Am, ReadProperty, WriteProperty or any
// confirmed or unconfirmed request to the station, and prints the answer. It speaks the HMI
// vendor's private transfers (vendor 17): it sends the user's login, logout and change of password,
// asks for a user of the list, for the alarms, the unacknowledged alarms, whether there are any,
// acknowledges an alarm, and fetches the station's certificate in frames (and checks it); it
// answers the station's key exchange from its own EC key pair and self-signed certificate (kept in
// panel.p12 in the station home): its certificate in frames, ECDH with the station's key from the
// station's certificate, the master secret's check (AES with the 0x55 IV) and the shared key.
// It creates a fast access list (CreateObject of 29:4194288 with its name and objects) and
// deletes objects; it asks for the controller's UUID (98), takes the dynamic commissioning's data
// sync chunks (94; refused with refuseDataSync), answers a sync status request (97) by sending its
// syncStatus (96) and takes the controller's new UUID (99); it prints the point modes the station
// sends (unconfirmed 76). On ReinitializeDevice 0x7e (firmware) or 0x80 (language file) it reads
// the station's file 1 with AtomicReadFile, 200 octets at a time, to its end (or stalls after
// stallAfter chunks); on 0x7f / 0x81 it prints the size and CRC32 of what it read (once the answer
// to a read still open came), on 6 the abort.
package devices;

import com.tridium.platSerial.BSerialPort;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import javax.baja.security.StationKeyStore;
import javax.baja.sys.Sys;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import javax.baja.sys.Property;
import javax.baja.sys.Type;

public class BHMIPanelSimulator extends BSerialPort {
  public static final Property mac = newProperty(0, 2, null);
  public static final Property deviceInstance = newProperty(0, 99, null);
  public static final Property systemStatus = newProperty(0, 0, null);
  public static final Property daylightSavings = newProperty(0, false, null);
  public static final Property maxApduLengthAccepted = newProperty(0, 480, null);
  public static final Property segmentationSupported = newProperty(0, 3, null);
  public static final Property vendorIdentifier = newProperty(0, 17, null);
  public static final Property modelName = newProperty(0, "", null);
  public static final Property firmwareRevision = newProperty(0, "", null);
  public static final Property applicationSoftwareVersion = newProperty(0, "", null);
  public static final Property rejectMultiple = newProperty(0, false, null);
  public static final Property syncStatus = newProperty(0, 2, null);
  public static final Property refuseDataSync = newProperty(0, false, null);
  public static final Property stallAfter = newProperty(0, 0, null);
  public static final Type TYPE = Sys.loadType(BHMIPanelSimulator.class);

  public int getMac() { return getInt(mac); }
  public void setMac(int v) { setInt(mac, v, null); }
  public int getDeviceInstance() { return getInt(deviceInstance); }
  public int getSystemStatus() { return getInt(systemStatus); }
  public boolean getDaylightSavings() { return getBoolean(daylightSavings); }
  public int getMaxApduLengthAccepted() { return getInt(maxApduLengthAccepted); }
  public int getSegmentationSupported() { return getInt(segmentationSupported); }
  public int getVendorIdentifier() { return getInt(vendorIdentifier); }
  public String getModelName() { return getString(modelName); }
  public String getFirmwareRevision() { return getString(firmwareRevision); }
  public String getApplicationSoftwareVersion() { return getString(applicationSoftwareVersion); }
  public boolean getRejectMultiple() { return getBoolean(rejectMultiple); }
  public int getSyncStatus() { return getInt(syncStatus); }
  public boolean getRefuseDataSync() { return getBoolean(refuseDataSync); }
  public int getStallAfter() { return getInt(stallAfter); }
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
      int t = (lo ^ (lo << 4)) & 0xff;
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
    if (type == 1 && (apdu[1] & 0xff) == 4) unconfirmedPrivateTransfer(apdu);
    if (type == 3 && (apdu[2] & 0xff) == 18) privateTransferAck(apdu);
    if (type == 3 && (apdu[2] & 0xff) == 6) fileAck(apdu);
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
      case 5:
        if ((apdu[3] & 0xff) == 0x0e) { sb.append(" invoke ").append(apdu[1] & 0xff).append(" service ").append(apdu[2] & 0xff).append(" class ").append(apdu[5] & 0xff).append(" code ").append(apdu[7] & 0xff).append(" ").append(hex(apdu, 9)); break; }
        sb.append(" invoke ").append(apdu[1] & 0xff).append(" service ").append(apdu[2] & 0xff).append(" class ").append(apdu[4] & 0xff).append(" code ").append(apdu.length > 6 ? unsigned(apdu, 5) : -1); break;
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

  /** The octets from the index in hex; past 48 octets the rest is counted. */
  static String hex(byte[] b, int from) {
    StringBuilder sb = new StringBuilder();
    for (int i = from; i < b.length && i < from + 48; i++) sb.append(String.format("%02x", b[i] & 0xff));
    if (b.length > from + 48) sb.append("... (").append(b.length - from).append(" octets)");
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
      case 62: return application(2, getMaxApduLengthAccepted());
      case 107: return application(9, getSegmentationSupported());
      case 120: return application(2, getVendorIdentifier());
      case 70: return application(getModelName());
      case 44: return application(getFirmwareRevision());
      case 12: return application(getApplicationSoftwareVersion());
      default: return null;
    }
  }

  /** The unsigned (2) or enumerated (9) value with its application tag. */
  private static byte[] application(int tag, long v) {
    ByteArrayOutputStream a = new ByteArrayOutputStream();
    unsigned(a, tag, v);
    byte[] b = a.toByteArray();
    b[0] &= ~8;
    return b;
  }

  /** The character string (UTF-8) with its application tag (7). */
  private static byte[] application(String v) {
    ByteArrayOutputStream a = new ByteArrayOutputStream();
    charString(a, 7, v);
    byte[] b = a.toByteArray();
    b[0] &= ~8;
    return b;
  }

  private boolean isMe(int oid) { return (oid >>> 22) == 8 && (oid & 0x3fffff) == getDeviceInstance(); }

  private void answer(byte[] apdu) {
    int invoke = apdu[2] & 0xff;
    int service = apdu[3] & 0xff;
    if (service == 20) {
      sendApdu(stationMac, new byte[] { 0x20, (byte)invoke, 20 }, false);
      reinitialize(apdu[5] & 0xff);
      return;
    }
    if (service == 18 && (apdu[5] & 0xff) == 17 && (apdu[6] & 0xff) == 0x19) {
      byte[] result = keyExchange(apdu[7] & 0xff, params(apdu, 8));
      if (result == null) result = dataSync(apdu[7] & 0xff, params(apdu, 8));
      if (result != null) {
        ByteArrayOutputStream ack = new ByteArrayOutputStream();
        ack.write(0x30); ack.write(invoke); ack.write(18);
        ack.write(apdu, 4, 4);
        ack.write(0x2e); ack.write(result, 0, result.length); ack.write(0x2f);
        sendApdu(stationMac, ack.toByteArray(), false);
        if ((apdu[7] & 0xff) == 97) {
          ByteArrayOutputStream status = new ByteArrayOutputStream();
          status.write(0x21); status.write(getSyncStatus());
          privateTransfer(96, status.toByteArray());
        }
        return;
      }
    }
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

  // ---------------------------------------------------------------- private transfers (vendor 17)

  private static final byte[] IV = new byte[16];
  static { java.util.Arrays.fill(IV, (byte)0x55); }

  private KeyStore.PrivateKeyEntry key;
  private PublicKey stationKey;
  private byte[] masterSecret, sharedKey;
  private final ByteArrayOutputStream stationCert = new ByteArrayOutputStream();
  private final Map<Integer, Integer> pending = new HashMap<>();

  /** The panel's key pair and self-signed certificate. */
  private KeyStore.PrivateKeyEntry key() throws Exception {
    if (key == null) key = StationKeyStore.entry(new File(Sys.getStationHome(), "panel.p12"), "panel", "CN=HMI panel " + getDeviceInstance());
    return key;
  }

  /** The content between opening and closing tag 2 from the offset (empty without them). */
  private static byte[] params(byte[] b, int off) {
    if (off >= b.length || (b[off] & 0xff) != 0x2e) return new byte[0];
    byte[] p = new byte[b.length - off - 2];
    System.arraycopy(b, off + 1, p, 0, p.length);
    return p;
  }

  /** The content of the octet string at the offset (tag 6, one or 254 + two length octets). */
  private static byte[] octets(byte[] b, int off) {
    int len = b[off] & 7, p = off + 1;
    if (len == 5) { len = b[p++] & 0xff; if (len == 254) { len = ((b[p] & 0xff) << 8) | (b[p + 1] & 0xff); p += 2; } }
    byte[] v = new byte[len];
    System.arraycopy(b, p, v, 0, len);
    return v;
  }

  private static void octetString(ByteArrayOutputStream a, byte[] v) {
    if (v.length > 253) { a.write(0x65); a.write(254); a.write(v.length >> 8); a.write(v.length); }
    else if (v.length > 4) { a.write(0x65); a.write(v.length); }
    else a.write(0x60 | v.length);
    a.write(v, 0, v.length);
  }

  private static void charString(ByteArrayOutputStream a, int tag, String v) {
    byte[] b = v.getBytes(StandardCharsets.UTF_8);
    a.write((tag << 4) | 8 | (b.length + 1 > 4 ? 5 : b.length + 1));
    if (b.length + 1 > 4) a.write(b.length + 1);
    a.write(0);
    a.write(b, 0, b.length);
  }

  private static void unsigned(ByteArrayOutputStream a, int tag, long v) {
    int n = v < 0x100 ? 1 : v < 0x10000 ? 2 : v < 0x1000000 ? 3 : 4;
    a.write((tag << 4) | 8 | n);
    for (int i = n - 1; i >= 0; i--) a.write((int)(v >> (8 * i)));
  }

  private static byte[] aes(int mode, byte[] data, byte[] secret) throws Exception {
    Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
    c.init(mode, new SecretKeySpec(secret, "AES"), new IvParameterSpec(IV));
    return c.doFinal(data);
  }

  /** The frame of a certificate: octet string of index, length (bit 15: more frames) and bytes. */
  private static byte[] certFrame(byte[] cert, int indexByte) {
    int index = indexByte & 0x7f, frames = (cert.length + 449) / 450, size = (cert.length + frames - 1) / frames;
    int from = Math.min(index * size, cert.length), to = Math.min(from + size, cert.length);
    ByteArrayOutputStream f = new ByteArrayOutputStream();
    f.write(indexByte); f.write(((to - from) >> 8) | (to < cert.length ? 0x80 : 0)); f.write(to - from);
    f.write(cert, from, to - from);
    ByteArrayOutputStream a = new ByteArrayOutputStream();
    octetString(a, f.toByteArray());
    return a.toByteArray();
  }

  /** The answer to a step of the station's key exchange, or null for a service the panel lacks. */
  private byte[] keyExchange(int service, byte[] p) {
    try {
      switch (service) {
        case 0x50:
          out.println("panel: certificate frame " + ((p.length > 0 ? p[0] : 0) & 0x7f) + " asked for");
          return certFrame(key().getCertificate().getEncoded(), p.length > 0 ? p[0] & 0xff : 0x80);
        case 0x51:
        case 0x54:
        case 0x57:
          return new byte[0];
        case 0x52: {
          if (stationKey == null) { out.println("panel: no station certificate for ECDH"); return null; }
          KeyAgreement ka = KeyAgreement.getInstance("ECDH");
          ka.init(key().getPrivateKey());
          ka.doPhase(stationKey, true);
          masterSecret = ka.generateSecret();
          out.println("panel: master secret computed");
          return new byte[0];
        }
        case 0x53:
        case 0x56: {
          // 0x53: the nonce back, encrypted; 0x56: the random number, encrypted with the keys in turn
          if (masterSecret == null || (service == 0x56 && sharedKey == null)) return null;
          byte[] r = service == 0x53 ? aes(Cipher.ENCRYPT_MODE, octets(p, 0), masterSecret)
            : aes(Cipher.ENCRYPT_MODE, aes(Cipher.ENCRYPT_MODE, aes(Cipher.ENCRYPT_MODE, aes(Cipher.DECRYPT_MODE, octets(p, 0), masterSecret), masterSecret), sharedKey), masterSecret);
          ByteArrayOutputStream a = new ByteArrayOutputStream();
          octetString(a, r);
          return a.toByteArray();
        }
        case 0x55: {
          if (masterSecret == null) return null;
          MessageDigest md = MessageDigest.getInstance("SHA-256");
          md.update(masterSecret, 0, 32);
          md.update(aes(Cipher.DECRYPT_MODE, octets(p, 0), masterSecret));
          sharedKey = md.digest();
          out.println("panel: shared key derived");
          return new byte[0];
        }
        default:
          return null;
      }
    }
    catch (Exception e) {
      out.println("panel: private transfer " + service + " failed: " + e);
      return null;
    }
  }

  /** Takes the ack of a private transfer the panel sent: the frames of the station's certificate. */
  private void privateTransferAck(byte[] apdu) {
    Integer service = pending.remove(apdu[1] & 0xff);
    if (service == null || service != 88) return;
    try {
      byte[] frame = octets(params(apdu, 7), 0);
      int len = ((frame[1] & 0x7f) << 8) | (frame[2] & 0xff);
      stationCert.write(frame, 3, len);
      if ((frame[1] & 0x80) != 0) { requestCertFrame((frame[0] & 0x7f) + 1); return; }
      X509Certificate cert = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(stationCert.toByteArray()));
      cert.verify(cert.getPublicKey());
      stationKey = cert.getPublicKey();
      out.println("panel: station certificate " + cert.getSubjectX500Principal().getName() + " verified");
    }
    catch (Exception e) {
      out.println("panel: station certificate refused: " + e);
    }
  }

  private int privateTransfer(int service, byte[] params) {
    ByteArrayOutputStream a = new ByteArrayOutputStream();
    a.write(0x00); a.write(0x03); a.write(++invokeId & 0xff); a.write(18);
    a.write(0x09); a.write(17);
    unsigned(a, 1, service);
    a.write(0x2e); a.write(params, 0, params.length); a.write(0x2f);
    pending.put(invokeId & 0xff, service);
    sendApdu(stationMac < 0 ? 255 : stationMac, a.toByteArray(), true);
    return invokeId & 0xff;
  }

  private void requestCertFrame(int index) {
    ByteArrayOutputStream a = new ByteArrayOutputStream();
    a.write(0x21); a.write(index);
    privateTransfer(88, a.toByteArray());
  }

  /** The encoded private transfer parameters of a console request, or null for none of these. */
  private byte[] privateTransferParams(String[] w) {
    ByteArrayOutputStream a = new ByteArrayOutputStream();
    switch (w[0]) {
      case "login":
        charString(a, 0, w[1]);
        octetString(a, w[2].getBytes(StandardCharsets.UTF_8));
        return a.toByteArray();
      case "logout":
        charString(a, 0, w[1]);
        return a.toByteArray();
      case "password":
        charString(a, 0, w[1]);
        octetString(a, w[2].getBytes(StandardCharsets.UTF_8));
        octetString(a, w[3].getBytes(StandardCharsets.UTF_8));
        return a.toByteArray();
      case "users":
        octetString(a, new byte[] { (byte)Integer.parseInt(w[1]) });
        return a.toByteArray();
      case "alarms":
      case "unacked":
        for (int i = 0; i < 3; i++) unsigned(a, i, Integer.parseInt(w[i + 1]));
        return a.toByteArray();
      case "alarmpresent":
      case "uuid":
        return a.toByteArray();
      case "ack": {
        // AcknowledgeAlarm: process 0, object, state, time stamp, user, time of the ack (date-times, local)
        ByteArrayOutputStream m = new ByteArrayOutputStream();
        unsigned(m, 0, 0);
        int oid = (Integer.parseInt(w[1]) << 22) | Integer.parseInt(w[2]);
        m.write(0x1c); m.write(oid >>> 24); m.write(oid >>> 16); m.write(oid >>> 8); m.write(oid);
        unsigned(m, 2, Integer.parseInt(w[3]));
        dateTime(m, 3, LocalDateTime.ofInstant(Instant.parse(w[4]), ZoneId.systemDefault()));
        charString(m, 4, w[5]);
        dateTime(m, 5, LocalDateTime.now());
        octetString(a, m.toByteArray());
        return a.toByteArray();
      }
      default:
        return null;
    }
  }

  private static void dateTime(ByteArrayOutputStream a, int tag, LocalDateTime t) {
    a.write((tag << 4) | 0x0e); a.write(0x2e);
    a.write(0xa4); a.write(t.getYear() - 1900); a.write(t.getMonthValue()); a.write(t.getDayOfMonth()); a.write(t.getDayOfWeek().getValue());
    a.write(0xb4); a.write(t.getHour()); a.write(t.getMinute()); a.write(t.getSecond()); a.write(t.getNano() / 10000000);
    a.write(0x2f); a.write((tag << 4) | 0x0f);
  }

  private static final Map<String, Integer> SERVICES = Map.of("login", 60, "logout", 61, "password", 62, "users", 65,
    "alarms", 70, "unacked", 71, "alarmpresent", 103, "ack", 91, "uuid", 98);

  // ---------------------------------------------------------------- dynamic commissioning, point modes

  private int dataSyncBytes;

  /** The answer to the station's dynamic commissioning private transfers, or null for none of them. */
  private byte[] dataSync(int service, byte[] p) {
    switch (service) {
      case 94: {
        if (getRefuseDataSync()) { out.println("panel: data sync chunk refused"); return null; }
        dataSyncBytes += p.length;
        out.println("panel: data sync chunk " + unsigned(p, 2) + " of " + unsigned(p, 0) + ", " + p.length + " bytes");
        return new byte[0];
      }
      case 97:
        out.println("panel: sync status " + getSyncStatus() + " asked for, after " + dataSyncBytes + " bytes of data sync");
        dataSyncBytes = 0;
        return new byte[0];
      case 99:
        out.println("panel: controller UUID written");
        return new byte[0];
      default:
        return null;
    }
  }

  /** Prints the point modes of the station's private transfer 76: object and mode, in turn. */
  private void unconfirmedPrivateTransfer(byte[] apdu) {
    if ((apdu[3] & 0xff) != 17 || (apdu[5] & 0xff) != 76) return;
    byte[] p = params(apdu, 6);
    StringBuilder sb = new StringBuilder("panel: point modes");
    for (int i = 0; i + 5 < p.length; i += 6 + (p[i + 5] & 7)) {
      int oid = int32(p, i + 1);
      sb.append(' ').append(oid >>> 22).append(':').append(oid & 0x3fffff).append('=').append(unsigned(p, i + 5));
    }
    out.println(sb);
  }

  // ---------------------------------------------------------------- file download

  private static final int FILE_CHUNK = 200;
  private int downloadState;
  private int chunksRead, endState;
  private final ByteArrayOutputStream download = new ByteArrayOutputStream();

  /**
   * A ReinitializeDevice of the station: a download's start (0x7e firmware, 0x80 language), end or
   * abort (6). An end that comes while a read of the file is open is taken once its answer came.
   */
  private void reinitialize(int state) {
    String kind = state == 0x7e || state == 0x7f ? "firmware" : "language file";
    switch (state) {
      case 0x7e:
      case 0x80:
        downloadState = state;
        chunksRead = 0;
        download.reset();
        out.println("panel: " + kind + " download started");
        readFile(0);
        break;
      case 0x7f:
      case 0x81: {
        // the answer to a read still open comes first
        if (pending.containsValue(6)) {
          endState = state;
          break;
        }
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(download.toByteArray());
        out.println("panel: " + kind + " download ended, " + download.size() + " bytes, CRC32 " + Long.toHexString(crc.getValue()));
        downloadState = 0;
        break;
      }
      case 6:
        out.println("panel: download aborted after " + download.size() + " bytes");
        downloadState = 0;
        break;
      default:
        out.println("panel: reinitialize device " + state);
    }
  }

  /** Reads the next chunk of the station's download file (file 1) from the position. */
  private void readFile(int position) {
    ByteArrayOutputStream a = new ByteArrayOutputStream();
    a.write(0x00); a.write(0x03); a.write(++invokeId & 0xff); a.write(6);
    int oid = (10 << 22) | 1;
    a.write(0xc4); a.write(oid >>> 24); a.write(oid >>> 16); a.write(oid >>> 8); a.write(oid);
    a.write(0x0e);
    a.write(0x34); a.write(position >>> 24); a.write(position >>> 16); a.write(position >>> 8); a.write(position);
    a.write(0x21); a.write(FILE_CHUNK);
    a.write(0x0f);
    pending.put(invokeId & 0xff, 6);
    sendApdu(stationMac, a.toByteArray(), true);
  }

  /** Takes a chunk of the download file; reads on unless it is the last or the panel stalls. */
  private void fileAck(byte[] apdu) {
    if (pending.remove(apdu[1] & 0xff) == null || downloadState == 0) return;
    boolean eof = (apdu[3] & 1) != 0;
    int p = 6 + (apdu[5] & 7);
    byte[] data = octets(apdu, p);
    download.write(data, 0, data.length);
    chunksRead++;
    if (eof) {
      out.println("panel: file read, " + download.size() + " bytes");
      if (endState != 0) reinitialize(endState);
      endState = 0;
    }
    else if (getStallAfter() > 0 && chunksRead >= getStallAfter()) out.println("panel: download stalls after " + download.size() + " bytes");
    else readFile(download.size());
  }

  // ---------------------------------------------------------------- the console's requests

  /**
   * Runs a console request: "iam", "read TYPE INSTANCE PROPERTY", "write TYPE INSTANCE PROPERTY
   * real|bool|enum|unsigned VALUE [PRIORITY]", "confirmed SERVICE HEX" or "unconfirmed SERVICE HEX"
   * (numbers for types and properties), or a private transfer: "login USER PASSWORD", "logout
   * USER", "password USER PASSWORD NEWPASSWORD", "users INDEX", "alarms|unacked LEVEL START STOP",
   * "alarmpresent", "ack TYPE INSTANCE STATE TIME USER" (TIME as 2024-01-31T10:15:30Z), "cert"
   * (the station's certificate, frame by frame), "uuid"; "fal NAME TYPE:INSTANCE..." (a fast
   * access list), "delete TYPE INSTANCE". Gives back what it sent.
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
        a.writeBytes(application(2, getMaxApduLengthAccepted()));
        a.writeBytes(application(9, getSegmentationSupported()));
        a.writeBytes(application(2, getVendorIdentifier()));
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
      case "fal": {
        // CreateObject of a fast access list (29, the station picks the instance) named w[1], of
        // the objects TYPE:INSTANCE that follow
        a.write(0x00); a.write(0x03); a.write(++invokeId & 0xff); a.write(10);
        int oid = (29 << 22) | 4194288;
        a.write(0x0e); a.write(0x1c); a.write(oid >>> 24); a.write(oid >>> 16); a.write(oid >>> 8); a.write(oid); a.write(0x0f);
        a.write(0x1e);
        byte[] name = w[1].getBytes(StandardCharsets.UTF_8);
        a.write(0x09); a.write(77); a.write(0x2e);
        if (name.length + 1 > 4) { a.write(0x75); a.write(name.length + 1); } else a.write(0x70 | (name.length + 1));
        a.write(0); a.write(name, 0, name.length);
        a.write(0x2f);
        a.write(0x0a); a.write(211 >> 8); a.write(211 & 0xff); a.write(0x2e);
        for (int i = 2; i < w.length; i++) {
          String[] t = w[i].split(":");
          int m = (Integer.parseInt(t[0]) << 22) | Integer.parseInt(t[1]);
          a.write(0x1c); a.write(m >>> 24); a.write(m >>> 16); a.write(m >>> 8); a.write(m);
        }
        a.write(0x2f);
        a.write(0x1f);
        sendApdu(dest, a.toByteArray(), true);
        return "CreateObject fast access list " + w[1] + " invoke " + (invokeId & 0xff);
      }
      case "delete": {
        a.write(0x00); a.write(0x03); a.write(++invokeId & 0xff); a.write(11);
        int oid = (Integer.parseInt(w[1]) << 22) | Integer.parseInt(w[2]);
        a.write(0xc4); a.write(oid >>> 24); a.write(oid >>> 16); a.write(oid >>> 8); a.write(oid);
        sendApdu(dest, a.toByteArray(), true);
        return "DeleteObject " + w[1] + ":" + w[2] + " invoke " + (invokeId & 0xff);
      }
      case "cert":
        stationCert.reset();
        requestCertFrame(0);
        return "certificate request frame 0";
      default:
        byte[] params = privateTransferParams(w);
        if (params == null) return "unknown panel request " + w[0];
        return "private transfer " + SERVICES.get(w[0]) + " invoke " + privateTransfer(SERVICES.get(w[0]), params);
    }
  }
}
