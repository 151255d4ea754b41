/*
 * Puts a port into /Services whose input stream hands over all its bytes in a single read, then
 * adds the panel-bus platform service and opens it with a listener that keeps a copy of each
 * frame. It checks that three frames sent back to back in one buffer come out as three separate
 * frames.
 */
package com.honeywell.platPanelbus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.tridium.platSerial.BSerialPort;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import console.StationConsole;

/** The reader of the panel-bus platform service cuts the port's bytes into frames. */
class PanelbusReaderTest {
  private final StationConsole console = new StationConsole(new PrintStream(new ByteArrayOutputStream(), true));

  @AfterEach
  void stop() { console.getStation().stopStation(); }

  /** A port whose bytes all arrive in one read, after the reader started. */
  public static class BBytesPort extends BSerialPort {
    /**
     * Set before the service reads; the whole array is copied in one read, so it must fit the
     * reader's buffer.
     */
    byte[] bytes = new byte[0];
    private final InputStream in = new InputStream() {
      private boolean sent;
      @Override public int read() { return -1; }
      @Override public synchronized int read(byte[] b, int off, int len) {
        // After the one read, the stream reports end of data.
        if (sent) return -1;
        sent = true;
        System.arraycopy(bytes, 0, b, off, bytes.length);
        return bytes.length;
      }
    };
    @Override public InputStream getInputStream() { return in; }
    @Override public OutputStream getOutputStream() { return new ByteArrayOutputStream(); }
  }

  @Test
  void framesThatArriveInOneReadAreEachHandedOn() throws Exception {
    BBytesPort port = new BBytesPort();
    // Three frames of 7, 8 and 5 bytes, each five bytes plus the L noted on it.
    port.bytes = new byte[] {
      0x20, 2, 0, 2, 0x50, 0, 0x70,          // L=2
      0x20, 2, 1, 3, 0x51, 0x40, 7, 0x35,    // L=3
      0x20, 3, 4, 0, 0x27 };                  // L=0
    javax.baja.sys.BComponent services = (javax.baja.sys.BComponent)console.resolve("/Services");
    services.add("Port", port);
    BPanelbusPlatformServiceNpsdk service = new BPanelbusPlatformServiceNpsdk();
    services.add("PanelbusPlatform", service);
    // Filled on the reader's thread while the test thread polls it.
    List<byte[]> frames = new CopyOnWriteArrayList<>();
    service.openPort("", new PanelbusListener() {
      public void receiveFrame(byte devType, byte srcAddress, byte[] data, int length) {
        frames.add(java.util.Arrays.copyOf(data, length));
      }
      public String getListenerName() { return "test"; }
    });
    // Waits up to 100 times at 20 ms, about 2 s, for the three frames.
    for (int i = 0; i < 100 && frames.size() < 3; i++) Thread.sleep(20);
    assertEquals(3, frames.size());
    assertEquals(7, frames.get(0).length);
    assertEquals(0x51, frames.get(1)[4]);
    assertEquals(5, frames.get(2).length);
  }
}
