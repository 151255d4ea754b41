// Stand-in for the proxy extension of a driver built on the IO base (no such driver is part of the
// modules; see BPlainDevice): it holds the point's IO configuration, reads the value at the device
// terminal (deviceValue) into the point through the configuration's read conversion and writes
// the point's value to the terminal through the configuration's write conversion.
package devices;

import com.honeywell.iobase.config.BAnalogInputConfig;
import com.honeywell.iobase.config.BIOPointConfig;
import com.honeywell.iobase.point.IIOProxyExt;

import javax.baja.driver.point.BReadWriteMode;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPlainIOProxyExt extends BPlainProxyExt implements IIOProxyExt {
  public static final Property config = newProperty(0, new BPlainNullPointConfig(), null);
  public static final Property deviceValue = newProperty(0, 0.0, null);
  public static final Type TYPE = Sys.loadType(BPlainIOProxyExt.class);

  public BIOPointConfig getConfig() { return (BIOPointConfig)get(config); }
  public double getDeviceValue() { return getDouble(deviceValue); }

  @Override public BReadWriteMode getMode() { return BReadWriteMode.readWrite; }

  /** A new value at the terminal is read into the point. */
  @Override
  public void changed(Property p, Context cx) {
    super.changed(p, cx);
    if (p != deviceValue || !isRunning()) return;
    double v = getDeviceValue();
    if (getConfig() instanceof BAnalogInputConfig) v = ((BAnalogInputConfig)getConfig()).convertReadValue(v);
    readOk(new BStatusNumeric(v));
  }

  @Override
  public boolean write(Context cx) {
    double v = ((BStatusNumeric)getWriteValue()).getValue();
    if (getConfig() instanceof BAnalogInputConfig) v = ((BAnalogInputConfig)getConfig()).convertWriteValue(v);
    setDouble(deviceValue, v, cx);
    writeOk(getWriteValue());
    return true;
  }

  @Override public Type getType() { return TYPE; }
}
