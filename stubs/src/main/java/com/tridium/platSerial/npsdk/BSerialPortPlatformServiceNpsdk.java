// Stand-in for the host framework's serial port service of the controller's native platform: the
// serial port service whose ports are the platform's BSerialPortNpsdk children.
package com.tridium.platSerial.npsdk;

import com.tridium.platSerial.BSerialPortPlatformService;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSerialPortPlatformServiceNpsdk extends BSerialPortPlatformService {
  public static final Type TYPE = Sys.loadType(BSerialPortPlatformServiceNpsdk.class);

  @Override public Type[] getServiceTypes() { return new Type[] { TYPE }; }
  @Override public Type getType() { return TYPE; }
}
