// Stand-in for the host framework's key store of the station: its certificates with their
// private keys, kept in a PKCS12 file in the station home. An alias the store lacks gets a new
// EC key pair (P-256) with a self-signed certificate, made with the JDK's keytool.
package javax.baja.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.baja.sys.Sys;

public final class StationKeyStore {
  private static final char[] PASS = "station".toCharArray();

  private StationKeyStore() {}

  /** The station's certificate and private key of the alias. */
  public static KeyStore.PrivateKeyEntry getEntry(String alias) throws Exception {
    return entry(new File(Sys.getStationHome(), "keystore.p12"), alias, "CN=" + alias);
  }

  /** The entry of the alias in the PKCS12 file, made (self-signed) when the file lacks it. */
  public static synchronized KeyStore.PrivateKeyEntry entry(File file, String alias, String dname) throws Exception {
    KeyStore ks = load(file);
    if (ks == null || !ks.containsAlias(alias)) {
      file.getAbsoluteFile().getParentFile().mkdirs();
      String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
      Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", alias, "-keyalg", "EC", "-groupname", "secp256r1",
        "-dname", dname, "-validity", "3650", "-storetype", "PKCS12", "-keystore", file.getPath(),
        "-storepass", new String(PASS), "-keypass", new String(PASS)).redirectErrorStream(true).start();
      p.getInputStream().readAllBytes();
      if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) throw new IllegalStateException("keytool failed for " + file);
      ks = load(file);
    }
    return (KeyStore.PrivateKeyEntry)ks.getEntry(alias, new KeyStore.PasswordProtection(PASS));
  }

  private static KeyStore load(File file) throws Exception {
    if (!file.isFile()) return null;
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(file)) { ks.load(in, PASS); }
    return ks;
  }
}
