package com.honeywell.platPanelbus;

import com.tridium.platSerial.BSerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The panel-bus platform service of the controller: it opens a panel bus on one of the
 * controller's serial ports, sends frames to it and runs a reader that hands each received frame
 * to the listener that opened the port. Frames are read from the port's byte stream (the native
 * frame interface of the controller is not part of this build).
 */
@NiagaraType
public class BPanelbusPlatformServiceNpsdk
  extends BPanelbusPlatformService
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BPanelbusPlatformServiceNpsdk.class);

  /** True where the controller's native frame interface reads the frames. */
  static boolean isNativeMode()
  {
    return false;
  }

  /** The serial ports of the controller, in the order the port handles count them. */
  static List<BSerialPort> getPortList(BPanelbusPlatformServiceNpsdk service)
  {
    List<BSerialPort> ports = new ArrayList<>();
    for (SerialPortEntry e : service.entries())
      ports.add(SerialPortEntry.getSerialPort(e));
    return ports;
  }

  /** Reads one whole frame from the port into the frame. */
  static void readFrame(BPanelbusPlatformServiceNpsdk service, int port, PanelbusFrame frame) throws IOException
  {
    InputStream in = getPortList(service).get(port).getInputStream();
    while (readByte(in) != 32)
      continue;
    byte[] head = new byte[4];
    head[0] = 32;
    for (int i = 1; i < 4; i++)
      head[i] = (byte) readByte(in);
    byte[] data = new byte[(head[3] & 0xff) + 5];
    System.arraycopy(head, 0, data, 0, 4);
    for (int i = 4; i < data.length; i++)
      data[i] = (byte) readByte(in);
    frame.setDevType(data[1]);
    frame.setSrcAddress(data[2]);
    frame.setData(data);
  }

  private static int readByte(InputStream in) throws IOException
  {
    int b = in.read();
    if (b < 0)
      throw new IOException("port closed");
    return b;
  }

  private List<SerialPortEntry> entries()
  {
    List<SerialPortEntry> list = new ArrayList<>();
    BComponent station = isMounted() ? getComponentSpace().getRootComponent() : Sys.getStation();
    collect(station == null ? null : (BComponent) station.get("Services"), list);
    return list;
  }

  private void collect(BComponent c, List<SerialPortEntry> list)
  {
    if (c == null)
      return;
    for (BComponent child : c.getChildComponents())
    {
      if (child instanceof BSerialPort)
        list.add(new SerialPortEntry(this, (BSerialPort) child, ((BSerialPort) child).getPortName()));
      collect(child, list);
    }
  }

  /** Opens the port of the name and starts its reader; gives back the port handle, or -1. */
  @Override
  public int openPort(String portName, PanelbusListener listener)
  {
    List<SerialPortEntry> list = entries();
    for (int i = 0; i < list.size(); i++)
    {
      if (!SerialPortEntry.getPortName(list.get(i)).equals(portName))
        continue;
      closePort(i);
      SerialPortEntry.getSerialPort(list.get(i)).setOwner(listener.getListenerName());
      PanelbusReader reader = new PanelbusReader(this, i, listener);
      Thread thread = PanelbusReader.setThread(reader, new Thread(reader, "PanelbusReader:" + portName));
      thread.setDaemon(true);
      readers.put(i, reader);
      thread.start();
      awaitListening(thread);
      return i;
    }
    log.error("no serial port " + portName);
    return -1;
  }

  /**
   * The port is open once its reader has drained the stale bytes and waits for frames, so that
   * the drain takes no answer to a frame sent right after the open (at most 2 s).
   */
  private static void awaitListening(Thread reader)
  {
    long end = System.currentTimeMillis() + 2000;
    while (reader.getState() != Thread.State.WAITING && reader.isAlive() && System.currentTimeMillis() < end)
      Thread.yield();
  }

  @Override
  public void closePort(int port)
  {
    PanelbusReader reader = readers.remove(port);
    if (reader == null)
      return;
    PanelbusReader.setStopped(reader, true);
    Thread thread = PanelbusReader.getThread(reader);
    if (thread != null)
      thread.interrupt();
  }

  @Override
  public void sendFrame(int port, byte devType, byte srcAddress, byte[] data)
  {
    try
    {
      getPortList(this).get(port).getOutputStream().write(data);
    }
    catch (IOException | IndexOutOfBoundsException e)
    {
      log.error("send on port " + port + " failed", e);
    }
  }

  @Override
  public boolean isEagleHawk()
  {
    return false;
  }

  private final Map<Integer, PanelbusReader> readers = new ConcurrentHashMap<>();
}
