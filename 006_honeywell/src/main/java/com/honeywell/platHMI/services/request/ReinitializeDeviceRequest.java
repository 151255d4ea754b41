/*
 * Builds and parses the request of service 20: an enumerated device state and an optional password
 * with its character set. The state is written from the enum's ordinal and read back as a dynamic
 * enum of that ordinal. The password is written only when it is not null. The no-argument
 * constructor leaves every field null, so readEncoded must run before writeEncoded, or
 * writeEncoded throws NullPointerException on the state.
 */
package com.honeywell.platHMI.services.request;

import com.honeywell.platHMI.asn.AsnInputStream;
import com.honeywell.platHMI.asn.AsnOutputStream;
import com.honeywell.platHMI.enums.BCharacterSetEncoding;
import com.honeywell.platHMI.exceptions.AsnException;
import com.honeywell.platHMI.io.AsnOutput;
import com.honeywell.platHMI.services.HMIConfirmedRequest;

import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;

/**
 * ReinitializeDevice (service 20): the state the device is to take (context 0, enumerated) and an
 * optional password (context 1, in its character set). The device answers with a simple ack.
 */
public class ReinitializeDeviceRequest extends HMIConfirmedRequest
{
  /**
   * Leaves the state, password and encoding null until readEncoded fills them.
   */
  public ReinitializeDeviceRequest() {}

  public ReinitializeDeviceRequest(BEnum reinitializedStateOfDevice, String password, BCharacterSetEncoding encoding)
  {
    this.reinitializedStateOfDevice = reinitializedStateOfDevice;
    this.password = password;
    this.encoding = encoding;
  }

  public boolean isPasswordUsed() { return password != null; }
  public String getPassword() { return password; }
  public void setPassword(String password) { this.password = password; }

  @Override
  public int getServiceChoice() { return 20; }

  /**
   * Needs an AsnOutputStream; the cast throws ClassCastException for any other AsnOutput.
   */
  @Override
  protected void writeAsn(AsnOutput out) { writeEncoded((AsnOutputStream)out); }

  public void writeEncoded(AsnOutputStream out)
  {
    // Only the ordinal is sent, so any other data of the enum is lost on the wire.
    out.writeEnumerated(0, reinitializedStateOfDevice.getOrdinal());
    // The password is written in the stored encoding. Setting a password through setPassword on an
    // object without an encoding leaves that encoding null.
    if (isPasswordUsed()) out.writeCharacterString(1, password, encoding);
  }

  public void readEncoded(AsnInputStream in) throws AsnException
  {
    reinitializedStateOfDevice = BDynamicEnum.make(in.readEnumerated(0));
    in.peekTag();
    // The encoding is peeked before the string is read, so it is known when the password is
    // written back.
    if (in.isValueTag(1))
    {
      encoding = in.peekEncoding(1);
      password = in.readCharacterString(1);
    }
  }

  private BEnum reinitializedStateOfDevice;
  private String password;
  private BCharacterSetEncoding encoding;
}
