// Stand-in for the host framework's platform service: a service of the controller's platform in
// the station's Services folder, with a description and its lexicon. Its platform properties are
// taken as loaded. The station starts it as a service (serviceStarted) before its started() hook
// and stops it as a service (serviceStopped) before its stopped() hook.
package com.tridium.platform;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

public abstract class BPlatformService extends BComponent {
  public static final Property platformServiceDescription = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  public static final Type TYPE = Sys.loadType(BPlatformService.class);

  public String getPlatformServiceDescription() { return getString(platformServiceDescription); }
  public void setPlatformServiceDescription(String v) { setString(platformServiceDescription, v, null); }

  public Lexicon getLexicon() { return Lexicon.make(getClass()); }

  public abstract Type[] getServiceTypes();

  /** The platform's properties of the service are there once the service exists. */
  public void checkPropertiesLoaded() {}
  public void loadPlatformServiceProperties() {}

  public void serviceStarted() throws Exception {}
  public void serviceStopped() throws Exception {}

  @Override
  protected void start() {
    if (!isRunning()) try { serviceStarted(); } catch (Exception e) { Logger.getLogger("sys").log(Level.WARNING, "serviceStarted " + this, e); }
    super.start();
  }

  @Override
  protected void stop() {
    if (isRunning()) try { serviceStopped(); } catch (Exception e) { Logger.getLogger("sys").log(Level.WARNING, "serviceStopped " + this, e); }
    super.stop();
  }

  @Override public Type getType() { return TYPE; }
}
