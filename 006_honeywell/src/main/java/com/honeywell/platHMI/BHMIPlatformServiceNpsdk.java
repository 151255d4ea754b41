package com.honeywell.platHMI;

import com.honeywell.platHMI.listener.HmiMstpListener;
import com.tridium.platSerial.BSerialPort;
import com.tridium.platSerial.BSerialPortPlatformService;
import com.tridium.platform.BPlatformService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.serial.PortDeniedException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * The controller's HMI port service: it runs the MS/TP port driver on a serial port of the
 * controller's serial port service. Starting a driver locks the port (lock file and port owner),
 * then a reader takes the MS/TP frames from the port and hands each data frame to the listener.
 * sendFrame writes a data frame. An MS/TP frame is the preamble 0x55 0xFF, the frame type (5 data
 * expecting reply, 6 data not expecting reply), destination and source MAC, the data length (2
 * octets), the header CRC, then the data and its CRC (2 octets, low first) when there is data.
 */
@NiagaraType
public class BHMIPlatformServiceNpsdk extends BPlatformService
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHMIPlatformServiceNpsdk.class);

  public static final Logger log = Logger.getLogger("hmi.platform");
  public static final Lexicon lex = Lexicon.make(BHMIPlatformServiceNpsdk.class);

  @Override
  public Type[] getServiceTypes() { return new Type[] { TYPE }; }

  /** The controller's serial port service, or null. */
  public static BSerialPortPlatformService getSerialService()
  {
    try
    {
      return (BSerialPortPlatformService)Sys.getService(BSerialPortPlatformService.TYPE);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Starts the MS/TP driver on the port of the OS name; gives back the driver's handle.
   */
  public int startDriver(String osPortName, int baudRate, int macAddress, int maxMaster, int maxInfoFrames, HmiMstpListener listener)
    throws PortDeniedException
  {
    BSerialPort port = findPort(osPortName);
    if (port == null) throw new PortDeniedException("no serial port " + osPortName);
    SerialPortFileLocker.lock(osPortName);
    Driver d = new Driver(nextHandle++, port, osPortName, macAddress, listener);
    d.params.put("baudRate", String.valueOf(baudRate));
    d.params.put("maxMaster", String.valueOf(maxMaster));
    d.params.put("maxInfoFrames", String.valueOf(maxInfoFrames));
    drivers.put(d.handle, d);
    d.thread.start();
    log.info("driver " + d.handle + " started on " + osPortName + " mac " + macAddress + " baud " + baudRate + " maxMaster " + maxMaster + " maxInfoFrames " + maxInfoFrames);
    return d.handle;
  }

  /** Sets a parameter of the running driver. */
  public void setParameter(int handle, String name, String value)
  {
    Driver d = drivers.get(handle);
    if (d != null) d.params.put(name, value);
  }

  /** Stops the driver and unlocks its port. */
  public void stopDriver(int handle)
  {
    Driver d = drivers.remove(handle);
    if (d == null) return;
    d.running = false;
    d.thread.interrupt();
    try
    {
      SerialPortFileLocker.unlock(d.osPortName);
    }
    catch (PortDeniedException e)
    {
      log.log(Level.WARNING, e.getMessage(), e);
    }
  }

  /** Sends a data frame to the MAC address (255: every station). */
  public void sendFrame(int handle, byte destination, byte[] data, boolean expectingReply) throws IOException
  {
    Driver d = drivers.get(handle);
    if (d == null) throw new IOException("driver " + handle + " not running");
    OutputStream out = d.port.getOutputStream();
    out.write(encodeFrame(expectingReply ? 5 : 6, destination & 0xff, d.mac, data));
    out.flush();
  }

  /** An MS/TP frame. */
  public static byte[] encodeFrame(int frameType, int destination, int source, byte[] data)
  {
    int len = data == null ? 0 : data.length;
    byte[] f = new byte[8 + (len > 0 ? len + 2 : 0)];
    f[0] = 0x55;
    f[1] = (byte)0xff;
    f[2] = (byte)frameType;
    f[3] = (byte)destination;
    f[4] = (byte)source;
    f[5] = (byte)(len >> 8);
    f[6] = (byte)len;
    f[7] = (byte)headerCrc(f, 2, 5);
    if (len > 0)
    {
      System.arraycopy(data, 0, f, 8, len);
      int crc = dataCrc(data);
      f[8 + len] = (byte)crc;
      f[9 + len] = (byte)(crc >> 8);
    }
    return f;
  }

  /** The header CRC (8 bit) over the octets, ones' complement. */
  public static int headerCrc(byte[] b, int off, int len)
  {
    int crc = 0xff;
    for (int i = off; i < off + len; i++)
    {
      int t = (crc ^ b[i]) & 0xff;
      t = t ^ (t << 1) ^ (t << 2) ^ (t << 3) ^ (t << 4) ^ (t << 5) ^ (t << 6) ^ (t << 7);
      crc = (t & 0xfe) ^ ((t >> 8) & 1);
    }
    return ~crc & 0xff;
  }

  /** The data CRC (16 bit) over the octets, ones' complement. */
  public static int dataCrc(byte[] data)
  {
    int crc = 0xffff;
    for (byte b : data)
    {
      int lo = (crc ^ b) & 0xff;
      int t = (lo ^ (lo << 4)) & 0xff;
      crc = ((crc >> 8) ^ (t << 8) ^ (t << 3) ^ (t >> 4)) & 0xffff;
    }
    return ~crc & 0xffff;
  }

  private BSerialPort findPort(String osPortName)
  {
    BSerialPortPlatformService s = getSerialService();
    if (s == null) return null;
    for (String name : s.getPortNames())
    {
      BSerialPort p = (BSerialPort)s.get(name);
      if (p.getOsPortName().equalsIgnoreCase(osPortName)) return p;
    }
    return null;
  }

  /** A running driver: its port and the reader of its frames. */
  private static final class Driver implements Runnable
  {
    Driver(int handle, BSerialPort port, String osPortName, int mac, HmiMstpListener listener)
    {
      this.handle = handle;
      this.port = port;
      this.osPortName = osPortName;
      this.mac = mac;
      this.listener = listener;
      this.thread = new Thread(this, "HmiMstp:" + osPortName);
      thread.setDaemon(true);
    }

    @Override
    public void run()
    {
      try
      {
        InputStream in = port.getInputStream();
        while (running)
        {
          int b = in.read();
          if (b < 0) return;
          if (b != 0x55) continue;
          if (in.read() != 0xff) continue;
          byte[] h = new byte[6];
          for (int i = 0; i < 6; i++) h[i] = (byte)in.read();
          if ((headerCrc(h, 0, 5) & 0xff) != (h[5] & 0xff))
          {
            log.warning("header CRC error");
            continue;
          }
          int len = ((h[3] & 0xff) << 8) | (h[4] & 0xff);
          byte[] data = new byte[len];
          for (int i = 0; i < len; i++) data[i] = (byte)in.read();
          if (len > 0)
          {
            int crc = in.read() | (in.read() << 8);
            if (crc != dataCrc(data))
            {
              log.warning("data CRC error");
              continue;
            }
          }
          int type = h[0] & 0xff;
          int dest = h[1] & 0xff;
          if ((type == 5 || type == 6) && (dest == mac || dest == 255))
            listener.receiveFrame(h[2], data, dest == 255);
        }
      }
      catch (IOException e)
      {
        if (running) log.log(Level.WARNING, "port " + osPortName + " read failed", e);
      }
    }

    final int handle;
    final BSerialPort port;
    final String osPortName;
    final int mac;
    final HmiMstpListener listener;
    final Thread thread;
    final Map<String, String> params = new ConcurrentHashMap<>();
    volatile boolean running = true;
  }

  private final Map<Integer, Driver> drivers = new ConcurrentHashMap<>();
  private int nextHandle = 1;
}
