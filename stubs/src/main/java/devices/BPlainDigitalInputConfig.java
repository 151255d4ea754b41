// Stand-in for the digital input configuration that a driver built on the IO base hands in (no such
// driver is part of the modules; see BPlainIOProxyExt): the IO base's configuration as it stands.
package devices;

import com.honeywell.iobase.config.BDigitalInputConfig;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPlainDigitalInputConfig extends BDigitalInputConfig {
  public static final Type TYPE = Sys.loadType(BPlainDigitalInputConfig.class);

  @Override public Type getType() { return TYPE; }
}
