package com.honeywell.honplantcontroller.hmi.messages;

import com.tridium.bacnet.asn.AsnInputStream;

import javax.baja.bacnet.io.AsnException;

/**
 * The panel's login of a user: the user name (context tag 0) and the password (an octet string),
 * encrypted with the shared key once the key exchange has given one.
 */
public class QueryUserLoginMessage {
  private final String userName;
  private final byte[] password;

  private QueryUserLoginMessage(String userName, byte[] password) {
    this.userName = userName;
    this.password = password;
  }

  public static QueryUserLoginMessage make(byte[] encoded) throws AsnException {
    AsnInputStream in = AsnInputStream.make(encoded);
    String user = in.readCharacterString(0);
    return new QueryUserLoginMessage(user, in.readOctetString());
  }

  public String getUserName() { return userName; }

  public byte[] getPassword() { return password.clone(); }
}
