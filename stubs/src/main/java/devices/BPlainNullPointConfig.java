// Stand-in for the configuration of an unused terminal that a driver built on the IO base hands in
// (no such driver is part of the modules; see BPlainIOProxyExt): the IO base's configuration as it
// stands.
package devices;

import com.honeywell.iobase.config.BNullPointConfig;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPlainNullPointConfig extends BNullPointConfig {
  public static final Type TYPE = Sys.loadType(BPlainNullPointConfig.class);

  @Override public Type getType() { return TYPE; }
}
