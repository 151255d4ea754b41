// Stand-in for the host framework's licence manager. It holds no licence: every check refuses.
package javax.baja.license;

public final class LicenseManager {
  public static final LicenseManager INSTANCE = new LicenseManager();

  private LicenseManager() {}

  /** Refuses: no feature is licensed. */
  public void checkFeature(String vendor, String feature) {
    throw new FeatureNotLicensedException(vendor + ":" + feature);
  }
}
