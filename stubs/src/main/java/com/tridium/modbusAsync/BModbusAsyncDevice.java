// Stand-in for the host framework's serial Modbus device: a device of a Modbus network.
package com.tridium.modbusAsync;

import javax.baja.driver.BDevice;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BModbusAsyncDevice extends BDevice {
  public static final Type TYPE = Sys.loadType(BModbusAsyncDevice.class);

  @Override public Type getNetworkType() { return BModbusAsyncNetwork.TYPE; }
  @Override public Type getType() { return TYPE; }
}
