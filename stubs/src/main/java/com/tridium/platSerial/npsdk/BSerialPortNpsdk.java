// Stand-in for the host framework's serial port of the controller's native platform: a serial port
// with its OS port name and the name of its owner (the driver that holds it). Nothing is wired to
// it: reading gives the end of the stream, writes go nowhere.
package com.tridium.platSerial.npsdk;

import com.tridium.platSerial.BSerialPort;

import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSerialPortNpsdk extends BSerialPort {
  public static final Type TYPE = Sys.loadType(BSerialPortNpsdk.class);

  @Override public InputStream getInputStream() { return InputStream.nullInputStream(); }
  @Override public OutputStream getOutputStream() { return OutputStream.nullOutputStream(); }

  @Override public Type getType() { return TYPE; }
}
