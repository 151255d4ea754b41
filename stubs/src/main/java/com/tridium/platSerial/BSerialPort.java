// Stand-in for the host framework's serial port of the controller: a component named by its port
// name. Whatever is attached to the port (a device stand-in) gives its streams.
package com.tridium.platSerial;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.baja.serial.BISerialPort;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSerialPort extends BComponent implements BISerialPort {
  public static final Property portName = newProperty(0, "", null);
  public static final Property owner = newProperty(0, "", null);
  public static final Property osPortName = newProperty(0, "", null);
  public static final Property portIndex = newProperty(0, 0, null);
  public static final Type TYPE = Sys.loadType(BSerialPort.class);

  public String getPortName() { return getString(portName); }
  public void setPortName(String v) { setString(portName, v, null); }
  public String getOwner() { return getString(owner); }
  public void setOwner(String v) { setString(owner, v, null); }

  public String getOsPortName() { return getString(osPortName); }
  public void setOsPortName(String v) { setString(osPortName, v, null); }
  public int getPortIndex() { return getInt(portIndex); }
  public void setPortIndex(int v) { setInt(portIndex, v, null); }
  @Override public abstract InputStream getInputStream() throws IOException;
  @Override public abstract OutputStream getOutputStream() throws IOException;

  @Override public Type getType() { return TYPE; }
}
