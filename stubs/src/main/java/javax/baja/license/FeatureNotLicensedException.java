// Stand-in for the host framework's exception for a feature that the licence does not grant.
package javax.baja.license;

import javax.baja.sys.BajaRuntimeException;

public class FeatureNotLicensedException extends BajaRuntimeException {
  public FeatureNotLicensedException(String feature) { super(feature); }
}
