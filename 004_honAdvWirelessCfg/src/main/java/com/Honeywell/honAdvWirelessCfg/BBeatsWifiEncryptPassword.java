package com.Honeywell.honAdvWirelessCfg;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The access point password as the configuration stores it: AES under a key made from the
 * controller's host id, in Base64. A text that does not decrypt under the host id gives "".
 */
@NiagaraType
public final class BBeatsWifiEncryptPassword
  extends BObject
{
  private BBeatsWifiEncryptPassword() {}

  /** The stored form of the password for the host id. */
  public static String encryptedPassword(String hostId, String password)
  {
    try
    {
      Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
      c.init(Cipher.ENCRYPT_MODE, key(hostId));
      return Base64.getEncoder().encodeToString(c.doFinal(password.getBytes(StandardCharsets.UTF_8)));
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The password of the stored form for the host id, or "" when it is not one. */
  public static String decryptPassword(String hostId, String encrypted)
  {
    try
    {
      Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
      c.init(Cipher.DECRYPT_MODE, key(hostId));
      return new String(c.doFinal(Base64.getDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      return "";
    }
  }

  private static SecretKeySpec key(String hostId) throws Exception
  {
    byte[] hash = MessageDigest.getInstance("SHA-256").digest(String.valueOf(hostId).getBytes(StandardCharsets.UTF_8));
    return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
  }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BBeatsWifiEncryptPassword.class);
}
