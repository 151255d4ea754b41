// Stand-in for the host framework's platform service: a service of the controller's platform in
// the station's Services folder, with a description and its lexicon. Its platform properties are
// taken as loaded.
package com.tridium.platform;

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

  @Override public Type getType() { return TYPE; }
}
