package com.honeywell.honplantcontroller.hmi.messages;

import com.tridium.bacnet.asn.AsnInputStream;

import javax.baja.bacnet.io.AsnException;

/**
 * The panel's logout of a user: the user name (context tag 0).
 */
public class QueryUserLogoutMessage {
  private final String userName;

  private QueryUserLogoutMessage(String userName) { this.userName = userName; }

  public static QueryUserLogoutMessage make(byte[] encoded) throws AsnException {
    return new QueryUserLogoutMessage(AsnInputStream.make(encoded).readCharacterString(0));
  }

  public String getUserName() { return userName; }
}
