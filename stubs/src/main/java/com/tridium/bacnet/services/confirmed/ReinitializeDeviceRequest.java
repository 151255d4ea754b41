// Stand-in for the host framework's BACnet ReinitializeDevice request: the state the device is to
// take and an optional password in its character set.
package com.tridium.bacnet.services.confirmed;

import javax.baja.bacnet.enums.BCharacterSetEncoding;
import javax.baja.sys.BEnum;

public class ReinitializeDeviceRequest {
  private String password;

  public ReinitializeDeviceRequest() {}

  public ReinitializeDeviceRequest(BEnum state, String password, BCharacterSetEncoding encoding) {
    this.password = password;
  }

  public boolean isPasswordUsed() { return password != null; }
  public String getPassword() { return password; }
  public void setPassword(String password) { this.password = password; }
}
