// Stand-in for the host framework's serial Modbus network: a device network of Modbus devices.
package com.tridium.modbusAsync;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BModbusAsyncNetwork extends BDeviceNetwork {
  public static final Type TYPE = Sys.loadType(BModbusAsyncNetwork.class);

  @Override public Type getDeviceType() { return BModbusAsyncDevice.TYPE; }
  @Override public Type getDeviceFolderType() { return null; }
  @Override public Type getType() { return TYPE; }
}
