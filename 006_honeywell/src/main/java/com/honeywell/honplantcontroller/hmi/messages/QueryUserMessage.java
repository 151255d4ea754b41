package com.honeywell.honplantcontroller.hmi.messages;

import com.tridium.bacnet.asn.AsnInputStream;

import javax.baja.bacnet.io.AsnException;

/**
 * The panel's change of a user's password: the user name (context tag 0), the password now and
 * the new password (octet strings, encrypted with the shared key once the key exchange has given
 * one).
 */
public class QueryUserMessage {
  private final String userName;
  private final byte[] password;
  private final byte[] newPassword;

  private QueryUserMessage(String userName, byte[] password, byte[] newPassword) {
    this.userName = userName;
    this.password = password;
    this.newPassword = newPassword;
  }

  public static QueryUserMessage make(byte[] encoded) throws AsnException {
    AsnInputStream in = AsnInputStream.make(encoded);
    String user = in.readCharacterString(0);
    byte[] password = in.readOctetString();
    return new QueryUserMessage(user, password, in.readOctetString());
  }

  public String getUserName() { return userName; }

  public byte[] getPassword() { return password.clone(); }

  public byte[] getNewPassword() { return newPassword.clone(); }
}
