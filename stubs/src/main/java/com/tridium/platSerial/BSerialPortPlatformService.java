// Stand-in for the host framework's serial port service of the controller's platform: its serial
// ports are its BSerialPort children (a device stand-in attached to each), named by slot name.
package com.tridium.platSerial;

import java.util.ArrayList;
import java.util.List;

import com.tridium.platform.BPlatformService;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSerialPortPlatformService extends BPlatformService {
  public static final Type TYPE = Sys.loadType(BSerialPortPlatformService.class);

  /** The slot names of the ports. */
  public String[] getPortNames() {
    List<String> names = new ArrayList<>();
    for (BSerialPort p : getChildren(BSerialPort.class)) names.add(p.getName());
    return names.toArray(new String[0]);
  }

  @Override public Type[] getServiceTypes() { return new Type[] { TYPE }; }
  @Override public Type getType() { return TYPE; }
}
